package com.sf.network.security.dependence.cryptHelper;

/**
 * Base64 text of keys, certificates and signatures; decode skips line breaks and other
 * whitespace.
 */
public class Base64 {

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }

    public static char[] encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP).toCharArray();
    }
}
