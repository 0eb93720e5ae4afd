package com.sf.tbp.lib.slbase.glide;

import android.app.ActivityManager;
import android.content.Context;

import com.sf.trtms.lib.util.init.DirUtil;


import d.b.a.c_2;
import d.b.a.d_2;
import d.b.a.i_2;
import d.b.a.p.p.b0.g_2;
import d.b.a.r.a_2;
import d.b.a.t.h_2;

import java.io.InputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

/**
 * 图片加载：通过继承与重写，使得OKHTTP能加载HTTPS请求，还可以对图片进行缓存
 * */
public class MyGlide extends a_2 {

    /**
     * 60 × 1024 × 1024 = 62,914,560 bytes.
     */
    private static final long DISK_CACHE_SIZE = 60L * 1024L * 1024L;

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }


    @Override
    public void registerComponents(Context context, c_2 glide,
            i_2 registry) {
        super.registerComponents(context, glide, registry);

        // A new client is built on every registration, and its hostnames are checked by
        // DomainHostnameVerifier.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.hostnameVerifier(new DomainHostnameVerifier());
        registry.r(d.b.a.p.q.g_2.class, InputStream.class,
            new d.b.a.o.a.c_2.a_2(builder.build()));
    }

    public class DomainHostnameVerifier implements HostnameVerifier {

        /**
         * A host passes only if its name ends with the listed suffix and the platform's default
         * verifier also accepts the session for it.
         */
        @Override
        public boolean verify(String hostname, SSLSession session) {
            //只接受指定域名，且证书须与主机名匹配
            return hostname.endsWith("logistics.example")
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    //设置缓存路径
    @Override
    public void applyOptions(Context context, d_2 builder) {
        super.applyOptions(context, builder);

        // This is the heap budget in bytes, and the memory cache gets one eighth of it. For
        // example, a memory class of 256 gives 268,435,456 bytes and a 33,554,432-byte cache. The
        // 1024L factors make the multiplication long, so it cannot overflow int.
        long MAX_MEM;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            //判断是否低内存运行
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, which halves bitmap memory
            // while the system reports low memory.
            if (memoryInfo.lowMemory) {
                builder.c(new h_2().format(d.b.a.p.b_2.PREFER_RGB_565));
            } else {
                builder.c(new h_2().format(d.b.a.p.b_2.PREFER_ARGB_8888));
            }
            //getMemoryClass 的单位是 M，换算为字节
            MAX_MEM = activityManager.getMemoryClass() * 1024L * 1024L;
        } else {
            // Without an ActivityManager, no format is set and the budget falls back to the VM's
            // maximum heap in bytes.
            MAX_MEM = Runtime.getRuntime().maxMemory();
        }

        //内存缓存
        builder.e(new g_2(MAX_MEM / 8))
                //文件缓存
                .d(new d.b.a.p.p.b0.d_2(DirUtil.getImageCacheDir(), DISK_CACHE_SIZE));

    }
}
