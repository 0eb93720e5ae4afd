package uatu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solrodor.polling.PollingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.log.LogFileOperator;
import app.log.model.ReportModel;

/**
 * As the application's init sets it up (buffer of 10, 48 h expiry, upload poll): logs are
 * written to a file once the buffer is full, uploaded signed to the log server on the poll and
 * deleted when it takes them; files past the expiry are removed.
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
        server.Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        File old = new File(LogFileOperator.INSTANCE.getInfoLogDir(), "1.log");
        assertTrue(old.createNewFile());
        assertTrue(old.setLastModified(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L - 60000));

        for (int i = 0; i < 10; i++) {
            UatuSdk.INSTANCE.logInfo(new ReportModel());
        }
        waitFor(() -> LogFileOperator.INSTANCE.listPendingFiles(LogFileOperator.LogLevel.INFO).size() == 1);

        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Intent poll;
        while ((poll = shadowOf(app).getNextStartedService()) != null) {
            if (PollingService.class.getName().equals(poll.getComponent().getClassName())) {
                Robolectric.buildService(PollingService.class, poll).create().startCommand(0, 1);
            }
        }
        // the upload deletes the file only when the server accepts its signature
        waitFor(() -> LogFileOperator.INSTANCE.getInfoLogDir().list().length == 0);
    }
}
