/*
 * Runs DownloadDispatcher and the upgrade DownloadService against a JDK HttpServer on a loopback
 * port. serve builds a 10000-byte body, registers a redirect path, a file path and a 503 path, and
 * starts a dispatcher. The dispatcher takes requests from a shared queue and reports through a
 * delivery that records percentages, completion or the failure code, and counts down one latch.
 * download puts a request on the queue and waits on that latch, so each test downloads at most
 * once. stop quits the dispatcher and the server after every test.
 */
package com.sf.trtms.lib.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.solrodor.ferryman.upgrade.DownloadService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class DownloadDispatcherTest {
    /**
     * Each byte is its index cast to byte, so the values repeat every 256 bytes and any shifted or
     * lost chunk shows up in the byte comparison.
     */
    private final byte[] body = new byte[10000];
    private HttpServer server;
    private String base;
    private final BlockingQueue<DownloadRequest> queue = new LinkedBlockingQueue<>();
    private final List<Integer> progress = new ArrayList<>();
    /**
     * The latch has a count of one, and only one request is made per test.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * This field and completed are written on the dispatcher's thread before countDown. Because
     * await returns only after that countDown, the test thread sees their values.
     */
    private int failedCode;
    private boolean completed;
    private DownloadDispatcher dispatcher;

    @Before
    public void serve() throws Exception {
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/moved", exchange -> {
            // The handler reads base when a request arrives, and base is set just after start, so
            // the Location header points back at this server's file path.
            exchange.getResponseHeaders().add("Location", base + "/app.apk");
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/app.apk", exchange -> {
            // The declared length equals the body size, which gives the dispatcher a total to
            // compute percentages from.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/busy", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The dispatcher is built after base is known, and it shares the queue that download
        // fills.
        dispatcher = new DownloadDispatcher(queue, new DownloadRequestQueue.DownloadDelivery() {
            @Override
            public void onProgress(DownloadRequest request, long totalBytes, long downloadedBytes, int percent) {
                progress.add(percent);
            }

            @Override
            public void onDownloadComplete(DownloadRequest request) {
                completed = true;
                done.countDown();
            }

            @Override
            public void onDownloadFailed(DownloadRequest request, int errorCode, String errorMsg) {
                failedCode = errorCode;
                done.countDown();
            }
        });
        dispatcher.start();
    }

    @After
    public void stop() {
        // The dispatcher is stopped before the server, so it stops taking requests before the
        // endpoints disappear.
        dispatcher.quit();
        server.stop(0);
    }

    private DownloadRequest download(String path, File target) throws Exception {
        DownloadRequest request = new DownloadRequest(Uri.parse(base + path), Uri.fromFile(target));
        queue.put(request);
        // If no delivery callback comes within 10 seconds, the test fails here and does not hang.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return request;
    }

    @Test
    public void followsTheRedirectAndWritesTheFileWithRisingProgress() throws Exception {
        // The dl directory is not created by the test, so the download has to write into a path
        // whose parent may not exist yet.
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/app.apk");
        // "/moved" only answers with a 302, so the file arrives only if the redirect to /app.apk
        // is followed.
        download("/moved", target);

        assertTrue(completed);
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        // Progress must start at 0, end at 100 and never decrease between callbacks.
        assertEquals(Integer.valueOf(0), progress.get(0));
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.get(i) >= progress.get(i - 1));
        }
    }

    @Test
    public void anUnavailableServerFailsTheDownloadAndLeavesNoFile() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.apk");
        // A file already exists at the target, so the test can check that a failed download
        // removes it rather than leaving old bytes.
        Files.write(target.toPath(), new byte[]{1, 2, 3});
        DownloadRequest request = download("/busy", target);

        assertEquals(503, failedCode);
        // Polls for up to 2 seconds (100 polls of 20 ms) for the state value 32.
        for (int i = 0; i < 100 && request.getDownloadState() != 32; i++) {
            Thread.sleep(20); // the dispatcher sets the state after it calls back
        }
        assertEquals(32, request.getDownloadState());
        assertFalse(target.exists());
    }

    private ShadowService upgrade(String path) throws Exception {
        // The service gets the URL under "download_url" and goes through create and then a start
        // command with flags 0 and start id 1.
        DownloadService service = Robolectric.buildService(DownloadService.class,
                new Intent().putExtra("download_url", base + path)).create().startCommand(0, 1).get();
        ShadowService shadow = shadowOf(service);
        // For up to 2 seconds the loop idles the main looper, so callbacks posted by the download
        // thread run, and it stops once the service has stopped itself.
        for (int i = 0; i < 100 && !shadow.isStoppedBySelf(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadow;
    }

    @Test
    public void theUpgradeServiceStopsWhenItsDownloadFails() throws Exception {
        ShadowService shadow = upgrade("/busy");
        assertTrue(shadow.isStoppedBySelf());
        // A failed download must also leave the foreground state.
        assertTrue(shadow.isForegroundStopped());
    }

    @Test
    public void anEmptyUpgradeFailsWithoutACrash() throws Exception {
        server.createContext("/empty.apk", exchange -> {
            // Status 200 with no body gives the upgrade a zero-byte file, and the test expects the
            // service to stop itself and not crash.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        assertTrue(upgrade("/empty.apk").isStoppedBySelf());
    }
}
