/*
 * TouchpadFragment attaches this to the scroll_down button. It sends 5 on press and 6 on release
 * or cancel, so each press sent is followed by its closing value.
 */
package com.talralia.gearfit.free;

import android.view.MotionEvent;
import android.view.View;

final class SecondaryButtonTouchListener implements View.OnTouchListener {
    SecondaryButtonTouchListener(TouchpadFragment fragment) {
        super();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Moves send nothing.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setPressed(true);
                MainActivity.mWifiConnection.sendValue(5);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setPressed(false);
                MainActivity.mWifiConnection.sendValue(6);
        }

        // Returning true claims the gesture, so the matching release reaches this listener.
        return true;
    }
}
