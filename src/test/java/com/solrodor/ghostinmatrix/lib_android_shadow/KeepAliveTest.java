package com.solrodor.ghostinmatrix.lib_android_shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import app.service.ServiceLauncher;

/**
 * Job 57: the keep-alive service schedules its periodic job, and the wake-up receiver and that
 * job start the kept service once ServiceLauncher knows it.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    public static class Kept extends CoreService {
        @Override
        public String getTitle() {
            return "title";
        }

        @Override
        public String getContentText() {
            return "text";
        }

        @Override
        public int getSmallIcon() {
            return android.R.drawable.ic_dialog_info;
        }
    }

    @Test
    public void wakesTheKeptServiceFromJobAndBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        new WakeUpReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());

        ServiceLauncher.init(app, Kept.class);
        Robolectric.buildService(Kept.class).create().startCommand(0, 1);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(JobSchedulerService.class.getName(), scheduler.getPendingJob(1).getService().getClassName());

        new WakeUpReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals(Kept.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(JobSchedulerService.class).create().get().onStartJob(null);
        assertEquals(Kept.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
