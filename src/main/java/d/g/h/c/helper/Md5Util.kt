/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 32-character hex digest in lower or upper
 * case. It returns null for null input or when MD5 is unavailable.
 */
package d.g.h.c.helper

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

class Md5Util {
    companion object {
        fun md5(input: String?, upper: Boolean): String? {
            if (input == null) {
                return null
            }
            try {
                val md5 = MessageDigest.getInstance("MD5")
                val bytes = md5.digest(input.toByteArray())
                val sb = StringBuffer()

                for (b in bytes) {
                    // Masking with 0xFF maps a negative byte into 0..255. A one-digit result is
                    // then left-padded, so byte 0x0A becomes "0a", keeping two characters per
                    // byte.
                    var str = Integer.toHexString(b.toInt() and 0xFF)
                    if (upper) {
                        str = str.toUpperCase(Locale.getDefault())
                    }
                    if (str.length < 2) {
                        str = "0$str"
                    }
                    sb.append(str)
                }
                return sb.toString()
            } catch (e: NoSuchAlgorithmException) {
                return null
            }

        }
    }
}
