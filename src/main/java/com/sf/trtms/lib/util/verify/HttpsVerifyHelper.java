/*
 * Process-wide holder for the chosen verify factory and the public key list that CertTrustManager
 * reads. init must run before getOkHttpClientBuilder, which dereferences the factory. Calling init
 * again replaces the factory, but builders already made keep the old socket factory and trust
 * manager.
 */
package com.sf.trtms.lib.util.verify;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.OkHttpClient;

public class HttpsVerifyHelper {
    private static HttpsVerifyHelper sHttpsVerifyHelper = new HttpsVerifyHelper();
    private HttpsVerifyFactory mHttpsVerifyFactory;
    private final List<String> mPublicKeys = new ArrayList<>();

    private HttpsVerifyHelper() {
    }

    public static HttpsVerifyHelper getInstance() {
        return sHttpsVerifyHelper;
    }

    public static void init(boolean trustAll) {
        sHttpsVerifyHelper.mHttpsVerifyFactory = trustAll ? new TrustAllHttpsVerifyFactory() : new CertHttpsVerifyFactory();
    }

    public HttpsVerifyFactory getHttpsVerifyFactory() {
        return mHttpsVerifyFactory;
    }

    public OkHttpClient.Builder getOkHttpClientBuilder() {
        return new OkHttpClient.Builder()
            .sslSocketFactory(mHttpsVerifyFactory.getSSLSocketFactory(), mHttpsVerifyFactory.getX509TrustManager())
            .hostnameVerifier(mHttpsVerifyFactory.getHostnameVerifier());
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getPublicKeys() {
        return mPublicKeys;
    }

    /**
     * A null or empty collection clears all keys, so a trust manager whose cache is still empty
     * falls back to platform validation.
     */
    public void setPublicKeys(Collection<String> keyList) {
        mPublicKeys.clear();
        if (keyList != null && !keyList.isEmpty()) {
            mPublicKeys.addAll(keyList);
        }
    }
}
