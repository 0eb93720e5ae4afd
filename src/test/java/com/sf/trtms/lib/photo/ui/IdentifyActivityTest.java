/*
 * Takes a picture in IdentifyActivity, then in ConfirmIdentifyActivity drags the crop frame's two
 * right corners to the picture's horizontal middle and confirms. drag converts picture coordinates
 * to view coordinates and sends a down, move and up sequence. The test expects the cropped file,
 * written back to the same path, to be half as wide as the taken one within two pixels.
 */
package com.sf.trtms.lib.photo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import launcher.Device;

@RunWith(RobolectricTestRunner.class)
public class IdentifyActivityTest {

    /** Drags on the crop view from one point of the picture to another. */
    private static void drag(ImageView view, float fromX, float fromY, float toX, float toY) {
        float[] points = {fromX, fromY, toX, toY};
        // The image matrix is copied, so adding the padding does not change the view's own matrix.
        Matrix toView = new Matrix(view.getImageMatrix());
        // The image matrix maps bitmap pixels into the view's content area, and the padding offset
        // turns those into the view coordinates that touch events use.
        toView.postTranslate(view.getPaddingLeft(), view.getPaddingTop());
        toView.mapPoints(points);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            long now = SystemClock.uptimeMillis();
            // DOWN goes at the start point (indices 0 and 1), while MOVE and UP go at the end
            // point (2 and 3), all with the same time and no meta state.
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], points[i == 0 ? 0 : 2], points[i == 0 ? 1 : 3], 0);
            view.dispatchTouchEvent(event);
            // Each event goes back to the pool once it has been dispatched.
            event.recycle();
        }
    }

    @Test
    public void aPictureCroppedByDraggingTheFrameIsSavedSmaller() {
        Device device = new Device(new File("target/screens")).quiet();
        shadowOf(device.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(device.app().getCacheDir(), "card.jpg");

        device.start(new Intent(device.app(), IdentifyActivity.class).putExtra("photo_path", photo.getPath()));
        Activity identify = device.foreground();
        device.tap("take_picture");
        device.until(() -> device.foreground() instanceof ConfirmIdentifyActivity);
        assertTrue(device.foreground() instanceof ConfirmIdentifyActivity);
        int takenWidth = BitmapFactory.decodeFile(photo.getPath()).getWidth();

        // drag the right corners of the frame to the middle of the picture
        ImageView crop = (ImageView) device.find("iv_crop");
        // The test takes the picture as 4:3. For a width of 640 this gives 480, so the drags go
        // from (640, 0) to (320, 0) and from (640, 480) to (320, 480).
        int takenHeight = takenWidth * 3 / 4;
        drag(crop, takenWidth, 0, takenWidth / 2f, 0);
        drag(crop, takenWidth, takenHeight, takenWidth / 2f, takenHeight);
        device.tap("confirm_button");

        assertEquals(Activity.RESULT_OK, shadowOf(identify).getResultCode());
        assertEquals(photo.getPath(), shadowOf(identify).getResultIntent().getStringExtra("photo_path"));
        int croppedWidth = BitmapFactory.decodeFile(photo.getPath()).getWidth();
        // Integer halving plus a tolerance of 2 allows for rounding in the mapping. For 640 taken,
        // a cropped width from 318 to 322 passes.
        assertTrue(Math.abs(croppedWidth - takenWidth / 2) <= 2);
    }
}
