/*
 * Runs as a foreground service whose status-bar notification opens HomeActivity when tapped.
 * onStartCommand lets the parent service start first, then promotes itself to the foreground with
 * that notification. It returns START_STICKY, so the system restarts it after it is killed. The
 * getter overrides supply title, text and icon values to the parent class.
 */
package com.solrodor.ferryman;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.solrodor.ferryman.home.HomeActivity;
import com.solrodor.ghostinmatrix.lib_android_shadow.CoreService;

public class FerrymanCoreService extends CoreService {

    /**
     * 创建notification的方法
     */
    public final Notification createNotification() {
        Notification notification;
        Intent nfIntent = new Intent();
        nfIntent.setClass(getApplicationContext(), HomeActivity.class);//点击状态栏的图标出现的页面
        // The tap starts the activity from a service context, which needs the new-task flag.
        nfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras on each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //创建一个Notification对象的工具类NotificationCompat.Builder，并使用它来进行状态栏创建
        // 标题-----|   丰骑士
        // 中间 -----|  丰骑士持续定位中
        // 图标--          icon
        notification = new NotificationCompat.Builder(getApplicationContext(), "Ferryman").setSmallIcon(getApplicationContext().getApplicationInfo().icon).setContentTitle("丰骑士").setAutoCancel(true).setContentIntent(pendingIntent).setPriority(2).setContentText("丰骑士持续定位中").build();
        // The notification is built on channel "Ferryman" at priority 2, the highest legacy
        // priority, and auto-cancels when tapped.
        return notification;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Called on every start command, so each start rebuilds and reposts notification 110.
        this.startForeground(110,createNotification());
        return START_STICKY;
    }

    @Override
    public String getContentText() {
        return "丰骑士持续定位中";
    }

    @Override
    public String getTitle() {
        return "丰骑士";
    }

    @Override
    public int getSmallIcon() {
        return R.mipmap.ic_launcher;
    }
}
