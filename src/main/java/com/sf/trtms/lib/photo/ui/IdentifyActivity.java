/*
 * Full-screen camera screen for shooting a card photo, with an optional overlay image and top and
 * bottom hint text. Once the permission base class calls onPermissionGranted, PhotoCameraView is
 * started; the shutter shows a progress dialog and takes a picture. The callback scales and writes
 * the JPEG bytes to the intent's path on a background HandlerThread, then returns to the UI thread
 * to open ConfirmIdentifyActivity. An OK result from that screen is passed back unchanged to this
 * screen's caller. The flags mCameraStarted, mRestartCamera and mDestroyed tie camera start and
 * stop, and late navigation, to the lifecycle.
 */
package com.sf.trtms.lib.photo.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.trtms.lib.photo.R;
import com.sf.trtms.lib.photo.config.Constants;
import com.sf.trtms.lib.photo.util.FileUtil;
import com.sf.trtms.lib.photo.util.ImageUtil;
import com.sf.trtms.lib.photo.widget.PhotoCameraView;

import app.common.base.ui.permission.activity.BasePermissionActivity;

/**
 * 模拟身份证扫描框
 */
public class IdentifyActivity extends BasePermissionActivity {

    /**
     * 自动闪光灯
     */
    private static final int CAMERA_FLASH_AUTO = 0;

    /**
     * 不使用闪光灯闪光灯
     */
    private static final int CAMERA_FLASH_OFF = 1;

    /**
     * 使用闪光灯闪光灯
     */
    private static final int CAMERA_FLASH_ON = 2;


    /**
     * Indexed by the CAMERA_FLASH_* values: 0 auto, 1 off, 2 on. The order must match FLASH_ICONS
     * and those constants.
     */
    private static final int[] FLASH_OPTIONS = {Constants.FLASH_AUTO, Constants.FLASH_OFF, Constants.FLASH_ON};

    /**
     * Parallel to FLASH_OPTIONS; for example, switchFlash(2) shows photo_ic_flash_on and sets
     * Constants.FLASH_ON.
     */
    private static final int[] FLASH_ICONS = {
            R.drawable.photo_ic_flash_auto,
            R.drawable.photo_ic_flash_off,
            R.drawable.photo_ic_flash_on,
    };

    /**
     * 是否可以裁剪
     */
    private boolean mCanCrop;

    /**
     * 照片地址
     */
    private String mPhotoPath;

    /**
     * 身份证遮罩
     */
    private int mIdentifyShadeResId;

    /**
     * 身份证顶部提示语
     */
    private String mIdentifyTopTips;

    /**
     * 身份证底部提示语
     */
    private String mIdentifyBottomTips;

    private final static String TAG = "IdentifyActivity";

    /**
     * 裁剪后界面请求码
     */
    private static final int REQUEST_CONFIRM_PICTURE = 1;
    private PhotoCameraView mPhotoCameraView;
    private Button mCancelBtn;
    private ImageButton mTakePicBtn;

    /**
     * Created lazily by getBackgroundHandler; its looper is quit and the field nulled in
     * onDestroy.
     */
    private Handler mBackgroundHandler;

    /**
     * Set true only after start() returns without throwing, which lets initCamera skip a second
     * start.
     */
    @SuppressWarnings("all")
    private boolean mCameraStarted;

    /**
     * Set by onStop when it closed a started camera, so onStart opens it again.
     */
    private boolean mRestartCamera;

    /**
     * Set by onDestroy, so results from the background thread are no longer delivered.
     */
    private boolean mDestroyed;

    /**
     * Non-null only while a capture is being processed; dismissProgress closes it and nulls it.
     */
    private ProgressDialog mProgressDialog;

    private ImageButton mSwitchFlashBtn;

    /**
     * Flash chooser; it must exist before the first switchFlash call, which checks isShowing on
     * it.
     */
    private PopupWindow mPopupWindow;

    private PhotoCameraView.Callback mPhotoCameraCallback;

    private TextView mTvShareTop;
    private TextView mTvShareBottom;
    private ImageView mIdentifyShadeIv;
    private RelativeLayout mRlShadeContainer;

