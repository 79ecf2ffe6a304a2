package lib.util.bytes.conversion;

/**
 * Stand-in for the small outside library lib.util.bytes.conversion, which no registry serves:
 * only the member the app calls.
 */
public final class ByteConverter {
    private ByteConverter() {
    }

    /**
     * The 4 bytes of value, most significant first (big-endian).
     */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
