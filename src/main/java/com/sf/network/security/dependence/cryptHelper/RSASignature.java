/*
 * Signs text and verifies signatures with SHA1WithRSA, using RSA keys loaded from Base64 text.
 * Instances come only from the three static factories. usingDefaults reads both keys from fixed
 * files through readFileToString, while usingPrivateKey and usingPublicKey each set one key and
 * leave the other null. sign needs the private key and doCheck needs the public one, so the
 * operation whose key is null cannot succeed.
 */
package com.sf.network.security.dependence.cryptHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA签名验签类
 */
public class RSASignature {
    //生成签名的签名算法，如SHA1WithRSA
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    /**
     * Read by usingDefaults: this file must hold a PKCS#8 private key, and the next must hold an
     * X.509 certificate rather than a bare public key.
     */
    private static final String PEM_KEY_PATH = "D:/IDE/resource/push-server/pkcs8_rsa_private_key.pem";
    private static final String PUBLIC_CRT_PATH = "D:/IDE/resource/push-server/server.crt";

    private final PublicKey rsaPublicKey;
    private final PrivateKey rsaPrivateKey;

    private RSASignature(PublicKey rsaPublicKey, PrivateKey rsaPrivateKey) {
        this.rsaPublicKey = rsaPublicKey;
        this.rsaPrivateKey = rsaPrivateKey;
    }

    /**
     * Expects the Base64 body of a PKCS#8 key with the dashed header lines removed; the three
     * caught failure types become an Exception with a message, and any other exception passes
     * through unchanged.
     */
    private static PrivateKey loadPrivateKey(String privateKeyData) throws Exception {
        try {
            byte[] buffer = Base64.decode(privateKeyData);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            return KeyFactory.getInstance("RSA").generatePrivate(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("私钥非法");
        } catch (NullPointerException e) {
            throw new Exception("私钥数据为空");
        }
    }

    /**
     * The input must be a whole X.509 certificate: it is parsed, its key encoding is rebuilt
     * through the RSA KeyFactory, so a non-RSA certificate key ends as InvalidKeySpecException. A
     * malformed certificate throws CertificateException, which is not caught here.
     */
    private static PublicKey loadPublicKey(String publicKeyData) throws Exception {
        try {
            byte[] buffer = Base64.decode(publicKeyData);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            ByteArrayInputStream keyStream = new ByteArrayInputStream(buffer);
            CertificateFactory certificatefactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate)certificatefactory.generateCertificate(keyStream);
            return keyFactory.generatePublic(new X509EncodedKeySpec(cert.getPublicKey().getEncoded()));
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

    private static String readFileToString(String path) throws Exception {
        try {
            String publicKeyData = "";
            try (FileInputStream fis = new FileInputStream(path);
                 InputStreamReader dis = new InputStreamReader(fis);
                 BufferedReader  d = new BufferedReader(dis)) {
                String line;
                // Every line containing three dashes, such as the BEGIN and END markers, is
                // dropped, and the rest are joined with no separator into one Base64 string; an
                // empty file gives an empty string.
                while ((line = d.readLine()) != null)
                    if (line.indexOf("---") == -1)
                        publicKeyData += line;
            }
            return publicKeyData;
        } catch (IOException e) {
            throw new IOException("无法读取文件"); // File read error
        }
    }

    /**
     * The certificate is read before the key file, so a missing certificate fails first; both
     * files must load or no instance is made.
     */
    public static RSASignature usingDefaults() throws Exception {
        String publicKeyData = RSASignature.readFileToString(PUBLIC_CRT_PATH);
        String privateKeyData = RSASignature.readFileToString(PEM_KEY_PATH);
        return new RSASignature(loadPublicKey(publicKeyData), loadPrivateKey(privateKeyData));
    }

    public static RSASignature usingPrivateKey(String privateKeyData) throws Exception {
        return new RSASignature(null, loadPrivateKey(privateKeyData));
    }

    public static RSASignature usingPublicKey(String publicKeyData) throws Exception {
        return new RSASignature(loadPublicKey(publicKeyData), null);
    }

    /**
     * RSA验签名检查
     *
     * @param data 待签名数据
     * @param sign 签名值
     * @param charset 待签名数据的编码
     *
     * @return 布尔值
     */
    public boolean doCheck(String data, String sign, String charset) {
        try {
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(this.rsaPublicKey);
            signature.update( data.getBytes(charset) );

            // The method returns false both for a signature that does not match and, through the
            // catch, for any failure, such as a null public key or an unsupported charset name.
            return signature.verify(Base64.decode(sign));
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * RSA计算签名
     *
     * @param data 待签名的数据
     * @param charset 待签名数据的编码
     *
     * @return 签名值
     */
    public String sign(String data, String charset) {
        try {
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(this.rsaPrivateKey);
            signature.update(data.getBytes(charset));
            byte[] signed = signature.sign();
            return new String(Base64.encode(signed));
        }
        catch (Exception e) {
            // Unlike doCheck, failures here are thrown, wrapped unchecked, for example when the
            // instance came from usingPublicKey and has no private key.
            throw new IllegalStateException(e);
        }
    }

    /**
     * RSA验签名检查
     *
     * @param data 待签名数据
     * @param sign 签名值
     *
     * @return 布尔值
     */
    public boolean doCheck(String data, String sign) {
        try {
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(this.rsaPublicKey);
            // With no charset, getBytes uses the platform default encoding, so signer and verifier
            // must share it for the bytes, and thus the signature, to match.
            signature.update((data.getBytes()));
            return signature.verify(Base64.decode(sign));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * RSA计算签名
     *
     * @param data 待签名的数据
     *
     * @return 签名值
     */
    public String sign(String data) {
        try {
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(this.rsaPrivateKey);
            // Uses the same default-charset encoding as the two-argument doCheck, so these two
            // methods pair with each other.
            signature.update(data.getBytes());
            byte[] signed = signature.sign();
            return new String(Base64.encode(signed));
        }
        catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
