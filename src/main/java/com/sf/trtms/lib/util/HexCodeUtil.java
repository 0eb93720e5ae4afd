/*
 * Converts between byte arrays and hex characters, two characters for each byte with the high half
 * first.
 */
package com.sf.trtms.lib.util;

/**
 * Hex text to bytes and back (two lower-case digits a byte).
 */
public class HexCodeUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static char[] encodeHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask removes sign extension from the shift: byte -1 gives index 15 for both
            // halves, so it encodes as "ff".
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = DIGITS[data[i] & 0x0F];
        }
        return out;
    }

    public static byte[] decodeHex(char[] data) {
        // Each byte needs two characters, so odd lengths are refused before any output is
        // allocated.
        if ((data.length & 1) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }
        byte[] out = new byte[data.length / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit accepts upper and lower case: "a5" gives 10 and 5, which combine to
            // 165 and are stored as byte -91.
            int high = Character.digit(data[2 * i], 16);
            int low = Character.digit(data[2 * i + 1], 16);
            if (high < 0 || low < 0) {
                // The index reported is the pair's first character, even when only the second
                // character is bad.
                throw new IllegalArgumentException("Illegal hexadecimal character at index " + 2 * i);
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
