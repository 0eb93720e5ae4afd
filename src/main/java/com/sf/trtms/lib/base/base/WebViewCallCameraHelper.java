package com.sf.trtms.lib.base.base;

import static android.app.Activity.RESULT_OK;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.photo.ui.CameraActivity;

import java.io.File;

/**
 * 网页调用相机、录像的辅助类，单例
 */
public class WebViewCallCameraHelper {

    private static final String TAG = "WebViewCallCameraHelper";

    /**
     * Holds one pending callback of each kind. A new call replaces the earlier pending one.
     */
    private ValueCallback<Uri> mCallbackBelow;
    private ValueCallback<Uri[]> mCallbackAboveL;

    /**
     * Eager singleton, so the pending callbacks are shared by every caller.
     */
    private static final WebViewCallCameraHelper ourInstance = new WebViewCallCameraHelper();

    public static WebViewCallCameraHelper getInstance() {
        return ourInstance;
    }

    private WebViewCallCameraHelper() {
    }

    /**
     * 处理返回的图片或视频
     *
     * @param uri uri
     */
    private void processReceiveValue(Uri uri) {
        // The single-Uri callback is served first. Each callback is cleared after use, so it fires
        // at most once.
        if (mCallbackBelow != null) {
            mCallbackBelow.onReceiveValue(uri);
            mCallbackBelow = null;
        } else if (mCallbackAboveL != null) {
            // A missing result is passed as null, not as an empty array.
            mCallbackAboveL.onReceiveValue(uri != null ? new Uri[]{uri} : null);
            mCallbackAboveL = null;
        } else {
            // With no pending callback, the result is only logged.
            Logger.e(TAG, "mCallbackBelow && mCallbackAboveL is null, what happened?");
        }
    }

    private Intent takePhoto(Context context) {
        // The file name comes from the current time in milliseconds. The path is sent under
        // "photo_path" and read back from the result in callCameraCallback.
        String photoPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), System.currentTimeMillis() + ".jpg").getAbsolutePath();
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("photo_path", photoPath);
        intent.putExtra("can_use_album", true);
        return intent;
    }

    private Intent takeVideo(int maxRecordSeconds, double miniCompressMbSize) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // 限制时长
        // 视频质量
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxRecordSeconds);
        // The double is rounded to an int (0 low, 1 high), the type the video quality extra is read as.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, (int) Math.round(miniCompressMbSize));
        return intent;
    }

    /**
     * 刷新相册
     *
     * @param context 上下文
     * @param uri     路径
     */
    private void updatePhotos(Context context, Uri uri) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Broadcasts a media scan so the new photo shows up in the gallery.
        mediaScanIntent.setData(uri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * 版本在5.0上
     *
     * @param context    上下文
     * @param valueCallback 回调
     * @return Intent
     */
    public Intent callCameraAboveL(Context context, ValueCallback<Uri[]> valueCallback) {
        // 记录mCallbackAboveL
        mCallbackAboveL = valueCallback;

        return takePhoto(context);
    }

    /**
     * 版本在5.0以下
     *
     * @param context    上下文
     * @param valueCallback 回调
     * @return Intent
     */
    public Intent callCameraBelow(Context context, ValueCallback<Uri> valueCallback) {
        // 记录mCallbackBelow
        mCallbackBelow = valueCallback;

        return takePhoto(context);
    }

    /**
     * 调用相机返回值回调
     *
     * @param resultCode Result code.
     * @param intent     Intent.
     */
    public void callCameraCallback(Context context, int resultCode, Intent intent) {
        // On cancel or a missing path, uri stays null. The pending callback is still answered, so
        // it is cleared.
        Uri uri = null;
        // 拍照成功返回RESULT_OK
        if (RESULT_OK == resultCode) {
            String photoPath = intent != null ? intent.getStringExtra("photo_path") : null;
            if (!TextUtils.isEmpty(photoPath)) {
                // 拍照成功调用图库刷照的方法
                File file = new File(photoPath);
                uri = Uri.fromFile(file);
                updatePhotos(context, uri);
            }
        }
        processReceiveValue(uri);
    }

    /**
     * 版本在5.0上
     *
     * @param maxRecordSeconds    最长录制时长
     * @param miniCompressMbSize  视频质量
     * @param valueCallBackAboveL 回调
     * @return Intent
     */
    public Intent callVideoAboveL(int maxRecordSeconds, double miniCompressMbSize, ValueCallback<Uri[]> valueCallBackAboveL) {
        // 记录mCallbackAboveL
        this.mCallbackAboveL = valueCallBackAboveL;
        return takeVideo(maxRecordSeconds, miniCompressMbSize);
    }

    /**
     * 版本在5.0以下
     *
     * @param maxRecordSeconds    最长录制时长
     * @param miniCompressMbSize  视频质量
     * @param valueCallBackBelow  回调
     * @return Intent
     */
    public Intent callVideoBelow(int maxRecordSeconds, double miniCompressMbSize, ValueCallback<Uri> valueCallBackBelow) {
        // 记录mCallbackBelow
        this.mCallbackBelow = valueCallBackBelow;
        return takeVideo(maxRecordSeconds, miniCompressMbSize);
    }

    /**
     * 调用视频返回值回调
     *
     * @param resultCode Result code.
     * @param intent     Intent.
     */
    public void callVideoCallback(int resultCode, Intent intent) {
        Uri uri = null;
        // On success the video Uri is taken from the result data; otherwise null is delivered.
        if (RESULT_OK == resultCode && intent != null) {
            uri = intent.getData();
        }
        processReceiveValue(uri);
    }
}
