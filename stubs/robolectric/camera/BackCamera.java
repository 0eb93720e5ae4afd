// Stand-in for the phone's back camera (legacy android.hardware.Camera): Robolectric's camera, with the zoom a phone's camera has.
package camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * In force in every Robolectric run, the start included (src/test/resources/robolectric.properties). Robolectric's
 * camera opens and previews but sees nothing (no frames) and has no zoom; this one has 1x to 4x zoom steps, as the
 * scan screens' CameraController reads them. The phone has one back camera (orientation 90) unless a test adds
 * others, and a picture is a JPEG of what it sees: one dark frame (a room's dim light) at the parameters' picture size.
 * While it previews, the surface it previews on shows that frame (camera.PhoneSurfaceView).
 */
@Implements(Camera.class)
public class BackCamera extends ShadowCamera {
    /** What the camera sees indoors. */
    static final int FRAME = Color.rgb(40, 40, 40);
    /** The surfaces that a camera previews on. */
    private static final Set<SurfaceHolder> PREVIEWS = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    @RealObject
    private Camera camera;
    private SurfaceHolder previewing;

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        PREVIEWS.remove(previewing);
        previewing = getPreviewDisplay();
        if (previewing != null) {
            PREVIEWS.add(previewing);
        }
    }

    @Implementation
    @Override
    protected void stopPreview() {
        super.stopPreview();
        PREVIEWS.remove(previewing);
        previewing = null;
    }

    @Implementation
    @Override
    protected void release() {
        stopPreview();
        super.release();
    }

    static boolean previewsOn(SurfaceHolder holder) {
        return PREVIEWS.contains(holder);
    }

    /** A picture of what the camera sees, as a JPEG of this size. */
    static byte[] picture(int width, int height) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(FRAME);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        frame.recycle();
        return out.toByteArray();
    }

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        if (parameters.get("zoom-ratios") == null) {
            parameters.set("zoom-supported", "true");
            parameters.set("max-zoom", "6");
            parameters.set("zoom", "0");
            parameters.set("zoom-ratios", "100,150,200,250,300,350,400");
        }
        return parameters;
    }

    @Implementation
    protected static int getNumberOfCameras() {
        if (ShadowCamera.getNumberOfCameras() == 0) {
            Camera.CameraInfo back = new Camera.CameraInfo();
            back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            back.orientation = 90;
            addCameraInfo(0, back);
        }
        return ShadowCamera.getNumberOfCameras();
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        getNumberOfCameras();
        ShadowCamera.getCameraInfo(cameraId, info);
    }

    /** As a phone does: the shutter, the preview stops, then (on the camera's looper) the JPEG. */
    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        super.takePicture(shutter, raw, null);
        stopPreview();
        if (jpeg == null) {
            return;
        }
        Camera.Size size = getParameters().getPictureSize();
        byte[] picture = picture(size.width, size.height);
        new Handler(Looper.getMainLooper()).post(() -> jpeg.onPictureTaken(picture, camera));
    }
}
