/*
 * Runs 150 ms after a middle-button press; clearing middlePending means a later release sends no
 * click.
 */
package com.talralia.gearfit.free;

final class ClearMiddleFlagTask implements Runnable {
    private TouchpadFragment fragment;

    ClearMiddleFlagTask(TouchpadFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.middlePending = false;
    }
}
