/*
 * Two AES schemes. In the password-based one, encrypt draws a random 8-byte salt, derives a
 * 256-bit key with PBKDF2 (1000 iterations), and encrypts in CBC mode under a fresh random IV. It
 * emits Base64(salt)]Base64(iv)]Base64(ciphertext), and decrypt splits on "]" and reverses each
 * step. In the mysql* pair, the key's bytes are XOR-folded into 16 bytes, the plain "AES" cipher
 * is used, and ciphertext is hex-encoded through HexCodeUtil. Failures are logged and return null.
 * The only shared state is the static SecureRandom, which supplies both salts and IVs.
 */
package com.sf.trtms.lib.util;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>Android端AES256加密工具类
 */
public class EncryptUtil {

    /** TAG **/
    private static final String TAG = "EncryptUtil";
    /** 密钥算法 **/
    private static final String KEY_DERIVATION_ALGORITHM = "PBKDF2WithHmacSHA1";
    /** 加密算法/分组加密模式/分组填充 **/
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
    /** 迭代次数 **/
    private static final int ITERATION_COUNT = 1000;
    /** 密钥长度 **/
    private static final int KEY_LENGTH = 256;
    /** 盐长度 **/
    private static final int SALT_LENGTH = 8;
    /** 密文分隔符号 **/
    private static final String DELIMITER = "]";

    // 随机数生成器
    private static SecureRandom random = new SecureRandom();

