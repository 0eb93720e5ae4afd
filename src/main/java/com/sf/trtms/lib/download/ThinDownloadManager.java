/*
 * Singleton that gives download code the SSL socket factory, trust manager and hostname verifier
 * from HttpsVerifyHelper's current factory.
 */
package com.sf.trtms.lib.download;

import com.sf.trtms.lib.util.verify.HttpsVerifyFactory;
import com.sf.trtms.lib.util.verify.HttpsVerifyHelper;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The HTTPS side of downloads: the verification that HttpsVerifyHelper chose (certificate pinning
 * unless it was set to trust all).
 */
public class ThinDownloadManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ThinDownloadManager sInstance = new ThinDownloadManager();

    public static ThinDownloadManager getInstance() {
        return sInstance;
    }

    private HttpsVerifyFactory factory() {
        // If nothing has set a factory yet, this calls init(false) first, so each getter works
        // without an earlier explicit init.
        if (HttpsVerifyHelper.getInstance().getHttpsVerifyFactory() == null) {
            HttpsVerifyHelper.init(false);
        }
        return HttpsVerifyHelper.getInstance().getHttpsVerifyFactory();
    }

    public SSLSocketFactory getSSLSocketFactory() {
        return factory().getSSLSocketFactory();
    }

    public X509TrustManager getX509TrustManager() {
        return factory().getX509TrustManager();
    }

    public HostnameVerifier getHostnameVerifier() {
        return factory().getHostnameVerifier();
    }
}
