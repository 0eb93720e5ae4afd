/*
 * Holds the app-wide HTTPS configuration. init records the application context and asset path,
 * chooses between pinning and trust-all verification, and starts a background read of the
 * certificate asset. getCertData hands those bytes to CertTrustManager, reading them on the
 * calling thread if the background read has not finished. getOkHttpClientBuilder wires the chosen
 * factory into OkHttp. init must run before any other instance method is used.
 */
package com.sf.trtms.lib.common.verify;

import android.annotation.SuppressLint;
import android.content.Context;

import com.sf.trtms.lib.util.StreamUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpsHelper {

    //单例，仅持有ApplicationContext
    @SuppressLint("StaticFieldLeak")
    private static HttpsHelper sHttpsHelper = new HttpsHelper();
    private Context mContext;
    private String mCertPath;
    private VerifyFactory mVerifyFactory;
    /**
     * volatile so bytes written by the loader thread are visible to the thread that runs the TLS
     * check.
     */
    private volatile byte[] mCertData;

    private HttpsHelper() {
    }

    public static HttpsHelper getInstance() {
        return sHttpsHelper;
    }

    public static void init(Context context, String certPath, boolean isTrustAll) {
        sHttpsHelper.mCertPath = certPath;
        sHttpsHelper.mContext = context.getApplicationContext();
        sHttpsHelper.mVerifyFactory = isTrustAll ? new TrustAllFactory() : new CertFactory();
        //在子线程中预先读取证书文件
        runInThread(() -> sHttpsHelper.mCertData = loadCertData(context.getApplicationContext(), certPath));
    }

    private static byte[] loadCertData(Context context, String certPath) {
        BufferedInputStream bis = null;
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            bis = new BufferedInputStream(context.getAssets().open(certPath));
            int len;
            byte[] buf = new byte[16];
            // Copies the asset in 16-byte chunks until read returns -1 at end of stream.
            while ((len = bis.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtil.closeStream(out);
            StreamUtil.closeStream(bis);
        }
        // Reached only after an IOException. On the loader thread, submit captures this exception
        // in its Future, so mCertData stays null and getCertData later retries and throws on the
        // caller's thread.
        throw new RuntimeException("无法读取证书文件，请确认证书文件在assets目录下！");
    }

    private static void runInThread(Runnable runnable) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                1, 1, 5, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(),
                r -> new Thread(r, "CertLoadThread"));
        // With core timeout enabled and a 5 ms keep-alive, the single worker thread ends shortly
        // after its one task, so no idle thread remains.
        executor.allowCoreThreadTimeOut(true);
        executor.submit(runnable);
    }

    public byte[] getCertData() {
        // This and the background task may both read the asset; either write stores the same
        // bytes.
        if (mCertData == null) {
            mCertData = loadCertData(mContext, mCertPath);
        }
        return mCertData;
    }

    public OkHttpClient.Builder getOkHttpClientBuilder() {
        // Each call returns a new builder, but all share the factory's cached socket factory,
        // trust manager and hostname verifier. The trust manager passed here is the same instance
        // the socket factory's SSLContext uses.
        return new OkHttpClient.Builder()
                .sslSocketFactory(mVerifyFactory.getSSLSocketFactory(), mVerifyFactory.getX509TrustManager())
                .hostnameVerifier(mVerifyFactory.getHostnameVerifier());
    }

    public VerifyFactory getVerifyFactory() {
        return mVerifyFactory;
    }
}
