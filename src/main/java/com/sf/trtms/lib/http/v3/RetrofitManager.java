/*
 * Builds one shared Retrofit client from the SfHttpClient configuration and hands out service
 * proxies from it, while static helpers edit the shared header interceptor. The base URL and
 * OkHttp client are read once, when the holder class first creates the instance, so SfHttpClient
 * must be configured before the first getInstance call.
 */
package com.sf.trtms.lib.http.v3;

import com.sf.trtms.lib.http.SfHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private Retrofit mRetrofit;

    public static RetrofitManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private RetrofitManager() {
        // Responses are converted with Gson, and service methods can return RxJava types through
        // the call adapter.
        mRetrofit = new Retrofit
                .Builder()
                .baseUrl(SfHttpClient.getInstance().getHttpConfig().globalUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(SfHttpClient.getInstance().getOkHttpClient())
                .build();
    }

    /**
     * The header helpers are static and go straight to SfHttpClient, so they work without building
     * this manager.
     */
    public static void addHeaderParams(String key, String value) {
        SfHttpClient.getInstance().getHttpConfig().httpHeaderInterceptor.addHeaderParams(key, value);
    }

    public static void removeHeaderParams(String key) {
        SfHttpClient.getInstance().getHttpConfig().httpHeaderInterceptor.removeHeaderParams(key);
    }

    public static String getHeaderParams(String key) {
        return SfHttpClient.getInstance().getHttpConfig().httpHeaderInterceptor.getHeaderParams(key);
    }

    public static class InstanceHolder {
        /**
         * Built on the first call to getInstance, and the JVM makes class initialization
         * thread-safe, so there is one instance without locking.
         */
        public final static RetrofitManager instance = new RetrofitManager();

        public static RetrofitManager getInstance() {
            return instance;
        }
    }

    public <T> T createService(Class<T> service) {
        return mRetrofit.create(service);
    }
}
