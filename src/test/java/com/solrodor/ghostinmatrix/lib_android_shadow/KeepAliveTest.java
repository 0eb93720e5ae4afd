package com.solrodor.ghostinmatrix.lib_android_shadow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.solrodor.ferryman.FerrymanCoreService;

/**
 * Job 57: the app's start hands FerrymanCoreService to ServiceLauncher; the service schedules its
 * periodic job, and the wake-up receiver and that job start it again.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    @Test
    public void wakesTheKeptServiceFromJobAndBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        new WakeUpReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(FerrymanCoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Robolectric.buildService(FerrymanCoreService.class).create().startCommand(0, 1);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(JobSchedulerService.class.getName(), scheduler.getPendingJob(1).getService().getClassName());

        new WakeUpReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals(FerrymanCoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(JobSchedulerService.class).create().get().onStartJob(null);
        assertEquals(FerrymanCoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