    /**
     * The title feature must be requested before setContentView, or the framework throws. The
     * camera is not started here, only from onPermissionGranted and onStart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.photo_activity_identify);
        init();
    }

    @Override
    public void onPermissionGranted() {
        initCamera();
    }

    /**
     * 自动裁剪
     *
     * @param bitmap bitmap
     */
    private void autoCropByShade(Bitmap bitmap) {
        FileUtil.saveBitmap(bitmap, mPhotoPath, Bitmap.CompressFormat.JPEG, true);
        gotoConfirmIdentifyActivity(mPhotoPath);
    }

    @SuppressLint("InflateParams")
    private void init() {
        initData();
        initView();
        bindEvents();
    }

    /**
     * 绑定事件
     */
    private void bindEvents() {
        createPhotoCameraViewCallback();
        mPhotoCameraView.addCallback(mPhotoCameraCallback);

        mSwitchFlashBtn.setOnClickListener(v -> mPopupWindow.showAsDropDown(v));

        mCancelBtn.setOnClickListener(v -> finish());
        // An earlier dialog is closed first so repeated taps do not stack dialogs; if the camera
        // is not open the tap does nothing. gotoConfirmIdentifyActivity closes the new dialog.
        mTakePicBtn.setOnClickListener(v -> {
            dismissProgress();
            if (mPhotoCameraView.isCameraOpened()) {
                mProgressDialog = ProgressDialog.show(IdentifyActivity.this, null,
                        getString(R.string.photo_loading_picture));
                mPhotoCameraView.takePicture();
            }
        });
    }

