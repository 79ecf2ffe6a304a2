/*
 * Encodes touch and key commands into small byte arrays and hands each one to a UdpClient, which
 * sends it as its own datagram in the order given. sendPair, sendKeyDown, sendKeyUp and sendScroll
 * start with a 4-byte command from ByteConverter.intToBytes, followed by their arguments.
 * sendValue sends the first 4 bytes of its value, and sendOpcode and sendRaw send the converted
 * int as it is.
 */
package com.talralia.gearfit.free;

import android.app.Activity;

import java.net.UnknownHostException;

import lib.util.bytes.conversion.ByteConverter;

public final class WifiConnection {
    private final UdpClient udpSender;

    public WifiConnection(Activity activity, String host, int port) throws UnknownHostException {
        super();
        this.udpSender = new UdpClient(activity, host, port);
    }

    public final void sendOpcode() {
        byte[] packet = ByteConverter.intToBytes(21);

        try {
            this.udpSender.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendValue(int value) {
        byte[] packet = new byte[4];
        // Only the first 4 bytes of the converted value are kept, giving a 4-byte packet.
        System.arraycopy(ByteConverter.intToBytes(value), 0, packet, 0, 4);

        try {
            this.udpSender.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Command 2 followed by two 4-byte values (pointer movement).
    public final void sendPair(int first, int second) {
        // Layout: bytes 0-3 hold command 2, bytes 4-7 the first value and bytes 8-11 the second.
        byte[] packet = new byte[12];
        System.arraycopy(ByteConverter.intToBytes(2), 0, packet, 0, 4);
        System.arraycopy(ByteConverter.intToBytes(first), 0, packet, 4, 4);
        System.arraycopy(ByteConverter.intToBytes(second), 0, packet, 8, 4);

        try {
            this.udpSender.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Command 13 followed by a state byte (0 = down) and the key code.
    public final void sendKeyDown(int keyCode) {
        byte[] packet = new byte[6];
        System.arraycopy(ByteConverter.intToBytes(13), 0, packet, 0, 4);

        try {
            // A new array is all zeros, so byte 4 is 0 and byte 5 is the key code cut to its low 8
            // bits; for example, 300 becomes 44.
            byte[] keyState = new byte[2];
            keyState[1] = (byte)keyCode;
            System.arraycopy(keyState, 0, packet, 4, 2);
            this.udpSender.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Command 13 followed by a state byte (1 = up) and the key code.
    public final void sendKeyUp(int keyCode) {
        byte[] packet = new byte[6];
        System.arraycopy(ByteConverter.intToBytes(13), 0, packet, 0, 4);

        try {
            // Same 6-byte layout as sendKeyDown, with 1 in byte 4.
            byte[] keyState = new byte[]{1, (byte)keyCode};
            System.arraycopy(keyState, 0, packet, 4, 2);
            this.udpSender.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Command 9 followed by the scroll amount.
    public final void sendScroll(int amount) {
        // Bytes 0-3 hold command 9 and bytes 4-7 the amount, which the touch listeners pass
        // already shifted left by 2.
        byte[] packet = new byte[8];
        System.arraycopy(ByteConverter.intToBytes(9), 0, packet, 0, 4);

        try {
            System.arraycopy(ByteConverter.intToBytes(amount), 0, packet, 4, 4);
            this.udpSender.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void sendRaw(int value) {
        byte[] packet = ByteConverter.intToBytes(value);

        try {
            this.udpSender.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
