/*
 * Despite the class name, uses OkHttp's standard hostname check and the platform's default X509
 * trust manager built from the system trust store. Failures while locating that trust manager
 * surface as unchecked IllegalStateException. They pass through getX509TrustManager and
 * getSSLSocketFactory, since createSslSocketFactory catches only NoSuchAlgorithmException and
 * KeyManagementException.
 */
package com.sf.trtms.lib.util.verify;

import android.annotation.SuppressLint;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

public class TrustAllHttpsVerifyFactory extends HttpsVerifyFactory {

    @Override
    public HostnameVerifier createHostnameVerifier() {
        return new TrustAllHostnameVerifier();
    }

    @Override
    public X509TrustManager createTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trust anchors.
            factory.init((KeyStore) null);
            // The first X509TrustManager returned is used; any other managers are ignored.
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no default X509TrustManager");
    }

    /**
     * Delegates fully to OkHostnameVerifier, so it accepts exactly the hostnames that the standard
     * check accepts.
     */
    public class TrustAllHostnameVerifier implements HostnameVerifier {
        @SuppressLint("BadHostnameVerifier")
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return OkHostnameVerifier.INSTANCE.verify(hostname, session);
        }
    }

    public class TrustAllX509TrustManager implements X509TrustManager {
        @SuppressLint({"TrustAllX509TrustManager"})
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @SuppressLint({"TrustAllX509TrustManager"})
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

}
