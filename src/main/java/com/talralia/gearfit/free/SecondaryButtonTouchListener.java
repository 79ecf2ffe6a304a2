package com.talralia.gearfit.free;

import android.view.MotionEvent;
import android.view.View;

final class SecondaryButtonTouchListener implements View.OnTouchListener {
    SecondaryButtonTouchListener(TouchpadFragment fragment) {
        super();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Action 0 is down, 1 is up and 3 is cancel. Moves send nothing.
        switch(event.getAction()) {
            case 0:
                view.setPressed(true);
                // Sends 5 on press. The matching 6 follows on release or cancel alike.
                MainActivity.mWifiConnection.sendValue(5);
                break;
            case 1:
            case 3:
                view.setPressed(false);
                MainActivity.mWifiConnection.sendValue(6);
        }

        return true;
    }
}
