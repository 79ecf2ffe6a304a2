/*
 * TouchpadFragment attaches this to the scroll_up button. It sends 3 on press and 4 on release or
 * cancel, so a cancelled gesture still sends the closing value.
 */
package com.talralia.gearfit.free;

import android.view.MotionEvent;
import android.view.View;

final class PrimaryButtonTouchListener implements View.OnTouchListener {
    PrimaryButtonTouchListener(TouchpadFragment fragment) {
        super();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Moves send nothing.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setPressed(true);
                MainActivity.mWifiConnection.sendValue(3);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setPressed(false);
                MainActivity.mWifiConnection.sendValue(4);
        }

        // Consuming the down event keeps the up or cancel events coming to this listener.
        return true;
    }
}
