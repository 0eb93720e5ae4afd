/*
 * Lazily creates and caches the hostname verifier, trust manager and TLS socket factory for one
 * HTTPS setup, with subclasses deciding the verifier and trust manager. The socket factory is
 * built around the cached trust manager, so the pair handed to OkHttp share one instance.
 */
package com.sf.trtms.lib.util.verify;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public abstract class HttpsVerifyFactory {

    private HostnameVerifier mHostnameVerifier;
    private SSLSocketFactory mSSLSocketFactory;
    private X509TrustManager mX509TrustManager;

    /**
     * If building the TLS context fails with the given random source, it retries once with null so
     * SSLContext picks its default source; a second failure returns null and does not recurse
     * again.
     */
    private SSLSocketFactory createSslSocketFactory(SecureRandom secureRandom) {
        SSLSocketFactory result = null;
        try {
            TrustManager[] trustManagers = new TrustManager[]{getX509TrustManager()};
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers leave the provider's default; the only trust manager is the cached
            // one.
            sslContext.init(null, trustManagers, secureRandom);
            result = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        if (result == null && secureRandom != null) {
            result = createSslSocketFactory(null);
        }

        return result;
    }

    public HostnameVerifier getHostnameVerifier() {
        if (mHostnameVerifier == null) {
            mHostnameVerifier = createHostnameVerifier();
        }
        return mHostnameVerifier;
    }

    public SSLSocketFactory getSSLSocketFactory() {
        // Runs on every call, before any SecureRandom is created here.
        PRNGFixes.apply();
        if (mSSLSocketFactory == null) {
            mSSLSocketFactory = createSslSocketFactory(new SecureRandom());
        }
        return mSSLSocketFactory;
    }

    public X509TrustManager getX509TrustManager() {
        if (mX509TrustManager == null) {
            mX509TrustManager = createTrustManager();
        }
        return mX509TrustManager;
    }

    public abstract HostnameVerifier createHostnameVerifier();

    public abstract X509TrustManager createTrustManager();

}
