package app.common.shared

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

object BarcodeHelper {

    /**
     * Draws content as a black-on-white barcode of the given format and pixel size; null when the
     * content cannot be encoded in that format.
     */
    fun encodeBitmap(content: String, format: BarcodeFormat, width: Int, height: Int): Bitmap? {
        val matrix = try {
            MultiFormatWriter().encode(content, format, width, height, mapOf(EncodeHintType.MARGIN to 0))
        } catch (e: WriterException) {
            return null
        } catch (e: IllegalArgumentException) {
            return null
        }
        val pixels = IntArray(matrix.width * matrix.height)
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                pixels[y * matrix.width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    /** The picture in the local file at path, or null when it cannot be read. */
    fun loadBitmap(path: String): Bitmap? = BitmapFactory.decodeFile(path)
}
