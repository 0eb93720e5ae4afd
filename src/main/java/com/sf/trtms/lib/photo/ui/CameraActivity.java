/*
 * Runs a custom camera screen that captures a photo, optionally compresses and watermarks it,
 * writes it to the caller's "photo_path", and sends it to a confirm screen. After the base class
 * grants permissions, the PhotoCameraView is started and, if allowed, an album entry shows a
 * gallery thumbnail. A shutter tap shows a progress dialog and asks the view for a picture. The
 * callback then processes and writes the bytes on a background HandlerThread and opens
 * ConfirmPictureActivity on the UI thread. An OK result from that screen or from the photo picker
 * is forwarded as this activity's result. mCameraStarted and mRestartCamera close the camera in
 * onStop and reopen it in onStart.
 */
package com.sf.trtms.lib.photo.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.trtms.lib.photo.R;
import com.sf.trtms.lib.photo.config.Constants;
import com.sf.trtms.lib.photo.config.PhotoDirectory;
import com.sf.trtms.lib.photo.util.MediaStoreHelper;
import com.sf.trtms.lib.photo.util.PictureCompressUtil;
import com.sf.trtms.lib.photo.widget.PhotoCameraView;
import com.sf.trtms.lib.util.BitmapUtil;
import com.sf.trtms.lib.util.DateUtil;
import com.sf.trtms.lib.util.StatusBarUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.common.base.ui.permission.activity.BasePermissionActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 自定义相机界面
 */
public class CameraActivity extends BasePermissionActivity {

    private static final String TAG = "CameraActivity";
    /**
     * Request code for ConfirmPictureActivity; onActivityResult forwards its OK result intent
     * unchanged.
     */
    private static final int REQUEST_CONFIRM_PICTURE = 100;

    /**
     * 相机闪光灯常量
     */
    private static final int CAMERA_FLASH_AUTO = 0;
    private static final int CAMERA_FLASH_OFF = 1;
    private static final int CAMERA_FLASH_ON = 2;

    // 相机视图的闪光灯模式：自动、关闭、打开
    private static final int[] FLASH_OPTIONS = {
            Constants.FLASH_AUTO,
            Constants.FLASH_OFF,
            Constants.FLASH_ON,
    };

    /**
     * Indexed by the same flash code as FLASH_OPTIONS, so both arrays and the CAMERA_FLASH_*
     * values must keep the same order: auto, off, on.
     */
    private static final int[] FLASH_ICONS = {
            R.drawable.photo_ic_flash_auto,
            R.drawable.photo_ic_flash_off,
            R.drawable.photo_ic_flash_on,
    };

    private PhotoCameraView mPhotoCameraView;
    /**
     * Read from the "need_compression" extra, default true; when false the captured bytes are
     * written without re-encoding unless a watermark is added.
     */
    private boolean mNeedCompression;
    /**
     * Byte limit passed to the compressor, from "photo_max_size", default 100 * 1024 = 102400.
     */
    private long mPhotoMaxSize;
    /**
     * True only between a successful start() and releaseCamera(); initCamera checks it so the view
     * is not started twice.
     */
    private boolean mCameraStarted;
    // onStop 关闭了已开启的相机时置位, onStart 据此重新开启
    private boolean mRestartCamera;
    /**
     * Set in onDestroy; gotoConfirmPictureActivity checks it so a picture that finishes processing
     * late does not launch the confirm screen.
     */
    private boolean mDestroyed;

    private PopupWindow popWindow;
    private ImageButton switchFlashIb;
    private ImageButton switchCameraIb;
    private ImageButton takePicBtn;
    private Button cancelBtn;

    /**
     * Destination file for the capture; the background task writes it, and the same path is handed
     * to the confirm screen.
     */
    private String photoPath;

    /**
     * Created lazily by getBackgroundHandler, so every capture is processed in turn on one thread;
     * quit and cleared in onDestroy.
     */
    private Handler backgroundHandler;

