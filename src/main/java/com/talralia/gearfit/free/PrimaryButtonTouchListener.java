package com.talralia.gearfit.free;

import android.view.MotionEvent;
import android.view.View;

final class PrimaryButtonTouchListener implements View.OnTouchListener {
    PrimaryButtonTouchListener(TouchpadFragment fragment) {
        super();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Action 0 is down, 1 is up and 3 is cancel. Moves send nothing.
        switch(event.getAction()) {
            case 0:
                view.setPressed(true);
                // Sends 3 on press. The matching 4 follows on release or cancel alike.
                MainActivity.mWifiConnection.sendValue(3);
                break;
            case 1:
            case 3:
                view.setPressed(false);
                MainActivity.mWifiConnection.sendValue(4);
        }

        // Returns true so the view keeps receiving the rest of the gesture.
        return true;
    }
}
