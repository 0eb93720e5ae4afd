/*
 * Configures Glide for the app. It routes GlideUrl loading through an OkHttp client that has a
 * host-name check, picks the default bitmap format from the device's memory state, and sizes the
 * memory and disk caches. Glide calls applyOptions while it builds its instance and
 * registerComponents when it registers its loaders.
 */
package com.sf.tbp.lib.slbase.glide;

import android.app.ActivityManager;
import android.content.Context;

import com.sf.trtms.lib.util.init.DirUtil;


import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

/**
 * 图片加载：通过继承与重写，使得OKHTTP能加载HTTPS请求，还可以对图片进行缓存
 * */
public class MyGlide extends AppGlideModule {

    /**
     * 60 * 1024 * 1024 = 62,914,560 bytes for the disk cache in DirUtil's image directory.
     */
    private static final long DISK_CACHE_SIZE = 60L * 1024L * 1024L;

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from also scanning the manifest for GlideModule entries.
        return false;
    }


    @Override
    public void registerComponents(Context context, Glide glide,
            Registry registry) {
        super.registerComponents(context, glide, registry);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.hostnameVerifier(new DomainHostnameVerifier());
        // Uses replace rather than append, so this OkHttp loader takes the place of the one
        // already registered for GlideUrl to InputStream.
        registry.replace(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class,
            new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(builder.build()));
    }

    /**
     * Only HTTPS connections consult this check. A host that fails either condition makes OkHttp
     * reject the connection, so images from other domains fail to load.
     */
    public class DomainHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            //只接受指定域名，且证书须与主机名匹配
            return hostname.endsWith("logistics.example")
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    //设置缓存路径
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);

        // The memory cache gets one eighth of the budget: a memory class of 256 MB gives
        // 268,435,456 bytes and an LRU cache of 33,554,432 bytes. Without an ActivityManager, the
        // VM's maxMemory is the budget instead.
        long maxMemory;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            //判断是否低内存运行
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, which halves bitmap memory
            // while the system reports low memory.
            if (memoryInfo.lowMemory) {
                builder.setDefaultRequestOptions(new RequestOptions().format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565));
            } else {
                builder.setDefaultRequestOptions(new RequestOptions().format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888));
            }
            //getMemoryClass 的单位是 M，换算为字节
            maxMemory = activityManager.getMemoryClass() * 1024L * 1024L;
        } else {
            maxMemory = Runtime.getRuntime().maxMemory();
        }

        //内存缓存
        builder.setMemoryCache(new LruResourceCache(maxMemory / 8))
                //文件缓存
                .setDiskCache(new com.bumptech.glide.load.engine.cache.DiskLruCacheFactory(DirUtil.getImageCacheDir(), DISK_CACHE_SIZE));

    }
}
