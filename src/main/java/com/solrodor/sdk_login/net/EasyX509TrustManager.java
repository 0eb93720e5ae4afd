/*
 * Wraps the platform's default X509 trust manager, built from the key store given to the
 * constructor, and forwards every client check, server check and issuer query to it, so
 * certificate decisions are the default ones.
 */
package com.solrodor.sdk_login.net;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 基于默认信任库的X509TrustManager，证书校验交给系统默认的TrustManager
 *
 */
public class EasyX509TrustManager implements X509TrustManager {

    /**
     * Set once by the constructor to the first trust manager the factory returns; each override
     * below delegates to it.
     */
    public X509TrustManager standardTrustManager = null;

    /**
     * Constructor for EasyX509TrustManager.
     */
    public EasyX509TrustManager(KeyStore keystore) throws NoSuchAlgorithmException, KeyStoreException {
        super();
        TrustManagerFactory factory = null;
        // A null key store makes the factory use the system's default trust material, which is how
        // SSLFactoryUtil calls this constructor.
        factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keystore);
        TrustManager[] trustmanagers = factory.getTrustManagers();
        // The cast below needs at least one entry, so an empty array is reported as
        // NoSuchAlgorithmException.
        if (trustmanagers.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        this.standardTrustManager = (X509TrustManager) trustmanagers[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        this.standardTrustManager.checkClientTrusted(certificates, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return this.standardTrustManager.getAcceptedIssuers();
    }

    @Override
    public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        this.standardTrustManager.checkServerTrusted(certificates, authType);
    }
}
