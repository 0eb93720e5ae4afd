package com.solrodor.ferryman.home.usercentertab.vehicle

import app.upload.ImageCaptureView
import app.upload.PictureHelper
import com.solrodor.ferryman.home.MissionJobsTest
import com.solrodor.ferryman.mission.BleJobsTest
import launcher.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VehiclePictureTest {
    private val d = Device(File("target/screens")).quiet()

    @After
    fun leave() = BleJobsTest.leave(d)

    /**
     * Taking a picture on the vehicle screen (user centre): the licence photo's placeholder opens the
     * camera (its permissions allowed), the shutter takes the back camera's picture and 下一步 hands it
     * back; it is uploaded to the server stand-in and then shows the stored address.
     */
    @Test
    fun licencePictureTakenAndUploaded() {
        MissionJobsTest.home(d).tap("rl_wrapper5").tap("userCenterVehicleLl")
        val activity = d.foreground() as VehicleEditActivity
        d.tap("\"上传主页\"").allow().tap("cameraBtn").until { d.find("tvNext").isEnabled }.tap("tvNext")
        val front = com.solrodor.ferryman.R.id.vehicleItemDrivePicFrontFl
        d.until { PictureHelper.find(activity, front)?.firstOrNull()?.getStatus() == ImageCaptureView.UploadState.SUCCESS }
        val views = PictureHelper.find(activity, front)!!
        assertEquals(1, views.size)
        assertEquals(ImageCaptureView.UploadState.SUCCESS, views[0].getStatus())
        assertTrue(views[0].getData().source, views[0].getData().source.startsWith("https://uploads.example/files/"))
    }
}
