/*
 * Prepares images for upload: it resolves a file path from a Uri, decodes the file downsampled to
 * screen or fixed dimensions, turns it upright from its EXIF orientation and writes it as JPEG
 * under a size limit. decodeSampledBitmap calls readRotationDegree, calculateInSampleSize and
 * rotateBitmap in that order.
 */
package app.common.upload

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.util.Log
import app.util.screenHeight
import app.util.screenWidth
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Returns the smaller of the rounded height and width ratios. It returns 1 when either target side
 * is not positive or the image already fits. For 4000x3000 against 1000x600 the width ratio is 4
 * and the height ratio 5, so the sample is 4.
 */
fun calculateInSampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int): Int {
    var inSampleSize = 1
    if (reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
        val heightRatio = Math.round(height.toFloat() / reqHeight.toFloat())
        val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())
        inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
    }
    return inSampleSize
}


/**
 * Decodes the file at path scaled down and turned upright. The target is the screen size, or 1000
 * wide by 600 high when calculateSize is true. Returns null when BitmapFactory can't decode the
 * file.
 */
fun decodeSampledBitmap(
    context: Context,
    path: String,
    calculateSize: Boolean
): Bitmap? {
    var reqHeight: Int = context.screenHeight
    var reqWidth: Int = context.screenWidth
    if (calculateSize) {
        reqHeight = 600
        reqWidth = 1000
    }
    val options = BitmapFactory.Options()
    val degree = readRotationDegree(path)
    // The first decode only fills outWidth and outHeight and allocates no pixels. The flag is
    // cleared right after it so the second decode produces the bitmap.
    options.inJustDecodeBounds = true
    options.inPreferredConfig = Bitmap.Config.RGB_565 //RGB565比ARGB8888采样更省空间
    BitmapFactory.decodeFile(path, options)
    options.inJustDecodeBounds = false
    options.inSampleSize = 1
    val srcWidth = options.outWidth
    val srcHeight = options.outHeight
    // For a landscape source with rotation 0 or 180, the sample is the source width over the
    // screen width, or over the fixed width when calculateSize is true. With 90 or 270, the sides
    // are passed swapped.
    if (srcWidth > srcHeight) {
        if (degree == 0 || degree == 180) {
            // For example, a 4000x3000 photo on a screen 1080 pixels wide gets round(3.70), which
            // is 4.
            options.inSampleSize =
                Math.round(options.outWidth.toFloat() / (if (calculateSize) reqWidth else context.getResources().displayMetrics.widthPixels))
        } else {
            options.inSampleSize = calculateInSampleSize(srcHeight, srcWidth, reqHeight, reqWidth)
        }
    } else {
        // Portrait and square sources use the target as it is, whatever the rotation. For
        // 3000x4000 on a 1080x2340 screen the ratios are round(1.71)=2 and round(2.78)=3, so the
        // sample is 2.
        options.inSampleSize = calculateInSampleSize(srcWidth, srcHeight, reqWidth, reqHeight)
    }
    var bitmap = BitmapFactory.decodeFile(path, options)
    bitmap?.let {
        return rotateBitmap(degree, it)
    }
    return null
}

//compressFormat 质量压缩接口
fun saveCompressed(bm: Bitmap, file: File, quality: Int) {
    // Compresses into memory first so the size can be checked before anything is written to the
    // file.
    val baos = ByteArrayOutputStream()
    var currentQuality = quality
    bm.compress(Bitmap.CompressFormat.JPEG, currentQuality, baos)
    // Lowers quality by 20 until the JPEG is at most 200 KB, counted as bytes / 1000, or until a
    // further step would go below 0. For example, 90 goes to 70, then 50, then 30.
    while (baos.toByteArray().size / 1000 > 200 && currentQuality >= 20) {
        // The buffer is emptied before each retry. Without this, the new JPEG would be appended to
        // the old bytes and the size check would keep failing.
        baos.reset()
        currentQuality -= 20
        bm.compress(Bitmap.CompressFormat.JPEG, currentQuality, baos)
    }
    try {
        // use closes the stream even when the write throws. Errors are only printed, and the
        // function returns normally either way.
        FileOutputStream(file).use { fos ->
            fos.write(baos.toByteArray())
            fos.flush()
            fos.close()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 删除单个文件
 * @param   filePath    被删除文件的文件名
 */
fun deleteFile(filePath: String) {
    val file = File(filePath)
    // Nothing happens for a missing path or a directory. A successful delete is logged and a
    // failed one is not.
    if (file.exists() && file.isFile) {
        if (file.delete()) {
            Log.e("deleteFileFromPath", "删除单个文件" + filePath + "成功！")
        }
    }
}

/**
 * Returns uri.path for a null or file scheme and the _data column of the first row for a content
 * scheme. It returns null for any other scheme, an empty or failed query, or a missing column.
 */
fun getFilePath(context: Context, uri: Uri?): String? {
    if (uri == null) {
        return null
    }
    var path: String? = null
    val scheme = uri.scheme
    if (scheme == null) path = uri.path else if (ContentResolver.SCHEME_FILE == scheme) {
        path = uri.path
    } else if (ContentResolver.SCHEME_CONTENT == scheme) {
        val cursor: Cursor? = context.contentResolver.query(uri, arrayOf("_data"), null, null, null)
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex("_data")
                if (index > -1) {
                    path = cursor.getString(index)
                }
            }
            cursor.close()
        }
    }
    return path
}

/**
 * 读取图片旋转角度
 * @param path  图片绝对路径
 * @return degree 旋转的角度
 */
fun readRotationDegree(path: String): Int {
    // Stays 0 for normal, flipped or transposed orientations, a missing tag or an unreadable file.
    // Only the three pure rotations map to degrees.
    var degree = 0
    try {
        val exifInterface = ExifInterface(path)
        val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
            ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
            ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return degree
}

/**
 * Width and height of the result swap for 90 and 270 degrees. The source bitmap is not recycled
 * here.
 */
fun rotateBitmap(degree: Int, bitmap: Bitmap): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(degree.toFloat())
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}
