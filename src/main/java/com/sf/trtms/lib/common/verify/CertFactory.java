/*
 * Supplies the pinning setup: OkHttp's standard hostname check, plus a CertTrustManager that
 * compares server keys against the bundled certificate.
 */
package com.sf.trtms.lib.common.verify;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * 自定义证书校验
 *
 */
public class CertFactory extends VerifyFactory {

    @Override
    public HostnameVerifier createHostnameVerifier() {
        return OkHostnameVerifier.INSTANCE;
    }

    @Override
    public X509TrustManager createTrustManager() {
        return new CertTrustManager();
    }
}
