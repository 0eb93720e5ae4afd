/*
 * Turns the hex string from the key agreement into a fixed key and IV once, then encrypts and
 * decrypts UTF-8 text with them.
 */
package com.sf.network.security;

import com.sf.network.security.dependence.cryptHelper.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC/PKCS5 over text: the password and salt string of KeyAgreement gives the key (its
 * first 32 hex digits) and the IV (the next 32). Ciphertext travels as Base64.
 */
public class AESCryption {

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public AESCryption(String passwordAndSalt) {
        // Needs at least 64 hex digits, or substring throws; 32 digits give 16 bytes, hence
        // AES-128.
        key = new SecretKeySpec(hex(passwordAndSalt.substring(0, 32)), "AES");
        iv = new IvParameterSpec(hex(passwordAndSalt.substring(32, 64)));
    }

    public String encrypt(String plain) throws Exception {
        // A new Cipher per call keeps concurrent calls from sharing cipher state.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        return new String(Base64.encode(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8))));
    }

    public String decrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        return new String(cipher.doFinal(Base64.decode(encrypted)), StandardCharsets.UTF_8);
    }

    private static byte[] hex(String text) {
        // Two digits per byte, e.g. "ff" becomes (byte) -1; a trailing odd digit is ignored.
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
