/*
 * Checks HttpsVerifyHelper's two modes and the public-key pinning of its CertTrustManager.
 * init(true) gives the trust-all factory and init(false) the pinning one. The pin is built from a
 * fixed certificate as the hex of its encoded public key and set in the helper's key list, which
 * the trust manager checks on each checkServerTrusted. The key list is set back to null at the
 * end, because it lives on the helper from getInstance and not on the test.
 */
package com.sf.trtms.lib.util.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Collections;

import javax.net.ssl.X509TrustManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpsVerifyHelperTest {
    /** A self-signed certificate of courier.example (EC P-256, valid until 2126). */
    private static final String CERT = "MIIBizCCATGgAwIBAgIUOM4wovaF52/A6T2QuxaMGuXrAwcwCgYIKoZIzj0EAwIwGjEYMBYGA1UEAwwPY291cmllci5leGFtcGxlMCAXDTI2MTIxNTIwNDQ0MFoYDzIxMjYxMTIxMjA0NDQwWjAaMRgwFgYDVQQDDA9jb3VyaWVyLmV4YW1wbGUwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAAR8xh8zjv6gw07DmbHmCpukXTkmgeVhufvvkH9BoigFcvZ6Mf1fYYDxISjohu1kIvsI26Cu35jbJd2ayE2D7DAuo1MwUTAdBgNVHQ4EFgQUm6tlh79HsorKdBunF801Or4Vrs4wHwYDVR0jBBgwFoAUm6tlh79HsorKdBunF801Or4Vrs4wDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNIADBFAiApz6o8dvoU2FkJGFj3sudbeO6H3MdPcaW5G1A1Ct7urAIhALUWaHib44Iwi9KsDzBIQRFTmX7mrrJQBJN5MWQ1a3oC";

    private static X509Certificate cert() throws Exception {
        // The Base64 text is decoded to DER bytes and parsed by the standard X.509 factory.
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(CERT)));
    }

    @Test
    public void pinningAcceptsOnlyAChainCarryingAPinnedKey() throws Exception {
        X509Certificate cert = cert();
        // A signum of 1 reads the key bytes as a positive number, and toString(16) writes it as
        // lowercase hex without leading zeros.
        String pin = new BigInteger(1, cert.getPublicKey().getEncoded()).toString(16);

        HttpsVerifyHelper.init(true);
        assertTrue(HttpsVerifyHelper.getInstance().getHttpsVerifyFactory() instanceof TrustAllHttpsVerifyFactory);
        HttpsVerifyHelper.init(false);
        X509TrustManager pinned = HttpsVerifyHelper.getInstance().getHttpsVerifyFactory().getX509TrustManager();
        assertTrue(pinned instanceof CertTrustManager);

        // The pin is split by a space after its first 8 hex characters. The test expects it still
        // to match, so whitespace inside a pin does not affect the check.
        HttpsVerifyHelper.getInstance().setPublicKeys(Collections.singletonList(pin.substring(0, 8) + " " + pin.substring(8)));
        // Returning without an exception means the one-certificate chain is accepted.
        pinned.checkServerTrusted(new X509Certificate[]{cert}, "ECDHE_ECDSA");

        // The only pin is now a different string, so no key in the chain matches it.
        HttpsVerifyHelper.getInstance().setPublicKeys(Collections.singletonList("3082abcd"));
        try {
            // A new CertTrustManager is expected to read the same helper keys and reject the chain
            // with its fixed message.
            new CertTrustManager().checkServerTrusted(new X509Certificate[]{cert}, "ECDHE_ECDSA");
            fail("a chain without a pinned key passed");
        } catch (CertificateException e) {
            assertEquals(CertTrustManager.CERT_ERROR_MESSAGE, e.getMessage());
        }
        // The keys are cleared so the pin does not carry over to other tests.
        HttpsVerifyHelper.getInstance().setPublicKeys(null);
    }
}
