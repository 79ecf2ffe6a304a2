/*
 * Shows each message's obj as a short toast on the client's activity and skips it when the
 * activity is null. Returning false lets the Handler's own handleMessage run as well.
 */
package com.talralia.gearfit.free;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler implements Handler.Callback {
    private UdpClient client;

    ToastHandler(UdpClient client) {
        super();
        this.client = client;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if(this.client.activity != null) {
            Toast.makeText(this.client.activity, (String)message.obj, Toast.LENGTH_SHORT).show();
        }

        return false;
    }
}
