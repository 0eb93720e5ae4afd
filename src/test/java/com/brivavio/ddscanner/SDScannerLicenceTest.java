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

import java.io.File;

/**
 * Camera decoding behind the decoder licence: with no licence, opening the scanner asks the
 * activation server (stand-in that always refuses, reached through the hosts file setting),
 * no licence is written and no frame is decoded. The native library is the stand-in decoder.NativeDecoder
 * (stubs/robolectric, in force through robolectric.properties).
 */
@RunWith(RobolectricTestRunner.class)
public class SDScannerLicenceTest {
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
