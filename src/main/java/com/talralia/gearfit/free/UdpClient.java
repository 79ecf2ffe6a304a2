package com.talralia.gearfit.free;

import android.app.Activity;
import android.os.Handler;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Holds the target address and port. Each send starts a new sender thread, which waits for the
 * one before it, so packets leave in the order they are handed in.
 */
public final class UdpClient {
    int port;
    InetAddress address;
    Activity activity;
    private PacketSender sender;
    Handler handler;

    public UdpClient(Activity activity, String host, int port) throws UnknownHostException {
        super();
        this.handler = new Handler(new ToastHandler(this));
        this.activity = activity;
        // The host is resolved once here, so a bad name throws from the constructor rather than on
        // send.
        this.address = InetAddress.getByName(host);
        this.port = port;
    }

    public final void send(byte[] data) {
        // A null payload is dropped without notice.
        if(data != null) {
            this.sender = new PacketSender(this, this.sender);
            this.sender.setPayload(data);
            this.sender.start();
        }

    }
}
