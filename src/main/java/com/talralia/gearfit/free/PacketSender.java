package com.talralia.gearfit.free;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * Sends one UDP datagram per thread, opening and closing its own socket each time. It sends only
 * once the previous sender has finished.
 */
public final class PacketSender extends Thread {
    private byte[] payload;
    private UdpClient client;
    private Thread previous;

    public PacketSender(UdpClient client, Thread previous) {
        super();
        this.client = client;
        this.previous = previous;
    }

    public final void setPayload(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public final void run() {
        DatagramSocket socket = null;
        try {
            if (this.previous != null) {
                this.previous.join();
                // Dropped once done, so the finished senders are not kept in a chain.
                this.previous = null;
            }
            // The local socket takes any free port, so sends in a row never collide.
            socket = new DatagramSocket();
            DatagramPacket packet = new DatagramPacket(this.payload, this.payload.length, this.client.address, this.client.port);
            socket.setBroadcast(true);
            socket.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
            this.client.handler.obtainMessage(123, 0, -1, "Connect error: " + e.toString() + ":" + e.getMessage()).sendToTarget();
        } finally {
            // Closed on the error path too, so a failed send keeps no socket open.
            if (socket != null) {
                socket.close();
            }
        }

    }
}
