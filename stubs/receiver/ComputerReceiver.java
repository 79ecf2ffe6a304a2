package receiver;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.ByteBuffer;

/**
 * Stand-in for the computer's receiving program: listens on the UDP port given as args[0] and
 * prints one line per datagram, decoded by the layouts WifiConnection documents.
 */
public final class ComputerReceiver {
    private ComputerReceiver() {
    }

    public static void main(String[] args) throws Exception {
        DatagramSocket socket = new DatagramSocket(Integer.parseInt(args[0]));
        byte[] buffer = new byte[1024];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            socket.receive(packet);
            System.out.println(describe(packet.getData(), packet.getLength()));
            System.out.flush();
        }
    }

    /**
     * One line for the first length bytes of data. Ints are big-endian, as ByteConverter writes
     * them.
     */
    public static String describe(byte[] data, int length) {
        ByteBuffer buf = ByteBuffer.wrap(data);
        if (length == 12 && buf.getInt(0) == 2) {
            return "move " + buf.getInt(4) + " " + buf.getInt(8);
        }
        if (length == 8 && buf.getInt(0) == 9) {
            return "scroll " + buf.getInt(4);
        }
        if (length == 6 && buf.getInt(0) == 13 && (data[4] == 0 || data[4] == 1)) {
            return "key " + (data[4] == 0 ? "down " : "up ") + (data[5] & 0xff);
        }
        if (length == 4) {
            return "value " + buf.getInt(0);
        }
        StringBuilder line = new StringBuilder("bytes");
        for (int i = 0; i < length; i++) {
            line.append(String.format(" %02x", data[i]));
        }
        return line.toString();
    }
}
