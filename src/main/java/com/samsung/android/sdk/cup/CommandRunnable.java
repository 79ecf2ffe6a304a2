/*
 * Holds one command payload and passes it to ScupServiceCommunicator.onCommand when run, so the
 * IPC callback can move binder-thread data onto the main looper.
 */
package com.samsung.android.sdk.cup;

class CommandRunnable implements Runnable {
    final ScupServiceCommunicator communicator;
    byte[] mData;

    public CommandRunnable(ScupServiceCommunicator communicator, byte[] data) {
        this.communicator = communicator;
        this.mData = data;
    }

    @Override
    public void run() {
        this.communicator.onCommand(this.mData);
    }
}