    /**
     * Shown on a shutter tap and dismissed when processing ends or fails; null means no dialog is
     * showing.
     */
    private ProgressDialog progressDialog;

    /**
     * Request code for PhotoPickerActivity; its OK result is forwarded only when it carries data.
     */
    private static final int REQUEST_PICKER_PHOTO = 7281;
    private View llAlbum;
    private ImageView ivSnap;
    /**
     * Lets loadLastPhoto set the thumbnail only the first time the directory callback returns a
     * non-empty list.
     */
    private boolean isFirstLoader = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置状态栏颜色为黑色，字体为白色
        StatusBarUtil.setStatusBarColor(this, R.color.photo_black);
        StatusBarUtil.setLightStatusBar(this, false);

        setContentView(R.layout.photo_activity_camera);

        // initUi must run before initListener, because the listeners are attached to the views and
        // popup that initUi looks up.
        initData();
        // 初始化UI和界面数据
        initUi();
        // 设置各种按钮的监听事件
        initListener();

        // These extras are only read when a picture is processed, which is always later than this
        // point.
        Intent intent = getIntent();
        // 是否需要压缩图片
        mNeedCompression = intent.getBooleanExtra("need_compression", true);
        // 要压缩到的图片的最大限定尺寸
        mPhotoMaxSize = intent.getLongExtra("photo_max_size", 100 * 1024);// 默认100KB
    }

    private void initData() {
        photoPath = getIntent().getStringExtra("photo_path");
    }

    /**
     * 初始化相册
     */
    private void initAlbum() {
        //是否允许使用相册
        boolean canUseAlbum = getIntent().getBooleanExtra("can_use_album", false);
        // With the album allowed, the album row takes the cancel button's place; otherwise neither
        // the row nor the thumbnail is loaded.
        if (canUseAlbum) {
            llAlbum.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.GONE);
            loadLastPhoto();
        }
    }


    private void loadLastPhoto() {
        // Queries photo directories with an empty Bundle and shows the cover of the first
        // directory returned as the album thumbnail.
        MediaStoreHelper.getPhotoDirs(this, new Bundle(), new MediaStoreHelper.PhotosResultCallback() {
            @Override
            public void onResultCallback(List<PhotoDirectory> dirs) {
                if (isFirstLoader && dirs != null&& dirs.size() > 0) {
                    isFirstLoader = false;
                    Glide.with(CameraActivity.this)
                            .load(dirs.get(0).getCoverPath())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.photo_default_image)
                                    .dontAnimate()
                                    .optionalFitCenter()
                            )
                            .into(ivSnap);
                }
            }
        });
    }

    /**
     * 相机回调
     */
    private PhotoCameraView.Callback mCallback
            = new PhotoCameraView.Callback() {

        // The JPEG bytes are processed off the UI thread; the steps are compress, then watermark,
        // then write, then open the confirm screen.
        @Override
        public void onPictureTaken(final PhotoCameraView cameraView, final byte[] data) {
            // 异步处理图片并保存
            getBackgroundHandler().post(() -> {
                byte[] picture = data;
                // Null or empty data ends here: no file is written and only the progress dialog is
                // closed, on the UI thread.
                if (picture == null || picture.length == 0) {
                    Toast.makeText(CameraActivity.this, R.string.photo_capture_fail_retry_pls, Toast.LENGTH_SHORT).show();
                    runOnUiThread(() -> dismissProgress());
                    return;
                }

                if (mNeedCompression) {
                    picture = compressPicture(picture);
                }

                // The watermark step decodes and re-encodes the bytes under the size limit, so it
                // also runs when compression is off.
                if (isWaterMarkerEnable()) {
                    picture = addWaterMaker(picture);
                }

                FileOutputStream os = null;
                try {
                    // Overwrites any existing file at photoPath.
                    os = new FileOutputStream(photoPath);
                    os.write(picture);
                    os.close();

                    // Reached only after the write succeeds; on an IOException it is logged, the
                    // dialog is closed by finally, and the user stays on the camera.
                    gotoConfirmPictureActivity(photoPath);
                } catch (IOException e) {
                    Log.w(TAG, "Cannot write to " + photoPath, e);
                } finally {
                    // The dialog is a UI object, so it is dismissed on the UI thread, whether the
                    // write succeeded or failed.
                    runOnUiThread(() -> dismissProgress());
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            Log.e(TAG, e.toString());
                        }
                    }
                }
            });

        }

        // Lets the lambda's dismissProgress() call inside the anonymous callback reach the
        // activity's method.
        private void dismissProgress() {
            CameraActivity.this.dismissProgress();
        }
    };

    /**
     * 打开预览图片界面
     */
    private void gotoConfirmPictureActivity(final String photoPath) {
        // Posted to the UI thread because it is called from the background handler;
        // startActivityForResult is skipped once the activity is destroyed.
        runOnUiThread(()-> {
            if (mDestroyed) {
                return;
            }
            dismissProgress();
            Intent intent = new Intent(CameraActivity.this, ConfirmPictureActivity.class);
            intent.putExtra("photo_path", photoPath);
            startActivityForResult(intent, REQUEST_CONFIRM_PICTURE);
        });
    }

    /**
     * 对获取到的拍照图片进行压缩，考虑到前置摄像头的情况
     *
     * @param data 图片数据
     * @return 新的图片数据
     */
    private byte[] compressPicture(byte[] data) {
        final byte[] result;
        // The bytes are rotated 180 degrees only for the front camera below API 24 (N); in every
        // other case they are rotated 0 and only compressed to mPhotoMaxSize.
        if (isFrontFacing() && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //如果是前置摄像头的话，处理一下图片并且，旋转180度
            result = PictureCompressUtil.compressBytesAndRotate(data, mPhotoMaxSize, 180);
        } else {
            result = PictureCompressUtil.compressBytesAndRotate(data, mPhotoMaxSize, 0);
        }
        return result;
    }

    /**
     * 添加水印
     *
     * @param data 图片数据
     * @return 新的图片数据
     */
    private byte[] addWaterMaker(byte[] data) {
        // Decodes the JPEG and copies it onto a blank bitmap of the same size and config, which
        // then takes two white text lines and is re-encoded.
        Bitmap sourceBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Bitmap newBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(newBitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint.setTextSize(28);
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        // Full line height; ascent is negative, so subtracting it adds the distance from the top
        // of the text to its baseline.
        float textHeight = paint.descent() - paint.ascent();
        paint.setColor(Color.WHITE);

        int margin = 16;
        // Stacks time above location, ending at the bottom margin. Example: height 1000, ascent
        // -26, descent 7 gives textHeight 33. The time baseline is 1000-16-66+26 = 944, and the
        // location baseline is 1000-16-33+26 = 977, whose descent reaches 984 = 1000-16.
        canvas.drawText(getTime(), margin, sourceBitmap.getHeight() - margin - textHeight - textHeight - paint.ascent(), paint);
        canvas.drawText(getLocation(), margin, sourceBitmap.getHeight() - margin - textHeight - paint.ascent(), paint);

        // Falls back to 102400 bytes when the configured limit is zero or negative.
        long photoPickerSize = mPhotoMaxSize <= 0 ? 100 * 1024 : mPhotoMaxSize;
        ByteArrayOutputStream os = PictureCompressUtil.getByteArrayOutputStream(newBitmap, photoPickerSize);

        // Both bitmaps are recycled only after the encoded stream holds the result.
        BitmapUtil.recycle(sourceBitmap);
        BitmapUtil.recycle(newBitmap);

        return os.toByteArray();
    }

    /**
     * The same extra is shown on the preview label in initUi and drawn into the watermark.
     */
    private String getLocation() {
        return getIntent().getStringExtra("water_marker_location");
    }

    /**
     * Evaluated at each call, so the preview label shows the time the screen opened while the
     * stamped photo gets the time it was processed.
     */
    private String getTime() {
        return DateUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
    }

    private boolean isWaterMarkerEnable() {
        return getIntent().getBooleanExtra("water_marker_enable", false);
    }

    /**
     * The null check and reset make repeated calls harmless; it is called from the shutter tap,
     * the capture callback, the confirm launch and onDestroy.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 获取一个异步线程
     */
    private Handler getBackgroundHandler() {
        // The single HandlerThread is started on first use and reused for every later capture.
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reopens only a camera that onStop closed; the first start comes from
        // onPermissionGranted, not from here.
        if (mRestartCamera) {
            mRestartCamera = false;
            initCamera();
        }
    }

    @Override
    public void onStop() {
        // The camera is released whenever the screen stops, and the flag remembers to reopen it in
        // onStart.
        if (mCameraStarted) {
            releaseCamera();
            mRestartCamera = true;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set so a capture still running on the background thread will not open the confirm screen
        // afterwards.
        mDestroyed = true;
        dismissProgress();
        releaseCamera();
        if (backgroundHandler != null) {
            // quitSafely (API 18+) lets messages already due finish before the looper stops; quit
            // drops all pending ones.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                backgroundHandler.getLooper().quitSafely();
            } else {
                backgroundHandler.getLooper().quit();
            }
            backgroundHandler = null;
        }
    }

    /**
     * Calls stop() even if the camera never started, as from onDestroy, then clears the started
     * flag.
     */
    private void releaseCamera() {
        mPhotoCameraView.stop();
        mCameraStarted = false;
    }

    @Override
    public void onPermissionGranted() {
        initAlbum();
        initCamera();
    }

    private void initCamera() {
        // Returns at once if already running. If start() throws a RuntimeException, a permission
        // hint is shown and mCameraStarted stays false, so onStop will not schedule a restart.
        if (mCameraStarted) {
            return;
        }
        try {
            mPhotoCameraView.start();
            mCameraStarted = true;
        } catch (RuntimeException e) {
            Toast.makeText(this, R.string.photo_open_camera_permission_pls, Toast.LENGTH_LONG).show();
            Log.e(TAG, e.toString());
        }
    }

    /**
     * 初始化控件
     */
    private void initUi() {
        mPhotoCameraView = findViewById(R.id.camera);
        cancelBtn = findViewById(R.id.cancel_button);
        takePicBtn = findViewById(R.id.take_picture);
        switchCameraIb = findViewById(R.id.switch_camera);
        switchFlashIb = findViewById(R.id.switch_flash);
        llAlbum = findViewById(R.id.ll_album);
        ivSnap = findViewById(R.id.iv_snap);

        // Flash choice popup; the ColorDrawable background together with focusable and
        // outside-touchable lets a tap outside close it.
        View popWindowView = View.inflate(this, R.layout.photo_popwindow_flash, null);
        initPopView(popWindowView);
        popWindow = new PopupWindow(popWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setBackgroundDrawable(new ColorDrawable());
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);

        // The on-screen time and location labels are filled only when the watermark is enabled.
        if (isWaterMarkerEnable()) {
            ((TextView) findViewById(R.id.time)).setText(getTime());
            ((TextView) findViewById(R.id.location)).setText(getLocation());
        }
    }

    /**
     * 设置相应的监听
     */
    private void initListener() {
        mPhotoCameraView.addCallback(mCallback);
        cancelBtn.setOnClickListener((v) -> finish());
        // 拍照按钮
        takePicBtn.setOnClickListener((v) -> {
            // Clears any earlier dialog first. The dialog and the capture start only when the
            // camera is open; otherwise the tap does nothing.
            dismissProgress();
            if (mPhotoCameraView.isCameraOpened()) {
                progressDialog = ProgressDialog.show(CameraActivity.this, null, getString(R.string.photo_loading_picture));
                mPhotoCameraView.takePicture();
            }
        });
        // 切换相机按钮
        switchCameraIb.setOnClickListener((v) -> switchCamera());
        // 闪光灯
        switchFlashIb.setOnClickListener((v) -> popWindow.showAsDropDown(v));
        // Syncs the icon and the view with the view's current flash mode; an unknown mode maps to
        // index 0, auto.
        switchFlashIb.setBackgroundResource(FLASH_ICONS[getCurrentFlashCode()]);
        mPhotoCameraView.setFlash(FLASH_OPTIONS[getCurrentFlashCode()]);
        // 相册
        llAlbum.setOnClickListener((v) -> {
            Intent intent = new Intent(this, PhotoPickerActivity.class);
            startActivityForResult(intent, REQUEST_PICKER_PHOTO);
        });
    }

    /**
     * Each popup item passes its CAMERA_FLASH_* index to switchFlash.
     */
    private void initPopView(View pop_view) {
        pop_view.findViewById(R.id.flash_auto).setOnClickListener((v) -> switchFlash(CAMERA_FLASH_AUTO));
        pop_view.findViewById(R.id.flash_off).setOnClickListener((v) -> switchFlash(CAMERA_FLASH_OFF));
        pop_view.findViewById(R.id.flash_on).setOnClickListener((v) -> switchFlash(CAMERA_FLASH_ON));
    }

    /**
     * 切换闪光灯按钮
     */
    private void switchFlash(int flashCode) {
        // The icon and the camera flash change together, then the popup closes.
        switchFlashIb.setBackgroundResource(FLASH_ICONS[flashCode]);
        mPhotoCameraView.setFlash(FLASH_OPTIONS[flashCode]);
        popWindow.dismiss();
    }

    /**
     * 切换手机的相机（1 为前置，0 为后置）
     */
    private void switchCamera() {
        // Toggles between front and back; with no front camera it only shows a toast and keeps the
        // current camera.
        if (hasFrontFacingCamera()) {
            int facing = mPhotoCameraView.getFacing();
            mPhotoCameraView.setFacing(facing != Constants.FACING_FRONT ? Constants.FACING_FRONT : Constants.FACING_BACK);
        } else {
            Toast.makeText(this, getString(R.string.photo_no_front_camera), Toast.LENGTH_SHORT).show();
        }

        // Runs in both branches, so the flash button is hidden exactly while the front camera is
        // active.
        notifyFlashButtonVisibleChange();
    }

    /**
     * 前置摄像头的时候没有闪光灯
     */
    private void notifyFlashButtonVisibleChange() {
        if (isFrontFacing()) {
            switchFlashIb.setVisibility(View.GONE);
        } else {
            switchFlashIb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks every camera id through the legacy Camera API and returns true at the first
     * front-facing one; with zero cameras it returns false.
     */
    private boolean hasFrontFacingCamera() {
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (Camera.CameraInfo.CAMERA_FACING_FRONT == cameraInfo.facing) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前相机
     */
    public boolean isFrontFacing() {
        return Constants.FACING_FRONT == mPhotoCameraView.getFacing();
    }

    /**
     * 获取当前闪光灯
     */
    public int getCurrentFlashCode() {
        // Linear search for the mode's index in FLASH_OPTIONS; returns 0 (auto) when there is no
        // match.
        int currentFlash = mPhotoCameraView.getFlash();
        for (int i = 0; i < FLASH_OPTIONS.length; i++) {
            if (FLASH_OPTIONS[i] == currentFlash) {
                return i;
            }
        }
        return 0;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled results are ignored, so the user stays on the camera screen.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // The confirm screen's intent carries "photo_path" and is passed straight back to this
            // activity's caller.
            case REQUEST_CONFIRM_PICTURE:
                setResult(RESULT_OK, data);
                finish();
                break;
            case REQUEST_PICKER_PHOTO:
                // A picker result without data is ignored and the camera stays open.
                if (data != null) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }
}
