package app.upload

import android.Manifest
import android.graphics.Bitmap
import android.view.ViewGroup
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.common.upload.calculateInSampleSize
import com.evrario.uploadimg.NXImageUploaderFragment
import com.evrario.uploadimg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PictureUploadTest {

    /**
     * Picking a picture for an upload grid: the placeholder opens the uploader, the album hands
     * back a picture, it is uploaded to the server stand-in and then shows the stored address.
     */
    @Test
    fun pickedPictureUploadsAndKeepsItsUrl() {
        server.Backend.start()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val file = File(activity.filesDir, "p1.jpg")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val option = PicUploadOption(uploadUrl = "https://uploads.example/rider/uploadpic", primaryVision = PickMode.Album)
        PictureHelper.openPicViewContainer(activity, android.R.id.content, option, null)
        shadowOf(Looper.getMainLooper()).idle()
        val container = activity.supportFragmentManager.findFragmentByTag(android.R.id.content.toString())!!
        val grid = container.requireView().findViewById<ViewGroup>(R.id.llContainer).getChildAt(0) as ViewGroup
        grid.getChildAt(grid.childCount - 1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The album loads on a thread of its own; let it deliver before the picker closes.
        val loaded = System.currentTimeMillis() + 10000
        while (activity.findViewById<android.widget.TextView>(R.id.curAlbumTv)?.text.isNullOrEmpty() && System.currentTimeMillis() < loaded) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val uploader = activity.supportFragmentManager.findFragmentByTag(NXImageUploaderFragment::class.java.name) as NXImageUploaderFragment
        uploader.onPicturesSelected(PickSource.Album, listOf(file.path))

        val end = System.currentTimeMillis() + 10000
        while (PictureHelper.find(activity, android.R.id.content)?.firstOrNull()?.getStatus() != ImageCaptureView.UploadState.SUCCESS
            && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val views = PictureHelper.find(activity, android.R.id.content)!!
        assertEquals(1, views.size)
        assertEquals(ImageCaptureView.UploadState.SUCCESS, views[0].getStatus())
        assertTrue(views[0].getData().source, views[0].getData().source.startsWith("https://uploads.example/files/"))
    }

    /** Sampling keeps the picture near the asked size: the smaller rounded side ratio, 1 when it fits. */
    @Test
    fun sampleSizeRule() {
        assertEquals(4, calculateInSampleSize(4000, 3000, 1000, 600))
        assertEquals(3, calculateInSampleSize(3000, 4000, 1000, 1200))
        assertEquals(1, calculateInSampleSize(800, 600, 1000, 600))
        assertEquals(1, calculateInSampleSize(4000, 3000, 0, 600))
    }
}
