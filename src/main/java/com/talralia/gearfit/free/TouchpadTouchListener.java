/*
 * Turns touchpad gestures into pointer moves, scrolls and clicks. One finger moving sends a scaled
 * movement pair, two fingers send a vertical scroll, and a quick release near the press point
 * sends 3 then 4. lastX and lastY in the fragment hold the previous sample, and each move measures
 * its delta from them.
 */
package com.talralia.gearfit.free;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class TouchpadTouchListener implements View.OnTouchListener {
    private TouchpadFragment fragment;

    TouchpadTouchListener(TouchpadFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.fragment.lastX = event.getX();
                this.fragment.lastY = event.getY();
                this.fragment.downX = this.fragment.lastX;
                this.fragment.downY = this.fragment.lastY;
                this.fragment.tapPending = true;
                // Dropping any earlier timeout stops it from clearing tapPending during this new
                // press.
                this.fragment.tapHandler.removeCallbacks(this.fragment.tapTimeout);
                this.fragment.tapHandler.postDelayed(this.fragment.tapTimeout, 150L);
                break;
            case MotionEvent.ACTION_UP:
                // A short touch that barely moved counts as a click.
                if(this.fragment.tapPending && Math.abs(this.fragment.downX - event.getX()) < this.fragment.dpToPx(80.0F) && Math.abs(this.fragment.downY - event.getY()) < this.fragment.dpToPx(80.0F)) {
                    MainActivity.mWifiConnection.sendValue(3);
                    MainActivity.mWifiConnection.sendValue(4);
                    Log.d("zzzz", "zzzz TouchPad singletap");
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getX() - this.fragment.lastX;
                float deltaY = event.getY() - this.fragment.lastY;
                switch(event.getPointerCount()) {
                    case 1:
                        // Faster movements are amplified.
                        deltaX *= 1.0F + Math.abs(deltaX / this.fragment.dpToPx(80.0F));
                        deltaY *= 1.0F + Math.abs(deltaY / this.fragment.dpToPx(80.0F));
                        // With density 2 the threshold is 160, so deltaX 40 becomes 40 * 1.25 =
                        // 50, which dpToPx turns into 100.
                        MainActivity.mWifiConnection.sendPair(this.fragment.dpToPx(deltaX), this.fragment.dpToPx(deltaY));
                        break;
                    case 2:
                        // The two-finger scroll uses only deltaY, multiplied by 4 through the
                        // shift.
                        MainActivity.mWifiConnection.sendScroll(this.fragment.dpToPx(deltaY) << 2);
                }

                // Updated after every move so each delta covers one event, not the whole distance
                // from the press.
                this.fragment.lastX = event.getX();
                this.fragment.lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Resetting the reference when a finger is added or lifted keeps the next move
                // from reading the finger change as a jump.
                this.fragment.lastX = event.getX(0);
                this.fragment.lastY = event.getY(0);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                this.fragment.lastX = event.getX(1);
                this.fragment.lastY = event.getY(1);
        }

        return true;
    }
}