    /**
     * <p>解密
     * @param encryptedString 密文
     * @param password 密钥
     * @return String
     */
    public static String decrypt(String encryptedString, String password) {
        // 按DELIMITER分割得到paddedSaltEncodedString、paddedIvPaddedEncodedString、paddedContentEncodedString
        String[] strings = encryptedString.split(DELIMITER);
        // The public encrypt always writes three segments, and "]" is outside the Base64 alphabet.
        // Any other segment count therefore means the input is not in that format, and null is
        // returned.
        if (3 != strings.length) {
            Log.d(TAG, "encrypt | 解密出错，密文格式不正确......");
            return null;
        }

        // Decoding runs before the try block, so a malformed Base64 segment throws
        // IllegalArgumentException out of this method instead of returning null.
        byte[] salt = Base64.decode(strings[0], Base64.DEFAULT);
        byte[] iv = Base64.decode(strings[1], Base64.DEFAULT);
        byte[] content = Base64.decode(strings[2], Base64.DEFAULT);
        // The key is rebuilt from the stored salt with the same PBKDF2 settings used for
        // encryption. A wrong password yields a different key, which usually surfaces as
        // BadPaddingException below and a null result.
        SecretKey secretKey = getKey(salt, password);

        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            content = cipher.doFinal(content);
            // encrypt encoded the plaintext as UTF-8, so decoding with UTF-8 restores the original
            // string.
            return new String(content, "UTF-8");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "encrypt | 解密出错......");
        return null;
    }

    /**
     * <p>加密
     * @param valueToEnc 明文
     * @param password 密钥
     * @return String
     */
    public static String encrypt(String valueToEnc, String password) {
        byte[] salt = generateSalt();
        return encrypt(valueToEnc, getKey(salt, password), salt);
    }

    /**
     * <p>生成偏移量（长度等于加密算法分组长度）
     * @param ivLength 偏移量长度
     * @return 偏移量
     */
    private static byte[] generateIv(int ivLength) {
        byte[] iv = new byte[ivLength];
        random.nextBytes(iv);
        return iv;
    }

    /**
     * <p>MySQL AES加密算法生成密钥
     * @param dataPassword 密钥
     * @param charSet 编码
     * @return SecretKeySpec
     */
    private static SecretKeySpec generateMySQLAESKey(String dataPassword, String charSet) {
        try {
            final byte[] finalKey = new byte[16];
            int i = 0;
            // 按16字节循环异或折叠密钥
            for(byte b : dataPassword.getBytes(charSet)) {
                // Password bytes are XOR-folded cyclically into 16 bytes. For example, with a
                // 20-byte password, bytes 17 to 20 are XORed into key positions 0 to 3, so the key
                // is always 128 bits whatever the password length.
                finalKey[i++ % 16] ^= b;
            }
            return new SecretKeySpec(finalKey, "AES");
        } catch (UnsupportedEncodingException e) {
            // The checked encoding exception is rethrown unchecked. Both mysql* callers catch
            // Exception, so it ends as a logged null.
            throw new RuntimeException(e);
        }
    }

    /**
     * <p>生成盐
     * @return 盐
     */
    private static byte[] generateSalt() {
        byte[] salt = new byte[SALT_LENGTH];
        random.nextBytes(salt);
        return salt;
    }

    /**
     * <p>生成密钥
     * @param salt 盐
     * @param password 密钥
     * @return SecretKey
     */
    private static SecretKey getKey(byte[] salt, String password) {
        try {
            // PBKDF2 over the 8-byte salt with 1000 iterations produces 256 bits (32 bytes),
            // giving an AES-256 key.
            KeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, ITERATION_COUNT, KEY_LENGTH);
            SecretKeyFactory factory = SecretKeyFactory.getInstance(KEY_DERIVATION_ALGORITHM);
            byte[] keyBytes = factory.generateSecret(keySpec).getEncoded();
            return new SecretKeySpec(keyBytes, "AES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "encrypt | 生成密钥出错......");
        return null;
    }

    /**
     * <p>解密AES算法
     * @param str hex字符串
     * @param key 密钥
     * @return String
     */
    public static String mysqlDecryptToHex(String str, String key) {
        try {
            // "AES" names no mode or padding, so the provider's default transformation applies,
            // and init receives no IV. mysqlEncryptToHex makes the same call, so the two ends
            // match.
            Cipher cipher = Cipher.getInstance("AES");
            SecretKeySpec keySpec = generateMySQLAESKey(key, "UTF-8");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] bBytes = HexCodeUtil.decodeHex(str.toCharArray());
            byte[] bResult = cipher.doFinal(bBytes);
            // The decrypted bytes are turned into text with the platform default charset. This
            // matches mysqlEncryptToHex, which encodes with str.getBytes() under the same default.
            return new String(bResult);
        } catch (Exception e) {
            Log.e(TAG, "The MySqlCrypto.mysqlDecryptToHex Exception! {}" + e);
        }
        return null;
    }

    /**
     * <p>加密AES算法
     * @param str 明文
     * @param key 密钥
     * @return hex字符串
     */
    public static String mysqlEncryptToHex(String str, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            SecretKeySpec keySpec = generateMySQLAESKey(key, "UTF-8");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] result = cipher.doFinal(str.getBytes());
            return new String(HexCodeUtil.encodeHex(result));
        } catch (Exception e) {
            Log.e(TAG, "The MySqlCrypto.mysqlEncryptToHex Exception! {}" + e);
        }
        return null;
    }

    /**
     * <p>加密
     * @param plaintext 明文
     * @param key 密钥
     * @param salt 盐
     * @return String
     */
    private static String encrypt(String plaintext, SecretKey key, byte[] salt) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            // The IV length follows the cipher's block size, which is 16 bytes for AES. A fresh
            // random IV is drawn on every call, so the same plaintext and key give different
            // ciphertexts.
            byte[] iv = generateIv(cipher.getBlockSize());
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] cipherText = cipher.doFinal(plaintext.getBytes("UTF-8"));
            // The public encrypt always passes a salt, which produces salt]iv]ciphertext. The
            // two-part iv]ciphertext form comes only from a null salt and fails decrypt's
            // three-segment check.
            if (salt != null) {
                return String.format("%s%s%s%s%s", new String(Base64.encode(salt, Base64.DEFAULT)), DELIMITER,
                        new String(Base64.encode(iv, Base64.DEFAULT)), DELIMITER,
                        new String(Base64.encode(cipherText, Base64.DEFAULT)));
            }
            return String.format("%s%s%s", new String(Base64.encode(iv, Base64.DEFAULT)), DELIMITER,
                    new String(Base64.encode(cipherText, Base64.DEFAULT)));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "encrypt | 加密出错......");
        return null;
    }
}
