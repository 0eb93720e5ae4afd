/*
 * Runs as the periodic job that CoreService schedules. Each run starts
 * ServiceLauncher.serviceClass, provided ServiceLauncher has been initialised.
 */
package com.solrodor.ghostinmatrix.lib_android_shadow;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import app.service.ServiceLauncher;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        if (!ServiceLauncher.isInit)
            return false;
        System.out.println("CoreServiceStart:JobSchedulerService");
        ServiceLauncher.start(ServiceLauncher.serviceClass);
        // Returning false tells the system the work is finished with nothing pending; onStopJob's
        // false means no retry is requested.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

}
