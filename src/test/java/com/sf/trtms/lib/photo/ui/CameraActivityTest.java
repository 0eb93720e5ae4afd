/*
 * Takes a picture in CameraActivity under Robolectric with camera and storage permissions granted,
 * confirms it in ConfirmPictureActivity, and checks the camera screen's result. The Intent names
 * the output file and a 20 KiB size limit. The test expects the saved file to be non-empty, within
 * that limit, decodable as a bitmap, and its path returned in the result.
 */
package com.sf.trtms.lib.photo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import launcher.Device;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void aTakenAndConfirmedPictureIsSavedAndReturned() {
        Device device = new Device(new File("target/screens")).quiet();
        // Permissions are granted before the activity starts, so it can take the picture without a
        // permission prompt in the way.
        shadowOf(device.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(device.app().getCacheDir(), "capture.jpg");

        device.start(new Intent(device.app(), CameraActivity.class)
                .putExtra("photo_path", photo.getPath())
                .putExtra("photo_max_size", 20 * 1024L));
        // The camera activity is kept because its result is read after it has finished.
        Activity camera = device.foreground();
        device.tap("take_picture");
        // The confirm screen opens after the capture, so the test waits for it before tapping.
        device.until(() -> device.foreground() instanceof ConfirmPictureActivity);
        assertTrue(device.foreground() instanceof ConfirmPictureActivity);
        device.tap("use_picture");

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(photo.getPath(), shadowOf(camera).getResultIntent().getStringExtra("photo_path"));
        // 20 * 1024 is 20480 bytes, the same limit passed as photo_max_size.
        assertTrue(photo.length() > 0 && photo.length() <= 20 * 1024);
        assertNotNull(BitmapFactory.decodeFile(photo.getPath()));
    }
}
