package com.sf.network.security.dependence;

import com.sf.network.security.dependence.cryptHelper.Base64;
import com.sf.network.security.dependence.cryptHelper.RSASignature;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * ECDH on P-256 for the push channel: this device's key pair, the check of the server's public
 * key against its RSA signature, and the shared secret that becomes the AES password and salt.
 */
public class KeyAgreement {

    private static KeyAgreement instance;

    private final KeyPair keyPair;

    private KeyAgreement() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        keyPair = generator.generateKeyPair();
    }

    public static synchronized KeyAgreement getInstance() throws Exception {
        if (instance == null) {
            instance = new KeyAgreement();
        }
        return instance;
    }

    /** This device's public key, X.509 encoded, in Base64. */
    public String getECDHPublicKey() {
        return new String(Base64.encode(keyPair.getPublic().getEncoded()));
    }

    /** True when signature is the certificate holder's SHA1withRSA signature of the key text. */
    public boolean checkServerDHPublicKeySignature(String serverPublicKey, String signature, String b64Cer) throws Exception {
        return RSASignature.usingPublicKey(b64Cer).doCheck(serverPublicKey, signature, "UTF-8");
    }

    /**
     * The ECDH secret shared with serverPublicKey (Base64, X.509), in hex: the first 32 digits are
     * the AES password, the next 32 the salt.
     */
    public String getAESPasswordAndSalt(String serverPublicKey) throws Exception {
        PublicKey serverKey = KeyFactory.getInstance("EC")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(serverPublicKey)));
        javax.crypto.KeyAgreement agreement = javax.crypto.KeyAgreement.getInstance("ECDH");
        agreement.init(keyPair.getPrivate());
        agreement.doPhase(serverKey, true);
        StringBuilder hex = new StringBuilder();
        for (byte b : agreement.generateSecret()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Reads a PEM text and returns its Base64 body, without the "-----" lines and line breaks. */
    public static String readInputStreamToString(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.contains("---")) {
                    text.append(line.trim());
                }
            }
        }
        return text.toString();
    }
}
