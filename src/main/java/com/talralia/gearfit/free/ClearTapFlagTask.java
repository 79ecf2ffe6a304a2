/*
 * Runs 150 ms after a touchpad press; clearing tapPending means a later release counts as no tap.
 */
package com.talralia.gearfit.free;

final class ClearTapFlagTask implements Runnable {
    private TouchpadFragment fragment;

    ClearTapFlagTask(TouchpadFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.tapPending = false;
    }
}
