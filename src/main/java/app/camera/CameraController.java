/*
 * Wraps the legacy android.hardware.Camera to show a preview rotated 90 degrees and to pass each
 * raw YUV preview frame to a listener. The expected order is open(), then startPreview(), then
 * stopPreview(), then release(). open() gets the camera, applies the preview size and orientation,
 * and builds the list of zoom steps. startPreview() registers previewCallback with the single
 * frameBuffer. Each frame goes to frameListener, and the same buffer is then queued again for the
 * next frame.
 */
package app.camera;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

public class CameraController {

    /**
     * Null until open() succeeds and again after release(); every method checks it, so calls made
     * before open() do nothing and return false.
     */
    public Camera camera;
    /**
     * Only this one buffer is ever queued, so the camera delivers the next frame only after
     * onPreviewFrame hands it back, and each frame overwrites the last.
     */
    public byte[] frameBuffer;
    public FrameListener frameListener;
    /**
     * Indices into the camera's getZoomRatios() list, not zoom values.
     */
    public ArrayList<Integer> zoomSteps;
    public int previewWidth;
    public int previewHeight;

    public CameraController(int previewWidth, int previewHeight) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        // A YUV 4:2:0 preview frame takes width * height * 3 / 2 bytes
        this.frameBuffer = new byte[previewWidth * previewHeight * 3 / 2];
        this.zoomSteps = new ArrayList();
    }

    /**
     * Returns true only when a camera was open and its release did not throw; if it throws, camera
     * keeps its old reference.
     */
    public boolean release() {
        try {
            if (camera != null) {
                camera.release();
                camera = null;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Keeps the indices of the zoom ratios that are at least 0.1x above the last kept one
    public final void buildZoomSteps() {
        // Cleared first so that calling it again rebuilds the list; null ratios leave it empty.
        zoomSteps.clear();
        if (camera != null) {
            List<Integer> zoomRatios = camera.getParameters().getZoomRatios();
            if (zoomRatios == null) {
                return;
            }
            float lastZoom = toZoomFactor(zoomRatios.get(0));
            // Index 0 is always kept as the baseline; the loop also starts at 0, but a difference
            // of 0 stops it being added twice.
            zoomSteps.add(0);
            for (int i = 0; i < zoomRatios.size(); i++) {
                float currentZoom = toZoomFactor(zoomRatios.get(i));
                // Example: ratios 100, 105, 120, 150 give 1.0, 1.0, 1.2, 1.5, so the steps are [0,
                // 2, 3].
                if (currentZoom - lastZoom >= 0.1) {
                    zoomSteps.add(i);
                    lastZoom = currentZoom;
                }
            }
        }
    }

    // Zoom ratios are given in hundredths; truncate to one decimal place
    public final float toZoomFactor(int zoom) {
        // Example: 125 becomes 1.25, then 12.5, then 12 when cast to int, so 1.2.
        return ((int) ((zoom / 100f) * 10)) / 10f;
    }

    /**
     * Returns false if a camera is already held or Camera.open() yields null, so a second call
     * does not reopen it.
     */
    public boolean open() {
        if (camera == null) {
            camera = Camera.open();
            if (camera != null) {
                applyParameters(camera);
                buildZoomSteps();
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the preview size and then sets the on-screen rotation to 90 degrees; the rotation
     * affects the display only, not the byte layout given to the callback.
     */
    public final void applyParameters(Camera camera) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(previewWidth, previewHeight);
            camera.setParameters(parameters);
            camera.setDisplayOrientation(90);
        }
    }

    /**
     * Applies the mode only if the camera lists it as supported; a null list, as on cameras
     * without flash, returns false.
     */
    public boolean setFlashMode(String flashMode){
        if (camera != null){
            Camera.Parameters parameters = camera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            if (flashModes != null && flashModes.contains(flashMode)){
                parameters.setFlashMode(flashMode);
                camera.setParameters(parameters);
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern as setFlashMode, but for focus modes.
     */
    public boolean setFocusMode(String focusMode){
        if (camera != null){
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFocusModes();
            if (modes.contains(focusMode)){
                parameters.setFocusMode(focusMode);
                camera.setParameters(parameters);
                return true;
            }
        }
        return false;
    }

    public boolean startPreview(SurfaceHolder holder, FrameListener frameListener) {
        try {
            if (camera != null) {
                this.frameListener = frameListener;
                // The result is ignored, so the preview still starts on cameras without
                // continuous-picture focus.
                setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                // The callback and its buffer are registered before startPreview so the first
                // frames can be delivered into frameBuffer.
                camera.setPreviewCallbackWithBuffer(previewCallback);
                camera.addCallbackBuffer(frameBuffer);
                camera.setPreviewDisplay(holder);
                camera.startPreview();
                return true;
            }
        } catch (Exception e) {
            // Any exception, such as a failure from setPreviewDisplay, ends in a false return.
            e.printStackTrace();
        }
        return false;
    }

    public boolean stopPreview() {
        try {
            if (camera != null) {
                // The listener is cleared first so frames that arrive during teardown are not
                // forwarded; the camera stays open until release().
                frameListener = null;
                camera.setPreviewCallbackWithBuffer(null);
                camera.addCallbackBuffer(null);
                camera.setPreviewDisplay(null);
                camera.stopPreview();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

        @Override
        public void onPreviewFrame(byte[] yuvdata, Camera camera) {
            // Even when the data is null, the buffer is still queued again below, so delivery does
            // not stall.
            if (yuvdata != null) {
                if (frameListener != null) {
                    // Called on the callback thread with the shared buffer itself.
                    frameListener.onFrame(yuvdata);
                }

                Camera.Size previewSize = camera.getParameters().getPreviewSize();
                Log.d("BrivavioLog", "previewSize.width:" + previewSize.width);
                Log.d("BrivavioLog", "previewSize.height:" + previewSize.height);
                Log.d("BrivavioLog", "data:" + yuvdata.length);
            }

            // Hand the buffer back so the next frame can be delivered
            if (camera != null) {
                camera.addCallbackBuffer(frameBuffer);
            }
        }
    };

    public interface FrameListener {
        /**
         * The array is frameBuffer, and its contents are only valid until this call returns.
         */
        void onFrame(byte[] frame);
    }
}
