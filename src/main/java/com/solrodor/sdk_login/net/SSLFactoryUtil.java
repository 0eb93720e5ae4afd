/*
 * Builds the TLS pieces OkHttpTask plugs into its client: a socket factory and a trust manager,
 * both backed by EasyX509TrustManager over the default trust store, and a hostname verifier that
 * defers to the platform default. Both factory methods log any failure and return null instead of
 * throwing.
 */
package com.solrodor.sdk_login.net;

import android.util.Log;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class SSLFactoryUtil {

    public final static String TAG = "SSLFactoryUtil";

    public static HostnameVerifier createHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // The default verifier is looked up on each check, so a later change to it takes
                // effect here.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
    }

    public static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            // A null key-manager array means no client certificate is offered.
            sc.init(null, new TrustManager[] { new EasyX509TrustManager(null) }, new SecureRandom());

            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }

        return ssfFactory;
    }

    /**
     * 创建基于默认信任库的TrustManager，失败时返回null
     */
    public static X509TrustManager createTrustManager() {
        X509TrustManager trustManager = null;
        try {
            trustManager = new EasyX509TrustManager(null);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return trustManager;
    }
}
