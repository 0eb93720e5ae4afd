package com.sf.gather.utils;

import com.sf.gather.gather.Gather;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityUtils {

    private SecurityUtils() {
    }

    /**
     * The app key of a message sent at time: the MD5 (hex) of the appId, the time and the secret
     * code, so the server can check it with the same secret.
     */
    public static String salty_md5(long time, Gather gather) {
        String text = gather.getAppId() + time + gather.getSecretCode();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
