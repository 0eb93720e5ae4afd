/*
 * Turns a local image path into an upload request and sends it. getParams builds a map holding the
 * object name, laid out as prefix/yyyyMMdd/generated name, and the file's bytes as Base64, reading
 * the file on the io scheduler. upload moves delivery back to io and hands that map to the
 * inherited fetchDataFromNet, which posts it to the image host's putObjectByBase64 path and maps
 * the reply to ImageUploadResult.
 */
package com.sf.tbp.lib.slbase.network.mvvm;

import android.util.Base64;

import com.sf.tbp.lib.slbase.bean.ImageUploadResult;
import com.sf.tbp.lib.slbase.config.SlBaseConfig;
import com.sf.tbp.lib.slbase.util.ImageUploadUtil;
import com.sf.trtms.lib.util.DateUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

public class ImageUploadRepository extends HttpRepository {

    /**
     * 生成图片文件名
     */
    private String generateFileName(final String filePath) {
        // getName drops the directories, so the extension comes from the file name alone: for
        // "IMG_1.jpg" the result is the app user name, the current millis and ".jpg".
        String fileName = new File(filePath).getName();
        int nDot = fileName.lastIndexOf(".");
        if (nDot != -1) {
            return SlBaseConfig.getAppUserName() + System.currentTimeMillis() + fileName.substring(nDot);
        }
        // Without a dot the name is the login number plus millis, with no extension.
        return SlBaseConfig.getLoginNum() + System.currentTimeMillis();
    }

    /**
     * 设置params
     */
    private Flowable<HashMap<String, Object>> getParams(final String filePath, final String prefix) {
        return Flowable.<HashMap<String, Object>>create(emitter -> {
            HashMap<String, Object> params = new HashMap<>();
            String date = DateUtil.formatDate(DateUtil.currentTimeMillis(), "yyyyMMdd");
            params.put("objectName", String.format("%1$s/%2$s/%3$s", prefix, date, generateFileName(filePath)));
            // The whole file is loaded into memory before it is encoded.
            byte[] imageContent = ImageUploadUtil.getImageContent(filePath);
            params.put("fileBase64", Base64.encodeToString(imageContent, Base64.DEFAULT));
            emitter.onNext(params);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Flowable<ImageUploadResult> upload(final String file, final String prefix) {
        return getParams(file, prefix)
                .observeOn(Schedulers.io())
                .flatMap(params -> fetchDataFromNet(
                        ImageUploadUtil.getBaseImgUrl(),
                        "/cfs/oss/putObjectByBase64",
                        params,
                        ImageUploadResult.class)
                );
    }

}
