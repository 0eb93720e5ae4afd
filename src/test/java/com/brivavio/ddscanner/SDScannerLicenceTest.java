package com.brivavio.ddscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import activation.ActivationServer;

import org.robolectric.RuntimeEnvironment;

import com.briderex.decoder.Decoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Camera decoding behind the decoder licence: with no licence, opening the scanner asks the
 * activation server (stand-in that always refuses, reached through the hosts file setting),
 * no licence is written and no frame is decoded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.briderex.decoder", shadows = SDScannerLicenceTest.NativeDecoder.class)
public class SDScannerLicenceTest {
    /** Stand-in for the native decoder library (libasdi): holds no licence. */
    @Implements(Decoder.class)
    public static class NativeDecoder {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected int isTheLicenseVaild() {
            return 0;
        }

        @Implementation
        protected String getEncryptData() {
            return "encrypted-request";
        }

        @Implementation
        protected String EncryptText(String text) {
            return "enc:" + text;
        }
    }

    @Test
    public void refusedActivationLeavesDecodingOff() throws Exception {
        ActivationServer.lastRequest = null;
        ActivationServer.mount();

        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        SDScanner scanner = SDScanner.getInstance(context);
        assertTrue(scanner.open(1280, 720));
        scanner.setParams(5, 7);
        scanner.startScan();

        for (int i = 0; i < 200 && ActivationServer.lastRequest == null; i++) {
            Thread.sleep(50);
        }
        assertTrue(ActivationServer.lastRequest, ActivationServer.lastRequest.contains("encryptedRequest=encrypted-request"));
        Thread.sleep(200);
        assertFalse(Decoder.getInstance(context).isThereValidLicense());
        assertFalse(new File(context.getFilesDir(), "ddscanner.lic").exists());
        assertNull(scanner.multiDecodeImage(new byte[1280 * 720 * 3 / 2], 1));
        assertEquals(-1, Decoder.getInstance(context).getSymbologyValue(3));
    }
}
