package com.solrodor.ferryman.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.amap.api.location.AMapLocationClient;
import com.solrodor.ferryman.model.RiderInfoModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.shared.AppPrefs;
import app.location.LocationHolder;
import app.login.LoginSdk;
import launcher.Device;
import pass.PassServer;
import polling.core.ScreenEvent;

/**
 * Home starts the location upload and the notice polls of a signed-in rider
 * (the log upload poll from the start beside them);
 * a loaded R19 route's node without coordinates is geocoded and reported to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBackgroundJobsTest {
    private final Device d = new Device(new File("target/screens")).quiet();

    @Before
    public void signedInHome() {
        server.Backend.start();
        server.Backend.reset();
        PassServer.restart();
        LoginSdk.INSTANCE.clearSession();
        AppPrefs.prefs.edit().clear().commit();
        LoginSdk.INSTANCE.setUssValue("uss-1");
        LoginSdk.INSTANCE.setStokenValue("stoken-1");
        RiderInfoModel rider = new com.google.gson.Gson().fromJson("{\"rider_id\":\"R1001\",\"name\":\"张三\"}", RiderInfoModel.class);
        AppPrefs.setRiderInfo(rider);
        app.courier.support.RiderManager.setRiderStatic(rider); // not an earlier test's rider (with its exam prompt)
        System.setProperty(AMapLocationClient.POSITION_PROPERTY, "22.54,114.05,15,36");
        app.courier.support.LocationUploadManager.instance = null;
    }

    private void toHome() {
        MissionJobsTest.home(d);
    }

    @After
    public void clear() {
        System.clearProperty(AMapLocationClient.POSITION_PROPERTY);
        // the singletons outlive the test: stop what home started
        app.courier.support.LocationUploadManager.getInstance().stop();
        app.courier.support.NoticeManager.getInstance().stopPolling();
        app.core.client.notice.NoticeManager.INSTANCE.cancelPoll();
    }

    @Test
    public void homeTracksAndUploadsThePosition() {
        toHome();
        List<?> sent = app.courier.support.LocationUploadManager.getInstance().locations;
        d.until(() -> !sent.isEmpty() && java.util.Collections.disjoint(sent, LocationHolder.getInstance().getUnsentLocations()));
        // the kept service runs in the foreground with its notification
        NotificationManager manager = (NotificationManager) d.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("丰骑士持续定位中", shadowOf(manager).getNotification(110).extras.getString(Notification.EXTRA_TEXT));
        // the first upload poll sends the queued fixes; the server's "true" takes them off the queue
        assertTrue(!sent.isEmpty() && java.util.Collections.disjoint(sent, LocationHolder.getInstance().getUnsentLocations()));
        assertEquals(22.54, LocationHolder.getInstance().getLastLocation().getLatitude(), 1e-9);
    }

    @Test
    public void noticesPolledInTheBackgroundBecomeNotifications() {
        // the user leaves home before its first notice poll (3 s on): a poll in the foreground would take the
        // notices (the server gives each once) and the next round comes 30 s (real time) later
        server.Backend.put("upgrade", "{\"version\":\"6.8.0\"}");
        AppPrefs.prefs.edit().putBoolean("HasShown_ViewPagerGuide", true).commit();
        d.start().until(() -> d.foreground() instanceof HomeActivity);
        // the user leaves the app: every started activity stops
        for (Stage stage : new Stage[]{
                Stage.RESUMED, Stage.PAUSED, Stage.STARTED}) {
            for (android.app.Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                InstrumentationRegistry.getInstrumentation().callActivityOnStop(a);
            }
        }
        List<String> wanted = List.of("反馈已回复", "系统升级通知");
        d.until(() -> titles().containsAll(wanted));
        assertTrue(titles().toString(), titles().containsAll(wanted));

        // the screen goes off (as the screen receiver tells it): home's notice polls (ids 2, 3) and the start's
        // log upload poll (1369) go on by alarm at their intervals
        shadowOf((PowerManager) d.app().getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        EventBus.getDefault().post(new ScreenEvent(ScreenEvent.ScreenAction.SCREEN_OFF));
        Map<Integer, Long> intervals = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) d.app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent poll = shadowOf(a.operation).getSavedIntent();
            intervals.put(poll.getIntExtra("pollingID", -1), poll.getLongExtra("intervalMillis", 0));
        }
        assertEquals(Long.valueOf(30_000), intervals.get(2));
        assertEquals(Long.valueOf(30_000), intervals.get(3));
        assertEquals(Long.valueOf(24 * 3600_000), intervals.get(1369));
    }

    @Test
    public void eachNoticeNotificationOpensItsOwnNotice() {
        com.solrodor.ferryman.model.NoticeModel notices = new com.google.gson.Gson().fromJson("{\"list\":["
                + "{\"msgId\":\"M1\",\"title\":\"反馈已回复\",\"content\":\"a\",\"ext\":{\"id\":\"M1\",\"linkUrl\":\"\"}},"
                + "{\"msgId\":\"M2\",\"title\":\"系统升级通知\",\"content\":\"b\",\"ext\":{\"id\":\"M2\",\"linkUrl\":\"\"}}]}",
                com.solrodor.ferryman.model.NoticeModel.class);
        app.common.shared.PushNotifier.showNoticeMessage(notices.getList().get(0));
        app.common.shared.PushNotifier.showNoticeMessage(notices.getList().get(1));
        // a tap on each notification marks its own notice read
        List<String> read = new ArrayList<>();
        NotificationManager manager = (NotificationManager) d.app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            read.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + ":" + shadowOf(n.contentIntent).getSavedIntent().getStringExtra("readMsgId"));
        }
        assertTrue(read.toString(), read.containsAll(List.of("反馈已回复:M1", "系统升级通知:M2")));
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        NotificationManager manager = (NotificationManager) d.app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            titles.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
        return titles;
    }

    @Test
    public void routeNodeWithoutCoordinatesIsGeocodedAndReported() {
        System.setProperty("amap.geocode.南山区科技园中区1号", "22.61,113.91");
        try {
            new com.google.gson.Gson().fromJson("{\"routeId\":\"RT20261215001\",\"routeType\":\"R19\",\"routeNodeInfoList\":["
                    + "{\"routeId\":\"RT20261215001\",\"nodeCode\":\"755A\",\"nodeType\":\"1\",\"nodePriority\":1,\"nodeAddress\":\"南山区科技园中区1号\"}]}",
                    com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp.RouteInfoResp.class).preprocess();
            // the report is sent on a worker thread: wait for the server to hold it (slow machines need longer)
            d.until(() -> server.Backend.state("routes").contains("22.61"));
        } finally {
            System.clearProperty("amap.geocode.南山区科技园中区1号");
        }
        // the first page: the manager keeps the page that an earlier load asked for
        app.courier.support.RouteInfoManager.INSTANCE.loadRouteInfo(1, false, com.solrodor.ferryman.home.missiontab.routechoose.RouteChooseActivity.FilterType.FILTER_ALL);
        // the loaded routes are kept before the screens listening are told (screens left by earlier tests listen too)
        d.until(() -> firstNodeLat() == 22.61);
        assertEquals(22.61, firstNodeLat(), 1e-9);
    }

    private static double firstNodeLat() {
        List<com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp.RouteInfoResp> routes = AppPrefs.getRouteInfoList();
        return routes == null || routes.isEmpty() ? 0 : routes.get(0).getRouteNodeInfoList().get(0).getNodeLat();
    }
}
