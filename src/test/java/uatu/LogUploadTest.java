package uatu;

import app.log2.LogManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solrodor.polling.PollingService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import app.log.LogFileOperator;
import app.log2.LogManager;
import app.log.model.ReportModel;
import polling.core.PollingHelper;

/**
 * Job 60: logs are buffered, written to a file once the buffer is full, uploaded on the upload
 * poll and deleted when the server takes them; files past the 48 h expiry are removed.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    interface Check {
        boolean ok();
    }

    private static void waitFor(Check check) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!check.ok()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void writesUploadsAndExpiresLogFiles() throws Exception {
        List<String> uploads = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clientlog/uploadfile", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            int gzip = 0;
            while (!(body[gzip] == 0x1f && body[gzip + 1] == (byte) 0x8b)) {
                gzip++;
            }
            uploads.add(new String(new GZIPInputStream(new ByteArrayInputStream(body, gzip, body.length - gzip)).readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"errno\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        try {
            PollingHelper.INSTANCE.init(app, android.R.drawable.ic_dialog_info, "title", "content");
            long day = 24 * 60 * 60 * 1000L;
            UatuSdk.INSTANCE.init(app, new UatuConfig("ferryman", "http://127.0.0.1:" + server.getAddress().getPort(), day, 2, 2 * day, 2 * day));
            File old = new File(LogFileOperator.INSTANCE.getInfoLogDir(), "1.log");
            assertTrue(old.createNewFile());
            assertTrue(old.setLastModified(System.currentTimeMillis() - 2 * day - 60000));

            UatuSdk.INSTANCE.logInfo(new ReportModel());
            UatuSdk.INSTANCE.logInfo(new ReportModel());
            waitFor(() -> LogFileOperator.INSTANCE.listPendingFiles(LogFileOperator.LogLevel.INFO).size() == 1);

            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            Intent poll;
            while ((poll = shadowOf(app).getNextStartedService()) != null) {
                Robolectric.buildService(PollingService.class, poll).create().startCommand(0, 1);
            }
            waitFor(() -> LogFileOperator.INSTANCE.getInfoLogDir().list().length == 0);
        } finally {
            LogManager.INSTANCE.stopPolling();
            server.stop(0);
        }
        assertEquals(1, uploads.size());
        String[] entries = uploads.get(0).substring(2).split("\\|\\|");
        assertEquals(2, entries.length);
        assertTrue(entries[0], entries[0].contains("\"business_id\":\"ferryman\"") && entries[0].contains("\"content\":\"info\""));
    }
}
