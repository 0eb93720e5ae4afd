package app.upload

import android.graphics.Bitmap
import app.common.upload.calculateInSampleSize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PictureUploadTest {

    /** Sampling keeps the picture near the asked size: the smaller rounded side ratio, 1 when it fits. */
    @Test
    fun sampleSizeRule() {
        assertEquals(4, calculateInSampleSize(4000, 3000, 1000, 600))
        assertEquals(3, calculateInSampleSize(3000, 4000, 1000, 1200))
        assertEquals(1, calculateInSampleSize(800, 600, 1000, 600))
        assertEquals(1, calculateInSampleSize(4000, 3000, 0, 600))
    }

    /** A picture that cannot be written is not handed back as saved. */
    @Test
    fun anUnwritablePictureIsNotSaved() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        File(dir, "taken.jpg").mkdirs()
        assertNull(StorageUtils.saveBitmap(dir.path, "taken.jpg", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
    }
}
