/*
 * Reads, on a loopback UDP socket with a system-chosen port, the datagrams the app sends. Each one
 * becomes a readable line through ComputerReceiver.describe. connect points MainActivity's static
 * mWifiConnection at this socket, and close clears it again. Used with try-with-resources, this
 * leaves no connection for the next test. take fails with SocketTimeoutException when a datagram
 * takes longer than 2 s. drain collects until a quiet period passes.
 */
package com.talralia.gearfit.free;

import android.app.Activity;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import receiver.ComputerReceiver;

/**
 * The computer's side in tests: a UDP socket on this machine that reads what the app sends,
 * decoded as the stand-in receiver prints it.
 */
final class Computer implements AutoCloseable {
    final DatagramSocket socket;

    Computer() throws Exception {
        // Port 0 lets the system choose a free port, read back with getLocalPort.
        socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        socket.setSoTimeout(2000);
    }

    /** Connects the app to this computer, as MainActivity's connect does. */
    void connect(Activity activity) throws Exception {
        MainActivity.mWifiConnection = new WifiConnection(activity, "127.0.0.1", socket.getLocalPort());
    }

    /** The next count datagrams, in arrival order. */
    List<String> take(int count) throws Exception {
        List<String> lines = new ArrayList<String>();
        while (lines.size() < count) {
            // A fresh 64-byte buffer each time; a longer datagram is cut to 64 bytes.
            DatagramPacket packet = new DatagramPacket(new byte[64], 64);
            socket.receive(packet);
            lines.add(ComputerReceiver.describe(packet.getData(), packet.getLength()));
        }
        return lines;
    }

    /** Whatever arrives within the given time. */
    List<String> drain(int millis) throws Exception {
        socket.setSoTimeout(millis);
        List<String> lines = new ArrayList<String>();
        try {
            while (true) {
                // take(1) throws SocketTimeoutException once nothing arrives within millis, which
                // ends the loop normally.
                lines.addAll(take(1));
            }
        } catch (SocketTimeoutException e) {
            return lines;
        } finally {
            // Restores the 2 s timeout that take relies on, even when the wait ended by timeout.
            socket.setSoTimeout(2000);
        }
    }

    @Override
    public void close() {
        MainActivity.mWifiConnection = null;
        socket.close();
    }
}
