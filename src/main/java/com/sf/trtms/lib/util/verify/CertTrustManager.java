/*
 * Accepts a server certificate chain when a public key on its signature-checked path is in the
 * configured key list, or defers to the platform's default trust manager when no keys are
 * configured. checkServerTrusted first reorders a copy of the chain leaf-first by issuer and
 * subject names and checks validity dates. It then fills a key cache from HttpsVerifyHelper
 * whenever the cache is empty. Finally it walks the path from chain[0], comparing each key as hex.
 */
package com.sf.trtms.lib.util.verify;

import android.annotation.SuppressLint;
import android.util.Log;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CertTrustManager implements X509TrustManager {
    private static final String TAG = "CertTrustManager";
    public static final String CERT_ERROR_MESSAGE = "public key not the same";

    /**
     * Configured keys with spaces removed, filled from HttpsVerifyHelper only while empty, so
     * later key changes are not picked up once it holds entries.
     */
    private final List<String> mLocalKeyList = new ArrayList<>();

    /**
     * Returns the first certificate whose issuer is absent from the list or is itself; for [leaf,
     * inter, root] with a self-signed root that is root, and for [leaf, inter] it is inter because
     * inter's issuer is missing.
     */
    private X509Certificate findRootCert(List<X509Certificate> certificates) {
        X509Certificate rootCert = null;
        for (X509Certificate cert : certificates) {
            X509Certificate signer = findSigner(cert, certificates);
            if (signer == null || signer.equals(cert)) {
                rootCert = cert;
                break;
            }
        }
        return rootCert;
    }

    /**
     * Finds a child by name only: the first other certificate whose issuer DN equals this
     * certificate's subject DN; signatures are not checked here.
     */
    private X509Certificate findSignedCert(X509Certificate signingCert, List<X509Certificate> certificates) {
        X509Certificate signed = null;
        for (X509Certificate cert : certificates) {
            Principal signingCertSubjectDN = signingCert.getSubjectDN();
            Principal certIssuerDN = cert.getIssuerDN();
            if (certIssuerDN.equals(signingCertSubjectDN) && !cert.equals(signingCert)) {
                signed = cert;
                break;
            }
        }
        return signed;
    }

    /**
     * Name-only lookup of the first certificate whose subject DN equals this certificate's issuer
     * DN; for a self-signed certificate this can return the certificate itself.
     */
    private X509Certificate findSigner(X509Certificate subjectCert, List<X509Certificate> certificates) {
        X509Certificate signer = null;
        for (X509Certificate cert : certificates) {
            Principal issuerDN = subjectCert.getIssuerDN();
            Principal certSubjectDN = cert.getSubjectDN();
            if (certSubjectDN.equals(issuerDN)) {
                signer = cert;
                break;
            }
        }
        return signer;
    }

    /**
     * Starts at chain[0] whatever the chain's order and verifies each signature with the next
     * signer's key; for [leaf, inter, root] it verifies leaf by inter and inter by root, then
     * stops because root's signer is already on the path.
     */
    private List<X509Certificate> buildVerifiedPath(X509Certificate[] chain) throws CertificateException {
        List<X509Certificate> certificates = Arrays.asList(chain);
        List<X509Certificate> path = new ArrayList<>();
        X509Certificate cert = chain[0];
        path.add(cert);
        X509Certificate signer = findSigner(cert, certificates);
        while (signer != null && !path.contains(signer)) {
            try {
                // A signature that fails to verify aborts the whole check rather than shortening
                // the path.
                cert.verify(signer.getPublicKey());
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            path.add(signer);
            cert = signer;
            signer = findSigner(cert, certificates);
        }
        return path;
    }

    /**
     * Initialising with a null KeyStore loads the system's default trust anchors; a new manager is
     * built on every call.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("no default X509TrustManager");
    }

    /**
     * Fills the result from the end: root goes last, then each name-matched child one slot
     * earlier, so [leaf, root, inter] becomes [leaf, inter, root].
     */
    private X509Certificate[] reorderCertificateChain(X509Certificate[] chain) {
        X509Certificate[] reorderedChain = new X509Certificate[chain.length];
        List<X509Certificate> certificates = Arrays.asList(chain);
        int position = chain.length - 1;
        X509Certificate rootCert = findRootCert(certificates);
        reorderedChain[position] = rootCert;
        X509Certificate cert = rootCert;
        // Stops when no child is found or slot 0 is filled; unreached slots stay null, and only
        // the first child of a branching chain is followed.
        while ((cert = findSignedCert(cert, certificates)) != null && position > 0) {
            reorderedChain[--position] = cert;
        }
        return reorderedChain;
    }

    @SuppressLint({"TrustAllX509TrustManager"})
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
        // not need to check client's certificate.
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        Log.d(TAG, "checkServerTrusted.");
        X509Certificate[] copy = Arrays.copyOf(chain, chain.length);
        copy = reorderCertificateChain(copy);
        // Certificates left out by the reorder are null and are skipped here.
        for (X509Certificate cert : copy) {
            if (cert != null) {
                cert.checkValidity();
            }
        }
        // Locking keeps two concurrent handshakes from both seeing an empty cache and adding the
        // keys twice.
        synchronized (mLocalKeyList) {
            if (mLocalKeyList.isEmpty()) {
                List<String> serverCertList = HttpsVerifyHelper.getInstance().getPublicKeys();
                for (String cert : serverCertList) {
                    // Spaces are stripped so a key configured as "30 82 01" is stored as "308201".
                    mLocalKeyList.add(cert.replace(" ", ""));
                }
            }
        }

        if (mLocalKeyList.isEmpty()) {
            Log.d(TAG, "mLocalKeyList is empty.");
            // With nothing configured, the original unreordered chain goes through the platform's
            // normal validation.
            platformTrustManager().checkServerTrusted(chain, authType);
            return;
        }
        for (X509Certificate cert : buildVerifiedPath(chain)) {
            // The reordered copy above may leave path certificates out; each is checked here.
            cert.checkValidity();
            PublicKey publicKey = cert.getPublicKey();
            // Hex of the encoded key read as a positive number, lowercase and without leading zero
            // digits, so configured keys must use the same form to match.
            String resultPublicKey = new BigInteger(1, publicKey.getEncoded()).toString(16);
            // One match anywhere on the path, whether leaf, intermediate or root, accepts the
            // chain; the platform trust store is not consulted in this branch.
            if (mLocalKeyList.contains(resultPublicKey)) {
                return;
            }
        }

        Log.e(TAG, "CertificateException： public key not the same.");
        throw new CertificateException(CERT_ERROR_MESSAGE);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

}
