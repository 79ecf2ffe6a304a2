/*
 * Turns touches on the middle-mouse button into either a click or scrolling. A press sets
 * middlePending and schedules middleTimeout 150 ms later. A release while the flag is still set
 * and within dpToPx(80) of the press point sends 7 then 8, and each move sends a vertical scroll.
 */
package com.talralia.gearfit.free;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class MiddleButtonTouchListener implements View.OnTouchListener {
    private TouchpadFragment fragment;

    MiddleButtonTouchListener(TouchpadFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setPressed(true);
                this.fragment.middleLastY = event.getY();
                this.fragment.middleDownX = event.getX();
                this.fragment.middleDownY = event.getY();
                this.fragment.middlePending = true;
                // Removing any earlier timeout first stops an old one from clearing the flag early
                // during this new press.
                this.fragment.middleHandler.removeCallbacks(this.fragment.middleTimeout);
                this.fragment.middleHandler.postDelayed(this.fragment.middleTimeout, 150L);
                Log.d("dddddd", "dddd down");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setPressed(false);
                if(this.fragment.middlePending && Math.abs(this.fragment.middleDownX - event.getX()) < this.fragment.dpToPx(80.0F) && Math.abs(this.fragment.middleDownY - event.getY()) < this.fragment.dpToPx(80.0F)) {
                    MainActivity.mWifiConnection.sendValue(7);
                    MainActivity.mWifiConnection.sendValue(8);
                    Log.d("dddddd", "Middle singleTap");
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - this.fragment.middleLastY;
                // Uses the same scale as the touchpad's two-finger scroll: for density 2, deltaY
                // 10 gives dpToPx 20, and the shift by 2 makes it 80.
                MainActivity.mWifiConnection.sendScroll(this.fragment.dpToPx(deltaY) << 2);
                this.fragment.middleLastY = event.getY();
        }

        return true;
    }
}
