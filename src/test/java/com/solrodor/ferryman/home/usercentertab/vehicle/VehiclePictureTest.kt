package com.solrodor.ferryman.home.usercentertab.vehicle

import android.Manifest
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.TextView
import app.upload.ImageCaptureView
import app.upload.PickSource
import app.upload.PictureHelper
import com.evrario.uploadimg.NXImageUploaderFragment
import com.evrario.uploadimg.R
import com.solrodor.ferryman.home.MissionJobsTest
import com.solrodor.ferryman.mission.BleJobsTest
import launcher.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VehiclePictureTest {
    private val d = Device(File("target/screens")).quiet()

    @After
    fun leave() = BleJobsTest.leave(d)

    /**
     * Picking a picture on the vehicle screen (user centre): the licence photo's placeholder opens the
     * uploader, the album hands back a picture, it is uploaded to the server stand-in and then shows
     * the stored address.
     */
    @Test
    fun licencePicturePickedAndUploaded() {
        MissionJobsTest.home(d).tap("rl_wrapper5").tap("userCenterVehicleLl")
        val activity = d.foreground() as VehicleEditActivity
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val file = File(activity.filesDir, "p1.jpg")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val front = com.solrodor.ferryman.R.id.vehicleItemDrivePicFrontFl
        val container = activity.supportFragmentManager.findFragmentByTag(front.toString())!!
        val grid = container.requireView().findViewById<ViewGroup>(R.id.llContainer).getChildAt(0) as ViewGroup
        grid.getChildAt(grid.childCount - 1).performClick()
        // The album loads on a thread of its own; let it deliver before the picker closes.
        d.until { !activity.findViewById<TextView>(R.id.curAlbumTv)?.text.isNullOrEmpty() }
        val uploader = activity.supportFragmentManager.findFragmentByTag(NXImageUploaderFragment::class.java.name) as NXImageUploaderFragment
        uploader.onPicturesSelected(PickSource.Album, listOf(file.path))
        d.until { PictureHelper.find(activity, front)?.firstOrNull()?.getStatus() == ImageCaptureView.UploadState.SUCCESS }
        val views = PictureHelper.find(activity, front)!!
        assertEquals(1, views.size)
        assertEquals(ImageCaptureView.UploadState.SUCCESS, views[0].getStatus())
        assertTrue(views[0].getData().source, views[0].getData().source.startsWith("https://uploads.example/files/"))
    }
}
