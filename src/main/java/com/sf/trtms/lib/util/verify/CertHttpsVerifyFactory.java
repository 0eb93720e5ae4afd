/*
 * Supplies the pinning setup: OkHttp's standard hostname check plus a CertTrustManager that
 * matches server public keys against the configured key list.
 */
package com.sf.trtms.lib.util.verify;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

public class CertHttpsVerifyFactory extends HttpsVerifyFactory {

    @Override
    public HostnameVerifier createHostnameVerifier() {
        return OkHostnameVerifier.INSTANCE;
    }

    @Override
    public X509TrustManager createTrustManager() {
        return new CertTrustManager();
    }

}
