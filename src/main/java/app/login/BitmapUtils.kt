package app.login

import android.graphics.Bitmap

object BitmapUtils {

    /**
     * A new ARGB_8888 copy of the decoded image, so that the caller may recycle the source.
     */
    fun transform(source: Bitmap): Bitmap? {
        return source.copy(Bitmap.Config.ARGB_8888, false)
    }
}
