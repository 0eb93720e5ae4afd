/*
 * Encrypts and decrypts raw byte arrays with AES in ECB mode without padding, so input length must
 * be a whole number of 16-byte blocks and the key a valid AES key length.
 */
package app.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES Cipher implement
 */
public class AesCipher {

    /**
     * Returns null instead of throwing on any failure, such as a bad key length or input that is
     * not a whole number of blocks.
     */
    public static byte[] decrypt(byte[] encodedData, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(encodedData);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Follows the same null-on-failure rule as decrypt; a 16-byte input yields a 16-byte output.
     */
    public static byte[] encrypt(byte[] rawData, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return cipher.doFinal(rawData);
        } catch (Exception e) {
            return null;
        }
    }
}
