/*
 * Shows local notifications for notice messages and can trigger a route reload. showNoticeMessage
 * turns a message into an Intent through RouteLinks.buildIntent, adds message extras and passes it
 * to showNotification, which picks a builder by API level and posts under the rolling static
 * notificationId. loadRoutes registers a listener that calls back on a successful load and removes
 * itself when the load completes.
 */
package app.common.shared;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import app.courier.support.RouteInfoManager;

import com.solrodor.ferryman.SfApplication;
import com.solrodor.ferryman.home.missiontab.routechoose.RouteChooseActivity;
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp;
import com.solrodor.ferryman.model.NoticeModel;

import java.util.List;

public class PushNotifier {

    /**
     * Called once route info has loaded; never called on failure or exception.
     */
    public interface Callback {
        void onComplete();
    }

    /**
     * Next id to post under; it grows by one per notification and wraps to zero once above
     * 1000000, so it never nears int overflow.
     */
    public static int notificationId;

    // 加载线路
    public static void loadRoutes(
            Callback callback) {
        RouteInfoManager.RouteInfoListener listener = new RouteInfoManager.RouteInfoListener() {

            @Override
            public void onLoaded(List<? extends DDSTaskClassifiedByRouteResp.RouteInfoResp> routeInfoList) {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onFailed(String code, String message) {
                // Failures are ignored.
            }

            @Override
            public void onException(Throwable throwable) {
                // Exceptions are ignored.
            }

            @Override
            public void onComplete() {
                // Detaches this listener when the load ends, so it stays registered only for the
                // load started below.
                RouteInfoManager.INSTANCE.removeListener(this);
            }
        };

        // Registered before the load starts so the listener is already in place when results
        // arrive.
        RouteInfoManager.INSTANCE.addListener(listener);
        RouteInfoManager.INSTANCE.loadRouteInfo(
                -1, false, RouteChooseActivity.FilterType.FILTER_ALL);
    }

    public static void showNotification(Context context, String title, String content, Intent intent) {
        Log.e("wtr", "push title --> " + title);
        Log.e("wtr", "push content --> " + content);
        NotificationManager manager = (NotificationManager)context.
                getSystemService(Context.NOTIFICATION_SERVICE);
        // The request code follows the notification id, so each notification keeps its own
        // PendingIntent and extras.
        PendingIntent mainIntent =
                PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification;
        // Android O and later require a notification channel, so that path uses the app's channel
        // id; older versions use the compat builder with high priority and default sound and
        // vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(context, SfApplication.mApplication.getChannelId())
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setContentIntent(mainIntent)
                    .setContentText(content)
                    .build();
        } else {
            notification = new androidx.core.app.NotificationCompat.Builder(context)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setContentIntent(mainIntent)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setContentText(content).build();
        }
        // The wrap check runs before posting: at 1000001 the counter resets, this notification
        // uses id 0 and the next uses 1.
        if (notificationId > 1000000) {
            notificationId = 0;
        }
        manager.notify(notificationId++, notification);
    }

    public static void showNoticeMessage(NoticeModel.MsgBean msg) {
        if (msg == null) {
            return;
        }
        // Without ext the Intent has no target component and no extras.
        Intent detailIntent = new Intent();
        if (msg.getExt() != null) {
            detailIntent =
                    RouteLinks.buildIntent(msg.getExt().getLinkUrl(), SfApplication.instance, true);
            // These extras carry the read message id and the whole message to the screen that
            // opens.
            detailIntent.putExtra("readMsgId", msg.getExt().getId());
            detailIntent.putExtra("msgModel", msg);
        }
        showNotification(SfApplication.instance, msg.getTitle(), msg.getContent(), detailIntent);
    }
}
