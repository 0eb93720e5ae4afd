/*
 * Lazily builds and caches the three TLS parts an OkHttp client needs, leaving subclasses to
 * supply the hostname verifier and the trust manager. The socket factory is built from an
 * SSLContext that uses the cached trust manager. The manager given to OkHttp is therefore the same
 * one that performs the checks.
 */
package com.sf.trtms.lib.common.verify;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public abstract class VerifyFactory {

    private HostnameVerifier mHostnameVerifier;
    private SSLSocketFactory mSSLSocketFactory;
    private X509TrustManager mX509TrustManager;

    public abstract HostnameVerifier createHostnameVerifier();

    public abstract X509TrustManager createTrustManager();

    private SSLSocketFactory createSslSocketFactory(SecureRandom secureRandom) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; the trust manager comes
            // from getX509TrustManager, so it is created and cached once.
            sslContext.init(null, new TrustManager[]{getX509TrustManager()}, secureRandom);
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // On failure, retries once with a null SecureRandom, which lets SSLContext use its default
        // source. A second failure returns null, so getSSLSocketFactory leaves its cache empty and
        // tries again on the next call.
        return secureRandom != null ? createSslSocketFactory(null) : null;
    }

    public HostnameVerifier getHostnameVerifier() {
        if (mHostnameVerifier == null) {
            mHostnameVerifier = createHostnameVerifier();
        }
        return mHostnameVerifier;
    }

    public SSLSocketFactory getSSLSocketFactory() {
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
}
