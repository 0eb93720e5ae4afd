package com.solrodor.ghostinmatrix.lib_android_shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.solrodor.ferryman.FerrymanCoreService;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * The app's start hands FerrymanCoreService to ServiceLauncher, and home on duty starts it
 * (LocationUploadManager.start); the service schedules its periodic job and a 60 s timer, and the
 * timer, the job and the manifest's wake-up receiver start it again.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    @After
    public void realClocks() {
        RxJavaPlugins.reset();
    }

    /** Timers run on a clock the test moves, I/O work at once. */
    private static TestScheduler testClock() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        return clock;
    }

    @Test
    public void wakesTheKeptServiceFromTimerJobAndBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        TestScheduler clock = testClock();
        FerrymanCoreService service = Robolectric.buildService(FerrymanCoreService.class).create().startCommand(0, 1).get();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(JobSchedulerService.class.getName(), scheduler.getPendingJob(1).getService().getClassName());

        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FerrymanCoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        service.subscription.dispose();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FerrymanCoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(JobSchedulerService.class).create().get().onStartJob(null);
        assertEquals(FerrymanCoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Off duty the service is stopped (LocationUploadManager.stop): its timer no longer starts it again. */
    @Test
    public void stoppedServiceIsNotStartedByItsTimer() {
        Application app = RuntimeEnvironment.getApplication();
        TestScheduler clock = testClock();
        Robolectric.buildService(FerrymanCoreService.class).create().startCommand(0, 1).destroy();

        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
