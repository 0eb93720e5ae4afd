/*
 * Downloads an update APK as a foreground service and offers it for install. onStartCommand reads
 * the "download_url" extra, builds the notification manager and builder, and calls startDownload.
 * startDownload clears any earlier file at the fixed path, goes foreground under notification id 1
 * and runs AsyncDownloadTask with this service as its listener. onProgress updates that same
 * notification, and onError shows a toast and stops the service. onSuccess waits one second, then
 * either deletes an APK whose signatures differ from the installed app's or posts a notification
 * that opens the installer when tapped.
 */
package com.solrodor.ferryman.upgrade;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.solrodor.ferryman.network.DeviceInfo;

import app.common.download.AsyncDownloadTask;
import app.toast2.ToastUtil2;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public class DownloadService extends Service implements AsyncDownloadTask.DownloadListener {
    /**
     * Set in onStartCommand just before startDownload; the listener callbacks depend on both this
     * and notificationManager being non-null.
     */
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;
    /**
     * Target of the current download; startDownload sets it and onSuccess reads it.
     */
    public File apkFile;

    public DownloadService() {
        apkFile = null;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
        Log.e("progress", progress + "");
        // A maximum of 100 means progress is read as a percentage.
        notificationBuilder.setProgress(100, progress, false);
        // Id 1 matches the startForeground id, so each update replaces the foreground
        // notification.
        notificationManager.notify(1, notificationBuilder.build());
    }

    @Override
    public void onError(Exception ex) {
        ToastUtil2.INSTANCE.showToast("下载失败" + (ex == null ? "" : ex.getMessage()), 3000);
        // true removes the notification on error, while the success paths pass false so their
        // final notification stays on screen.
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onSuccess() {
        // The one-second timer runs on the io scheduler and hands off to the main thread, where
        // the signature check and the notification updates happen.
        Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                Log.e("progress", "onSuccess");
                // hasSameSignature also returns false for a null or missing file, so this failure
                // branch covers that case too.
                if (!hasSameSignature(apkFile)) {
                    if (apkFile != null && apkFile.exists()) {
                        apkFile.delete();
                    }
                    notificationBuilder.setProgress(0, 0, false).setContentTitle("下载失败");
                    notificationManager.notify(1, notificationBuilder.build());
                    ToastUtil2.INSTANCE.showToast("下载失败", 3000);
                    stopForeground(false);
                    stopSelf();
                    return;
                }
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri data;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本大于等于7.0
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    data = FileProvider.getUriForFile(DownloadService.this, "com.solrodor.ferryman.fileprovider", apkFile);
                } else {
                    data = Uri.fromFile(apkFile);
                }
                i.setDataAndType(data, "application/vnd.android.package-archive");
                // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 0 before
                // this one is created.
                PendingIntent pendingIntent = PendingIntent.getActivity(DownloadService.this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
                notificationBuilder.setProgress(0, 0, false).setContentTitle("下载成功,点击安装").setContentIntent(pendingIntent);
                notificationManager.notify(1, notificationBuilder.build());
                ToastUtil2.INSTANCE.showToast("下载成功", 3000);
                stopForeground(false);
                stopSelf();
            }
        });

    }

    /**
     * Returns true only when the archive parses, both signature arrays are non-empty, and the two
     * sets match; because HashSet is used, order and duplicates are ignored. A package that can't
     * be found also gives false.
     */
    private boolean hasSameSignature(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final void startDownload(String url) {
        String filePath = DeviceInfo.getUpgradeFileDir();
        Log.e("downloading", filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            Log.e("downloading", mkdirs + "");
        }
        // Every download goes to the same file name, so any leftover file is deleted before the
        // new download starts.
        File apkFile = new File(filePath + "/" + "ferryman" + ".apk");
        if (apkFile.exists()) {
            apkFile.delete();
        }
        this.apkFile = apkFile;
        // This needs notificationBuilder, which onStartCommand builds before calling this method.
        startForeground(1, notificationBuilder.build());
        AsyncDownloadTask task = new AsyncDownloadTask(url, apkFile, this);
        task.execute();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String url = intent.getStringExtra("download_url");
            // A missing or empty URL only shows a toast, with no notification and no download.
            if (url != null && !url.isEmpty()) {
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(getApplicationInfo().icon)
                        .setContentTitle("正在下载")
                        .setProgress(100, 0, false);
                startDownload(url);
            } else {
                ToastUtil2.INSTANCE.showToast("下载链接不合法", 3000);
            }
        }
        // The service is sticky, so after a restart the intent can be null; the null check turns
        // that start into a no-op.
        return START_STICKY;
    }
}
