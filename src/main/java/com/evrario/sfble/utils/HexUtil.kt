/*
 * Turns bytes into text, one char per byte.
 */
package com.evrario.sfble.utils

object HexUtil {
    /** 字节按 ASCII 逐个转成字符 **/
    @JvmStatic
    fun byteASCIIStr(bytes: ByteArray?): String {
        if (bytes == null) return ""
        val sb = StringBuilder(bytes.size)
        // Masking keeps values in 0–255, e.g. 0x41 gives 'A' and 0xE9 gives 'é'.
        for (b in bytes) sb.append((b.toInt() and 0xFF).toChar())
        return sb.toString()
    }
}
