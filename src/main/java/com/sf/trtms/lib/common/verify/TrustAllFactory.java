/*
 * Builds verifiers that accept every server: a hostname verifier that returns true for any host,
 * and a trust manager whose checks do nothing. HttpsHelper uses it when init is called with
 * isTrustAll set.
 */
package com.sf.trtms.lib.common.verify;

import android.annotation.SuppressLint;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

public class TrustAllFactory extends VerifyFactory {

    @Override
    public HostnameVerifier createHostnameVerifier() {
        return new TrustAllHostnameVerifier();
    }

    @Override
    public X509TrustManager createTrustManager() {
        return new TrustAllX509TrustManager();
    }

    public class TrustAllHostnameVerifier implements HostnameVerifier {

        @SuppressLint("BadHostnameVerifier")
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Returns true for every hostname and session.
            return true;
        }
    }

    public class TrustAllX509TrustManager implements X509TrustManager {

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) {

        }

        /**
         * Empty check bodies mean no chain is ever rejected, for client or server.
         */
        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
