package com.brivavio.ddscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.briderex.decoder.Decoder;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Camera decoding behind the decoder licence: with no licence, opening the scanner asks the
 * activation server (a local stand-in that always refuses, reached through the JVM proxy setting),
 * no licence is written and no frame is decoded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.briderex.decoder", shadows = SDScannerLicenceTest.NativeDecoder.class)
public class SDScannerLicenceTest {
    private HttpServer server;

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

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Test
    public void refusedActivationLeavesDecodingOff() throws Exception {
        final CountDownLatch asked = new CountDownLatch(1);
        final String[] body = new String[1];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            body[0] = exchange.getRequestURI() + "?" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] refusal = "{\"code\":1,\"data\":{\"code\":1,\"msg\":\"no licence\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, refusal.length);
            exchange.getResponseBody().write(refusal);
            exchange.close();
            asked.countDown();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));

        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        SDScanner scanner = SDScanner.getInstance(context);
        assertTrue(scanner.open(1280, 720));
        scanner.setParams(5, 7);
        scanner.startScan();

        assertTrue(asked.await(10, TimeUnit.SECONDS));
        assertTrue(body[0], body[0].contains("/doAct?encryptedRequest=encrypted-request"));
        Thread.sleep(200);
        assertFalse(Decoder.getInstance(context).isThereValidLicense());
        assertFalse(new File(context.getFilesDir(), "ddscanner.lic").exists());
        assertNull(scanner.multiDecodeImage(new byte[1280 * 720 * 3 / 2], 1));
        assertEquals(-1, Decoder.getInstance(context).getSymbologyValue(3));
    }
}
