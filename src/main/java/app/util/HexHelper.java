package app.util;

/** Hex text for FileUtils' digests. */
final class HexHelper {
    /** Lower-case hex, two digits a byte; null for null. */
    static String toHex(byte[] bytes) {
        if (bytes == null) return null;
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
