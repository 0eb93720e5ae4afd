/*
 * Converts strings to Base64 text of AES ciphertext and back, with the AES key taken directly from
 * the bytes of a key string. The string methods wrap the byte methods: encrypt turns the text into
 * UTF-8 bytes, encrypts them and Base64-encodes the result, and decrypt undoes those steps in
 * reverse. Failures surface as exceptions from the byte methods but as a null result from the
 * string methods.
 */
package app.crypto2

import android.text.TextUtils
import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

internal class AesCodec {
    companion object {
        private val algorithm = "AES"


        /**
         * An empty input comes back unchanged, and a Base64 or cipher failure is printed and gives
         * null.
         */
        fun decrypt(key: String, encrypted: String): String? {
            if (TextUtils.isEmpty(encrypted)) {
                return encrypted
            }
            var ret: String? = null
            try {
                val content = Base64.decode(encrypted, android.util.Base64.DEFAULT)
                ret = String(decryptBytes(key, content))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ret
        }

        @Throws(Exception::class)
        fun decryptBytes(key: String, content: ByteArray): ByteArray {
            // The key string's UTF-8 byte length must be a valid AES key size such as 16, 24 or
            // 32, otherwise init throws.
            val rawKey = key.toByteArray()
            val skeySpec = SecretKeySpec(rawKey, algorithm)
            val cipher = Cipher.getInstance(transformation)
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, SecureRandom())
            return cipher.doFinal(content)
        }


        fun encrypt(key: String, cleartext: String): String? {
            if (TextUtils.isEmpty(cleartext)) {
                return cleartext
            }
            var ret: String? = null
            try {
                ret = android.util.Base64.encodeToString(encryptBytes(key, cleartext.toByteArray()), android.util.Base64.DEFAULT)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ret
        }

        @Throws(Exception::class)
        fun encryptBytes(key: String, clear: ByteArray): ByteArray {
            val rawKey = key.toByteArray()
            val skeySpec = SecretKeySpec(rawKey, algorithm)
            val cipher = Cipher.getInstance(transformation)
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, SecureRandom())
            return cipher.doFinal(clear)
        }

        /**
         * Initialized with the companion before any of its functions can run, so its place after
         * them does not matter.
         */
        private val transformation = "AES/ECB/PKCS5Padding"
    }
}
