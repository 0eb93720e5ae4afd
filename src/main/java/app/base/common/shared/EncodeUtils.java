/*
 * Prepares request fields for signing: encode URL-encodes text as UTF-8 form data, and stringToMD5
 * hashes text into the lowercase hex digest that SignHelper returns as the signature.
 */
package app.base.common.shared;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encodings used to sign request fields.
 */
public class EncodeUtils {

    /**
     * URL-encodes the text as UTF-8; null gives "".
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // In form encoding a space becomes "+", and other reserved characters become %XX
            // escapes of their UTF-8 bytes; for example, "a b&c" gives "a+b%26c".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Lowercase hex MD5 of the text's UTF-8 bytes.
     */
    public static String stringToMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0..255 and %02x pads it to two digits, so byte
                // -1 gives "ff" and the 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