    /**
     * 创建PhotoCameraView回调
     */
    private void createPhotoCameraViewCallback() {
        mPhotoCameraCallback = new PhotoCameraView.Callback() {

            @Override
            public void onPictureTaken(PhotoCameraView cameraView,
                                       final byte[] data) {
                // Scaling and file output run on the background thread, off the UI thread; jobs
                // from successive shots queue in order on that one looper.
                getBackgroundHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The branches differ only in the quality argument: 100 when cropping is
                        // allowed, 90 otherwise. Both pass 1080 to scaleBitmap.
                        if (mCanCrop) {

                            ImageUtil.outputFile(
                                    ImageUtil.scaleBitmap(
                                            data,
                                            1080
                                    ),
                                    mPhotoPath,
                                    100
                            );
                        } else {
                            ImageUtil.outputFile(
                                    ImageUtil.scaleBitmap(
                                            data,
                                            1080
                                    ),
                                    mPhotoPath,
                                    90
                            );

                        }

                        // This runs on the background thread, which is why
                        // gotoConfirmIdentifyActivity switches to the UI thread.
                        gotoConfirmIdentifyActivity(mPhotoPath);
                    }
                });
            }
        };
    }

    /**
     * 关闭Progress
     */
    private void dismissProgress() {
        // Nulling the field lets the method be called again when no dialog is showing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 获取后台线程Handler
     */
    private Handler getBackgroundHandler() {
        // A single thread named "background" is started on first use and reused for every later
        // picture.
        if (mBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }

    /**
     * 跳转裁剪后界面
     *
     * @param photoPath path
     */
    private void gotoConfirmIdentifyActivity(final String photoPath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After onDestroy, a save that finishes late must not start a new activity from
                // this one.
                if (mDestroyed) {
                    return;
                }
                dismissProgress();
                Intent intent = new Intent(IdentifyActivity.this, ConfirmIdentifyActivity.class);
                intent.putExtra("photo_path", photoPath);
                // The path and crop flag go to the confirm screen; its reply comes back in
                // onActivityResult under REQUEST_CONFIRM_PICTURE.
                intent.putExtra("identify_can_crop", mCanCrop);
                startActivityForResult(intent, REQUEST_CONFIRM_PICTURE);
            }
        });
    }

    /**
     * 开启相机
     */
    private void initCamera() {
        // Returns early so that repeated calls from onPermissionGranted and onStart do not start
        // the view twice.
        if (mCameraStarted) {
            return;
        }
        try {
            mPhotoCameraView.start();
            mCameraStarted = true;
        } catch (RuntimeException e) {
            Toast.makeText(IdentifyActivity.this, R.string.photo_open_camera_permission_pls, Toast.LENGTH_LONG).show();
            Log.e(TAG, e.toString());
        }
    }

    /**
     * 加载数据
     */
    private void initData() {
        // Missing extras give these defaults: no shade becomes -1, meaning no overlay; a missing
        // crop flag becomes true; the path and tips stay null.
        mPhotoPath = getIntent().getStringExtra("photo_path");
        mIdentifyShadeResId = getIntent().getIntExtra("identify_shade", -1);
        mIdentifyTopTips = getIntent().getStringExtra("identify_top_tips");
        mIdentifyBottomTips = getIntent().getStringExtra("identify_bottom_tips");
        mCanCrop = getIntent().getBooleanExtra("identify_can_crop", true);
    }

    /**
     * 初始化PopView
     */
    private void initPopView(View popView) {
        // Each popup item maps to an index 0–2 into the flash arrays.
        popView.findViewById(R.id.flash_auto).setOnClickListener(v -> switchFlash(CAMERA_FLASH_AUTO));
        popView.findViewById(R.id.flash_off).setOnClickListener(v -> switchFlash(CAMERA_FLASH_OFF));
        popView.findViewById(R.id.flash_on).setOnClickListener(v -> switchFlash(CAMERA_FLASH_ON));
    }

    /**
     * 加载视图
     */
    private void initView() {
        mPhotoCameraView = findViewById(R.id.camera);
        mCancelBtn = findViewById(R.id.cancel_button);
        mTakePicBtn = findViewById(R.id.take_picture);
        mSwitchFlashBtn = findViewById(R.id.switch_flash);
        mIdentifyShadeIv = findViewById(R.id.iv_identify_shade);
        mTvShareTop = findViewById(R.id.tv_share_top);
        mTvShareBottom = findViewById(R.id.tv_share_bottom);
        mRlShadeContainer = findViewById(R.id.rl_shade_container);

        // With a shade id, the tips are rendered as HTML and null tips become empty text. Without
        // one, the whole overlay container is hidden.
        if (mIdentifyShadeResId != -1) {
            mTvShareTop.setText(mIdentifyTopTips == null ? "" : Html.fromHtml(mIdentifyTopTips));
            mTvShareBottom.setText(mIdentifyBottomTips == null ? "" : Html.fromHtml(mIdentifyBottomTips));
            mIdentifyShadeIv.setImageResource(mIdentifyShadeResId);
        } else {
            mRlShadeContainer.setVisibility(View.GONE);
        }

        @SuppressLint("InflateParams")
        View popView = View.inflate(this, R.layout.photo_popwindow_flash, null);
        initPopView(popView);
        mPopupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // The popup takes focus and accepts outside touches, with a background drawable set.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Sets the default to auto. This must come after the popup is built, because switchFlash
        // calls isShowing on it.
        switchFlash(CAMERA_FLASH_AUTO);
    }

    /**
     * 关闭相机
     */
    private void releaseCamera() {
        // Clearing the flag lets initCamera start the view again. onDestroy calls this even when
        // the camera never started.
        mPhotoCameraView.stop();
        mCameraStarted = false;
    }

    /**
     * 切换闪光灯
     */
    private void switchFlash(int type) {
        // type is used directly as an array index, so only 0–2 are valid. Any other value throws
        // ArrayIndexOutOfBoundsException.
        int iconRes = FLASH_ICONS[type];
        mSwitchFlashBtn.setImageResource(iconRes);
        mPhotoCameraView.setFlash(FLASH_OPTIONS[type]);
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed confirm results are ignored and the user stays here to retake. An OK
        // result is forwarded with its data intent, and this screen finishes.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CONFIRM_PICTURE) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reopens only a camera that onStop closed; the first start comes from
        // onPermissionGranted.
        if (mRestartCamera) {
            mRestartCamera = false;
            initCamera();
        }
    }

    @Override
    public void onStop() {
        // Closes a running camera while the screen is not visible and marks it for reopening in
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
        // Set before anything else so that pending UI runnables from the background thread return
        // without navigating.
        mDestroyed = true;
        dismissProgress();
        releaseCamera();
        if (mBackgroundHandler != null) {
            // quitSafely is only available from API 18; older versions use quit. The handler is
            // nulled so that a later getBackgroundHandler call would start a fresh thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            mBackgroundHandler = null;
        }
    }
}
