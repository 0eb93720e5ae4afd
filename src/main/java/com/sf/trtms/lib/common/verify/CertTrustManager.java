/*
 * Validates a server's certificate chain and pins it to the public key of a certificate read from
 * the app's assets. checkServerTrusted first rebuilds the chain in leaf-to-root order by matching
 * issuer and subject names, so certificates sent in any order are handled. It then checks each
 * certificate's validity dates and that each one is signed by the next. It accepts the connection
 * only if some certificate in the chain carries the same encoded public key as the local
 * certificate. That local key is loaded once through HttpsHelper and then cached.
 */
package com.sf.trtms.lib.common.verify;

import android.annotation.SuppressLint;

import com.sf.trtms.lib.util.StreamUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.X509TrustManager;

/**
 * 自定义证书校验器
 * 
 */
public class CertTrustManager implements X509TrustManager {

    /**
     * Public key of the bundled certificate; null until the first checkServerTrusted call loads
     * it, then reused for every later check.
     */
    private PublicKey mLocalPublicKey;

    /**
     * 在证书列表当中查找Root CA证书
     *
     * @param certificates 证书列表
     * @return Root CA证书
     */
    private X509Certificate findRootCert(List<X509Certificate> certificates) {
        X509Certificate rootCert = null;

        // Picks the first certificate whose issuer is missing from the list or is itself. A
        // self-signed root matches itself through findSigner, and a chain without its root yields
        // its topmost intermediate instead.
        for (X509Certificate cert : certificates) {
            X509Certificate signCert = findSigner(cert, certificates);
            //如果为空，意味着这个就是Root CA证书，因为Root CA证书是CA认证中心给自己签名的
            //自己签名自己的证书的意思就是，Issuer = Subject
            if (signCert == null || signCert.equals(cert)) {
                rootCert = cert;
                break;
            }
        }
        return rootCert;
    }

    /**
     * 在证书列表当中查找签发targetCert的证书
     *
     * @param targetCert   需要查找签发者的证书
     * @param certificates 证书列表
     * @return 签发targetCert的证书
     */
    private X509Certificate findSigner(X509Certificate targetCert, List<X509Certificate> certificates) {
        X509Certificate signCert = null;
        // Matches by distinguished name only, not by signature, and returns the first hit;
        // signatures are verified later in checkServerTrusted.
        for (X509Certificate cert : certificates) {
            Principal issuerDN = targetCert.getIssuerDN();
            Principal subjectDN = cert.getSubjectDN();
            if (subjectDN.equals(issuerDN)) {
                signCert = cert;
                break;
            }
        }
        return signCert;
    }

    /**
     * 在证书列表当中查找由certificate签发的证书
     *
     * @param certificate  签名证书
     * @param certificates 证书列表
     * @return 由certificate签发的证书
     */
    private X509Certificate findSignedCert(X509Certificate certificate, List<X509Certificate> certificates) {
        X509Certificate signedCert = null;
        for (X509Certificate cert : certificates) {
            Principal subjectDN = certificate.getSubjectDN();
            Principal issuerDN = cert.getIssuerDN();
            // Excluding the certificate itself keeps a self-signed root, whose issuer equals its
            // own subject, from being returned as its own child.
            if (issuerDN.equals(subjectDN) && !cert.equals(certificate)) {
                signedCert = cert;
                break;
            }
        }
        return signedCert;
    }

    /**
     * 重新排序证书链
     * Root CA证书排在末位,其下级证书依次向前排列
     *
     * @param certificates 打乱顺序的证书链
     * @return 排好序的证书链
     */
    private X509Certificate[] reorderCertificateChain(X509Certificate[] certificates) {
        X509Certificate[] orderedCertificates = new X509Certificate[certificates.length];
        List<X509Certificate> remainCertificates = Arrays.asList(certificates);
        // Slots fill from the end backwards: for input [leaf, root, intermediate], root goes to
        // index 2, intermediate to 1 and leaf to 0, giving [leaf, intermediate, root].
        int position = remainCertificates.size() - 1;

        //首先查找到Root CA
        X509Certificate certificate = findRootCert(remainCertificates);
        orderedCertificates[position] = certificate;

        //根据Root CA依次查找出下一级证书
        do {
            certificate = findSignedCert(certificate, remainCertificates);
            // Stops when no child is found or the array is full; any slot never reached stays
            // null, which checkServerTrusted reports as an incomplete chain.
            if (certificate != null && position > 0) {
                orderedCertificates[--position] = certificate;
            } else {
                break;
            }
        } while (true);
        return orderedCertificates;
    }

    @Override
    public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        certificates = reorderCertificateChain(Arrays.copyOf(certificates, certificates.length));
        for (X509Certificate certificate : certificates) {
            if (certificate == null) {
                throw new CertificateException("certificate chain incomplete");
            }
            // checkValidity throws a CertificateException subclass when the current time is
            // outside the certificate's validity window.
            certificate.checkValidity();
        }
        // Certificate i must be signed by the key of certificate i+1, so this needs the
        // leaf-to-root order built above.
        for (int i = 0; i < certificates.length - 1; i++) {
            try {
                certificates[i].verify(certificates[i + 1].getPublicKey());
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
        }
        // getCertData may read the asset synchronously here if the background read started in
        // HttpsHelper.init has not finished; it throws a RuntimeException if the asset cannot be
        // read.
        if (mLocalPublicKey == null) {
            InputStream cerIs = new BufferedInputStream(new ByteArrayInputStream(HttpsHelper.getInstance().getCertData()));
            Certificate cerCertificate = CertificateFactory.getInstance("X.509").generateCertificate(cerIs);
            mLocalPublicKey = cerCertificate.getPublicKey();
            StreamUtil.closeStream(cerIs);
        }

        // The pin passes if any certificate in the chain, whether leaf, intermediate or root, has
        // byte-for-byte the same encoded public key as the bundled one.
        for (X509Certificate certificate : certificates) {
            PublicKey remotePublicKey = certificate.getPublicKey();
            if (Arrays.equals(mLocalPublicKey.getEncoded(), remotePublicKey.getEncoded())) {
                return;
            }
        }
        throw new CertificateException("public key not the same");
    }

    /**
     * Accepts any client chain without checks; this class verifies only server certificates.
     */
    @SuppressLint("TrustAllX509TrustManager")
    @Override
    public void checkClientTrusted(X509Certificate[] certificates, String authType) {

    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array reports no accepted issuers.
        return new X509Certificate[0];
    }
}
