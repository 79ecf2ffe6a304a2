/*
 * Receives commands from the remote service on a binder thread and acts on each command code. Two
 * codes call the communicator's onConnect and onDisconnect. Two codes ask about the open dialogs
 * and get a reply command right away. Code 0 carries a payload that is posted to the main looper
 * for ScupServiceCommunicator.onCommand. Codes that produce no reply, and unknown codes, return
 * null.
 */
package com.samsung.android.sdk.cup;

import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

class ScupIPCCallback extends IcupIPCCallback.Stub {
    final ScupServiceCommunicator communicator;

    ScupIPCCallback(ScupServiceCommunicator communicator) {
        this.communicator = communicator;
    }

    @Override
    public ScupIPCCommand onCommandReceive(ScupIPCCommand command) {
        switch (command.getCommand()) {
            case -2147483647:
                this.communicator.onConnect();
                break;
            case -2147483646:
                this.communicator.onDisconnect();
                break;
            case -2147483645:
                // Reply with the count of dialogs followed by each dialog id
                ArrayList dialogs = ScupDialog.getDialogArray(false);
                // Each id takes two bytes and the count takes two more, so three dialogs give an
                // 8-byte buffer. That buffer is filled exactly, so its position equals the array
                // length.
                ByteBuffer buf = ByteBuffer.allocate(dialogs.size() * 2 + 2);
                buf.order(ByteOrder.LITTLE_ENDIAN);
                buf.putShort((short) dialogs.size());
                for (int i = 0; i < dialogs.size(); i++) {
                    buf.putShort(((ScupDialog) dialogs.get(i)).getId());
                }
                return new ScupIPCCommand(-2147483644, buf.array(), buf.position());
            case -2147483643:
                // The reply is one byte: 1 when any dialog exists, otherwise 0.
                byte hasDialog = ScupDialog.getDialogArray(false).size() > 0 ? (byte) 1 : 0;
                byte[] replyData = {hasDialog};
                return new ScupIPCCommand(-2147483642, replyData, 1);
            case 0:
                // Posting to the main looper runs onCommand on the main thread and lets this
                // binder call return at once.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new CommandRunnable(this.communicator, command.getData()));
                break;
            default:
                return null;
        }
        return null;
    }
}
