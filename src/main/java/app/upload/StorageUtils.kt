/*
 * Holds stateless Android helpers: converting density-independent pixels to physical pixels,
 * reading the external storage root, and writing a bitmap as a JPEG file under a directory that is
 * created on demand.
 */
package app.upload

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object StorageUtils {

    fun dpToPx(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel, for example 10 dp at density
        // 1.5 gives 15.5, which becomes 15.
        return (dp * scale + 0.5f).toInt()
    }

    fun getExternalStoragePath(): String {
        val file: File?
        file = Environment.getExternalStorageDirectory()
        // A null directory yields an empty string rather than null.
        return file?.absolutePath ?: ""
    }

    /**
     * Returns null when the directory cannot be created or the image cannot be written. A null
     * bitmap still returns the file.
     */
    fun saveBitmap(dirPath: String, filenamepath: String, bitmap: Bitmap?): File? {
        // storing the bitmap
        val dirFile = File(dirPath)
        // The result is true when the directory already exists, otherwise it is whatever mkdirs
        // reports.
        val isExistDir = if (!dirFile.exists()) dirFile.mkdirs() else  true

        if ( ! isExistDir ) {
            return null
        }

        val file = File(dirPath + "/" + filenamepath)
        var fOut: FileOutputStream? = null
        try {
            fOut = FileOutputStream(file)
            // JPEG at quality 100; a false result from compress aborts with null.
            if (bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fOut) == false) {
                return null
            }
            fOut.flush()
            fOut.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } finally {
            // fOut is still null if the constructor threw, so the safe call skips closing in that
            // case.
            fOut?.close()
        }
        return file
    }

}
