package com.sf.trtms.lib.photo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sf.trtms.lib.photo.config.Constants;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera preview of the photo screens. This build has no camera device behind it: a started
 * view is "open", and takePicture() hands its callbacks a JPEG of what the view shows (a plain
 * frame at the default 4:3 ratio), so that the screens run their capture path.
 */
public class PhotoCameraView extends FrameLayout {
    private static final int PICTURE_WIDTH = 1280;

    /** Hears the camera; only the picture is reported. */
    public abstract static class Callback {
        public void onPictureTaken(PhotoCameraView cameraView, byte[] data) {
        }
    }

    private final List<Callback> mCallbacks = new ArrayList<>();
    private boolean mOpened;
    private int mFacing = Constants.FACING_BACK;
    private int mFlash = Constants.FLASH_AUTO;

    public PhotoCameraView(Context context) {
        this(context, null);
    }

    public PhotoCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void start() {
        mOpened = true;
    }

    public void stop() {
        mOpened = false;
    }

    public boolean isCameraOpened() {
        return mOpened;
    }

    public int getFacing() {
        return mFacing;
    }

    public void setFacing(int facing) {
        mFacing = facing;
    }

    public int getFlash() {
        return mFlash;
    }

    public void setFlash(int flash) {
        mFlash = flash;
    }

    public void takePicture() {
        if (!mOpened) {
            return;
        }
        AspectRatio ratio = Constants.DEFAULT_ASPECT_RATIO;
        Bitmap frame = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_WIDTH * ratio.getY() / ratio.getX(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.DKGRAY);
        if (getWidth() > 0 && getHeight() > 0) {
            canvas.scale((float) frame.getWidth() / getWidth(), (float) frame.getHeight() / getHeight());
            draw(canvas);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 95, out);
        frame.recycle();
        byte[] data = out.toByteArray();
        post(() -> {
            for (Callback callback : new ArrayList<>(mCallbacks)) {
                callback.onPictureTaken(this, data);
            }
        });
    }
}
