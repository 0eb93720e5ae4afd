/*
 * Passes a page's file-input requests and its load progress to BaseWebFragment. A chooser request
 * is turned into a video-recording or camera intent from the camera helper, chosen by accept type.
 * That intent is started for result with request code 2 or 1, and the fragment's onActivityResult
 * routes the outcome back by the same code. Progress updates go straight to the fragment's
 * progress bar.
 */
package com.sf.trtms.lib.base.base;

import android.content.Intent;
import android.net.Uri;

import com.sf.trtms.lib.logger.Logger;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class DefaultWebChromeClient extends WebChromeClient {

    private static final String TAG = "DefaultWebChromeClient";

    /**
     * camera REQUEST CODE
     */
    public static final int REQUEST_CODE_CAMERA = 1;
    /**
     * video REQUEST CODE
     */
    public static final int REQUEST_CODE_VIDEO = 2;

    /**
     * Set by the public constructor and dereferenced by every callback.
     */
    public BaseWebFragment mWebFragment;

    /**
     * use no arguments constructor, it's will happen some exception
     */
    private DefaultWebChromeClient() {
    }

    public DefaultWebChromeClient(BaseWebFragment webFragment) {
        mWebFragment = webFragment;
    }

    /**
     * 选择相机回调
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                     FileChooserParams fileChooserParams) {
        // If the fragment has no context, false is returned and nothing is started.
        if (mWebFragment.getContext() == null) return false;
        int requestCode = REQUEST_CODE_CAMERA;   //图片
        Intent intent = null;

        // Only the first accept type decides. A type containing video, for example video/mp4,
        // starts recording with the fragment's time and quality limits; anything else, for example
        // .png, starts the camera. With no accept types, nothing is started, yet true is still
        // returned.
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
            String acceptType = fileChooserParams.getAcceptTypes()[0];
            Logger.d(TAG, "acceptType:" + acceptType);
            //APP端逻辑处理，accept可能是 .png .jpg .mp4, video/mp4, video/*
            if (acceptType.contains("video")) { //视频
                requestCode = REQUEST_CODE_VIDEO;
                //拍视频
                intent = WebViewCallCameraHelper.getInstance().callVideoAboveL(mWebFragment.getRecordVideoTime(),mWebFragment.getRecordVideoQuality(), valueCallback);
            } else {                                    //图片
                intent = WebViewCallCameraHelper.getInstance().callCameraAboveL(mWebFragment.getContext(), valueCallback);
            }

            mWebFragment.startActivityForResult(intent,requestCode);
        }

        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        if (mWebFragment.getContext() == null) return;
        int requestCode = REQUEST_CODE_CAMERA;
        Intent intent = null;
        // Makes the same choice as onShowFileChooser for the single-Uri callback; a null
        // acceptType selects the camera.
        if (acceptType != null && acceptType.contains("video")) {
            requestCode = REQUEST_CODE_VIDEO;
            //拍视频
            intent = WebViewCallCameraHelper.getInstance().callVideoBelow (mWebFragment.getRecordVideoTime(),mWebFragment.getRecordVideoQuality(), valueCallback);
        } else {
            intent = WebViewCallCameraHelper.getInstance().callCameraBelow(mWebFragment.getContext(), valueCallback);
        }

        mWebFragment.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // Forwards each value unchanged; the fragment hides the bar only at 100.
        mWebFragment.setProgressChanged(newProgress);
    }
}
