/*
 * Holds one shared OkHttp client and runs requests asynchronously, delivering results on the
 * Android main thread. getAsynHttp enqueues a call; on OkHttp's callback thread a 200 body is read
 * into a string, and both success and failure are posted through a main-looper Handler to the
 * caller's ResultCallBack. Non-200 codes, network errors and body-read errors all end in onError,
 * and a null callback drops the result.
 */
package com.solrodor.sdk_login.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpTask {

    public final static String TAG = "OkHttpTask";

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built object to other
     * threads.
     */
    public static volatile OkHttpTask instance;
    public OkHttpClient mOkHttpClient;
    public Handler mHandler;

    public OkHttpTask(Context context) {
        // Can be null, for example when external storage is unavailable; the client is then built
        // without a disk cache.
        File cacheFile = context.getExternalCacheDir();

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .sslSocketFactory(SSLFactoryUtil.createSSLSocketFactory(), SSLFactoryUtil.createTrustManager())
                .hostnameVerifier(SSLFactoryUtil.createHostnameVerifier());

        if (cacheFile != null) {
            // 10 * 1024 * 1024 = 10,485,760 bytes of response cache.
            builder.cache(new Cache(cacheFile.getAbsoluteFile(), 10 * 1024 * 1024));
        }

        mOkHttpClient = builder.build();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static OkHttpTask getInstance(Context context) {
        if (instance == null) {
            synchronized (OkHttpTask.class) {
                if (instance == null) {
                    instance = new OkHttpTask(context);
                }
            }
        }
        return instance;
    }

    private void dealResult(Call call, final ResultCallBack callBack) {
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                sendFailedCallBack(call.request(), e, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    sendSuccessCallBack(call.request(), response, callBack);
                } catch (IOException e) {
                    // A body that fails to read is reported as an error too.
                    sendFailedCallBack(call.request(), e, callBack);
                } finally {
                    // Closes the body on every path, even after body.string() has consumed it, so
                    // the connection is released when the callback is null or the code is not 200.
                    ResponseBody body = response.body();
                    if (body != null) {
                        body.close();
                    }
                }
            }
        });
    }

    private void sendFailedCallBack(final Request request, final IOException e, final ResultCallBack callBack) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onError(request, e);
                }
            }
        });
    }

    private void sendSuccessCallBack(Request request, Response response, final ResultCallBack callBack) throws IOException {
        if (callBack != null) {
            final ResponseBody body = response.body();
            final int code = response.code();
            // Only a non-null body with status 200 counts as success; any other code, e.g. 404,
            // becomes an IOException with a message such as "Not Found: with 404".
            if (body != null && code == 200) {
                // Read here on the OkHttp thread, because the finally block in dealResult closes
                // the body before the posted runnable runs.
                final String result = body.string();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callBack.onResponse(result);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                String error = response.message() + ": with " + code;
                Log.e(TAG, error);

                sendFailedCallBack(request, new IOException(error), callBack);
            }
        }
    }

    public void getAsynHttp(Request request, ResultCallBack callBack) {

        Call call = mOkHttpClient.newCall(request);
        dealResult(call, callBack);
    }

}
