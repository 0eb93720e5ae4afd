/*
 * Provides an abstract foreground service that keeps the service named by
 * ServiceLauncher.serviceClass running. On the first start it posts a notification built from the
 * subclass hooks. It then schedules a persisted periodic job that runs JobSchedulerService on API
 * 21 and later, or a repeating alarm on older versions. Next it starts a timer that calls
 * ServiceLauncher.start every 60 seconds, and finally enables that service's component. The
 * subscription field marks whether setup is done, and onTaskRemoved and onDestroy dispose it so
 * that the next start command runs the whole setup again.
 */
package com.solrodor.ghostinmatrix.lib_android_shadow;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import app.service.ServiceLauncher;

import java.util.concurrent.TimeUnit;

public abstract class CoreService extends Service {

    /**
     * Non-null and not disposed means setup has already run for this instance.
     */
    public Disposable subscription;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later start commands return here, so the job, the alarm and the timer are not set up
        // twice.
        if (subscription != null && !subscription.isDisposed()) {
            return START_STICKY;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(getTitle())
                .setContentText(getContentText())
                .setSmallIcon(getSmallIcon());
        // The default getContentIntent returns null, which leaves the notification with no tap
        // action.
        if (getContentIntent() != null) builder.setContentIntent(getContentIntent());
        startForeground(getNotificationId(), builder.build());


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Scheduling with job id 1 again replaces the existing job, and setPersisted needs the
            // RECEIVE_BOOT_COMPLETED permission.
            JobInfo.Builder jobBuilder = new JobInfo.Builder(1, new ComponentName(ServiceLauncher.appContext, JobSchedulerService.class));
            // A six-minute period is used on API 21 to 23 (6 × 60 × 1000 = 360000 ms).
            jobBuilder.setPeriodic(6 * 60 * 1000);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24, the period is replaced with the platform's minimum period and flex
                // window.
                jobBuilder.setPeriodic(JobInfo.getMinPeriodMillis(), JobInfo.getMinFlexMillis());
            }

            jobBuilder.setPersisted(true);
            JobInfo info = jobBuilder.build();
            jobScheduler.schedule(info);
        } else {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            Intent wakeIntent = new Intent(ServiceLauncher.appContext, ServiceLauncher.serviceClass);
            PendingIntent pt = PendingIntent.getService(ServiceLauncher.appContext, 1, wakeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Type 0 is RTC_WAKEUP. The alarm first fires three minutes from now and then every
            // 180000 ms, each time starting serviceClass through a PendingIntent with request code
            // 1.
            alarmManager.setRepeating(0, System.currentTimeMillis() + 3 * 60 * 1000, 3 * 60 * 1000, pt);
        }

        // timer emits once and completes, and repeat resubscribes, so accept runs about every 60
        // seconds; the waiting happens on io and the callback on the main thread.
        subscription = Flowable.timer(60, TimeUnit.SECONDS)
                .repeat()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(Long aLong) throws Exception {
                                   System.out.println("CoreServiceStart:WatchDogService-flowable");
                                   ServiceLauncher.start(ServiceLauncher.serviceClass);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        });

        PackageManager pm = getPackageManager();
        ComponentName componentName = new ComponentName(getPackageName(), ServiceLauncher.serviceClass.getName());
        // DONT_KILL_APP keeps the app's process alive while the component state changes.
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        System.out.println("CoreService onTaskRemoved");
        Toast.makeText(ServiceLauncher.appContext, "CoreService onTaskRemoved", Toast.LENGTH_SHORT).show();
        // Only the timer stops here; the job or alarm that was scheduled stays in place.
        if (subscription != null) subscription.dispose();
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        if (subscription != null) subscription.dispose();
        super.onDestroy();
    }

    public int getNotificationId() {
        return 110;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract String getTitle();

    public abstract String getContentText();

    public abstract int getSmallIcon();

    public PendingIntent getContentIntent() {
        return null;
    }

}
