@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.picgrid

import android.graphics.Bitmap
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.common.upload.calculateInSampleSize
import app.upload.DefaultUrlModel
import app.upload.ImageCaptureView
import app.upload.UploadData
import app.upload.ViewSpec
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class PicGridUploadTest {

    /** A picture taken into the grid is uploaded as multipart and then shows the stored address. */
    @Test
    fun pictureUploadsAndKeepsItsUrl() {
        var received = ""
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/upload") { ex ->
            received = String(ex.requestBody.readBytes(), Charsets.ISO_8859_1)
            val answer = """{"errno":"0","data":{"url":"http://files.example/p1.jpg"}}""".toByteArray()
            ex.sendResponseHeaders(200, answer.size.toLong())
            ex.responseBody.use { it.write(answer) }
        }
        server.start()
        try {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val file = File(activity.filesDir, "p1.jpg")
            file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            val grid = PicGridLayout.create(activity, ViewSpec.FixedSpec(), {}, { _, _ -> }, 5,
                "http://127.0.0.1:${server.address.port}/upload", "file", DefaultUrlModel::class.java, null)
            grid.addPicViews(listOf(ImageCaptureView.create(activity, UploadData.PathData(file.path), ViewSpec.FixedSpec())))

            val view = grid.picViewList[0]
            val end = System.currentTimeMillis() + 10000
            while (view.getStatus() != ImageCaptureView.UploadState.SUCCESS && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(ImageCaptureView.UploadState.SUCCESS, view.getStatus())
            assertEquals("http://files.example/p1.jpg", view.getData().source)
            assertTrue(received, received.contains("name=\"file\";filename=\"myimage.jpeg\"") && received.contains("\u00FF\u00D8"))
            assertEquals(1, grid.picViewCount)
        } finally {
            server.stop(0)
        }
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
