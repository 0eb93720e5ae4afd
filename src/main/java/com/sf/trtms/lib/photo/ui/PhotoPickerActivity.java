/*
 * Gallery screen that hosts PhotoPickerFragment once permissions are granted, and returns the path
 * of one tapped photo. Files up to 2 MB are returned as they are. Larger ones are compressed by
 * ImageUtil.compressImage1080P into a timestamped JPEG in the external cache, on a single-thread
 * executor, while a progress dialog shows. PathCallback carries the resulting path, or null on
 * failure, back to a UI-thread handler. That handler sets RESULT_OK with "photo_path" and
 * finishes, or shows a toast.
 */
package com.sf.trtms.lib.photo.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sf.trtms.lib.photo.R;
import com.sf.trtms.lib.photo.util.ImageUtil;
import com.sf.trtms.lib.util.StatusBarUtil;

import app.common.base.ui.permission.activity.BasePermissionActivity;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 相册界面
 */
public class PhotoPickerActivity extends BasePermissionActivity {

    private static final String TAG = "PhotoPickerActivity";
    private PhotoPickerFragment pickerFragment;
    private ProgressDialog mProgressDialog;
    private ExecutorService mExecutorService;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.photo_black);
        StatusBarUtil.setLightStatusBar(this, false);
        setContentView(R.layout.photo_activity_photo_picker);
    }

    @Override
    public void onPermissionGranted() {
        initPickerFragment();
        initListener();
    }

    /**
     * init picker
     */
    private void initPickerFragment() {
        // Looks up the fragment by tag first so that a repeated onPermissionGranted does not add a
        // second one.
        pickerFragment = (PhotoPickerFragment) getSupportFragmentManager()
                .findFragmentByTag("pickerFragment");

        if (pickerFragment == null) {
            pickerFragment = PhotoPickerFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.image_pager_fragment, pickerFragment, "pickerFragment")
                    .commit();

            // Runs the commit immediately so the fragment's onCreate has built its adapter before
            // initListener calls getPhotoGridAdapter.
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // A new cache path is generated on every tap, even when the original file is returned. For
        // small files the callback runs synchronously, so runOnUiThread runs its block at once.
        pickerFragment.getPhotoGridAdapter().setOnPhotoClickListener(
                (v, position) ->
                        scale(pickerFragment.getPhotoGridAdapter().getCurrentPhotos().get(position).getPath(),
                                generateFilePath(), outputPath -> runOnUiThread(() -> {
                                    dismissProgressDialog();
                                    if (!TextUtils.isEmpty(outputPath)) {
                                        Intent data = new Intent();
                                        data.putExtra("photo_path", outputPath);
                                        setResult(RESULT_OK, data);
                                        finish();
                                    } else {
                                        Toast.makeText(PhotoPickerActivity.this, getString(R.string.photo_compress_failed),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                })));
    }


    /**
     * 压缩照片，保存，回调
     * @param sourceFile 原照片
     * @param outputFile 输出路径
     * @param callback 回调
     */
    private void scale(String sourceFile, String outputFile, PathCallback callback) {
        File file = new File(sourceFile);
        //不是文件不处理
        if (!file.isFile()) {
            return;
        }
        //小于2M 不进行压缩
        long maxSize = 1024 * 1024 * 2;
        if (file.length() <= maxSize) {
            callback.onPathReady(sourceFile);
            return;
        }
        showProgressDialog();
        // Created on first use; one thread means compressions from several taps run one after
        // another.
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        mExecutorService.execute(
                () -> {
                    if (ImageUtil.compressImage1080P(sourceFile, outputFile)) {
                        callback.onPathReady(outputFile);
                    } else {
                        callback.onPathReady(null);
                    }
                }
        );

    }

    /**
     * 生成截取后文件地址
     * @return string path
     */
    private String generateFilePath() {
        // The file name is the current millisecond count plus ".jpg", placed in the external cache
        // directory.
        File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        return file.getAbsolutePath();
    }

    /**
     * show progress dialog
     */
    private void showProgressDialog() {
        // Reuses one dialog instance; dismissProgressDialog keeps the field, so later calls just
        // show it again.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(this, null, getString(R.string.photo_loading_picture));
        } else {
            mProgressDialog.show();
        }
    }

    /**
     * dismiss progress dialog
     */
    private void dismissProgressDialog() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is closed while the window still exists. shutdown() accepts no new tasks but
        // lets a running compression finish.
        dismissProgressDialog();
        super.onDestroy();
        if (null != mExecutorService) {
            mExecutorService.shutdown();
        }
    }

    /**
     * 执行压缩
     */
    public interface PathCallback {

        /**
         * 拿到输出路径
         */
        void onPathReady(String outputPath);
    }
}
