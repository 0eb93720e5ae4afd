package com.solrodor.ferryman.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.solrodor.ferryman.guide.RouteTypeGuideDialog;
import com.solrodor.ferryman.home.missiontab.realtimetrack.RealtimeTrackActivity;
import com.solrodor.ferryman.home.missiontab.routechoose.RouteChooseActivity;
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp;
import com.solrodor.ferryman.model.RiderInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.common.ViewIds;
import app.common.shared.AppPrefs;
import app.courier.support.ScreenShotManager;
import app.guide.GuideStore;
import app.login.LoginSdk;
import app.route.choose.RouteChooseItemView;
import launcher.Device;
import pass.PassServer;

/** The mission tab's jobs from a signed-in start (SplashActivity → HomeActivity) against server.Backend. */
@RunWith(RobolectricTestRunner.class)
public class MissionJobsTest {
    final Device d = new Device(new File("target/screens")).quiet();

    /** A signed-in start as rider R1001, guides seen, location granted; past the battery-settings hint to home. */
    public static Device home(Device d) {
        return home(d, () -> { });
    }

    /** The same, with the server's seed changed by {@code seed} before the start. */
    public static Device home(Device d, Runnable seed) {
        server.Backend.start();
        server.Backend.reset();
        seed.run();
        PassServer.restart();
        LoginSdk.INSTANCE.clearSession();
        AppPrefs.prefs.edit().clear().putBoolean("HasShown_ViewPagerGuide", true).putBoolean("HasShown_PageOverlayGuide_Home", true)
                .putBoolean("HasShown_RouteTypeGuide_fetch", true).putBoolean("HasShown_RouteTypeGuide_send", true)
                .putBoolean("HasShown_RouteTypeGuide_both", true).commit();
        LoginSdk.INSTANCE.setUssValue("uss-1");
        LoginSdk.INSTANCE.setStokenValue("stoken-1");
        RiderInfoModel rider = new com.google.gson.Gson().fromJson("{\"rider_id\":\"R1001\",\"name\":\"张三\"}", RiderInfoModel.class);
        AppPrefs.setRiderInfo(rider);
        app.courier.support.RiderManager.setRiderStatic(rider); // not an earlier test's rider (with its exam prompt)
        Shadows.shadowOf(d.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        prompts(d.start().waitMs(1500)).waitMs(300);
        assertEquals(HomeActivity.class, d.foreground().getClass());
        d.until(() -> d.find("hometab") != null || d.texts().contains("前往填写")); // past the loading dialogs of the start
        if (d.texts().contains("前往填写")) {
            d.tap("\"取消\""); // the seed rider's open exam prompts when a rider fetch of a former test came first
        }
        return d;
    }

    /**
     * Closes the prompts over home as a user does, the top one first: an open exam (取消), the battery-settings hint
     * (it takes no BACK: a user opens the settings it offers), the vehicle reminder (关闭).
     */
    public static Device prompts(Device d) {
        for (int i = 0; i < 3; i++) {
            for (String close : java.util.List.of("\"取消\"", "\"去设置\"", "\"关闭\"")) {
                if (d.find(close) != null) {
                    d.tap(close);
                    break;
                }
            }
        }
        return d;
    }

    @Test
    public void routeAndNodesShowAndTheRouteCanBeChosen() {
        home(d).until(() -> d.texts().containsAll(java.util.List.of("755A", "755B", "755W", "HC7731", "右滑离开")));
        assertTrue(d.texts().toString(), d.texts().containsAll(java.util.List.of("755A", "755B", "755W", "HC7731", "右滑离开")));
        d.tap("iv_route_choose").until(() -> d.texts().containsAll(java.util.List.of("08:30", "755W")));
        assertEquals(RouteChooseActivity.class, d.foreground().getClass());
        assertTrue(d.texts().toString(), d.texts().containsAll(java.util.List.of("08:30", "755W")));
    }

    /** A warehouse as the first node, with a first-delivery (01D) task: the tip with its 【任务详情】 link shows over the node card. */
    @Test
    public void aWarehouseFirstNodeShowsTheTaskDetailTip() {
        home(d, () -> NodeJobsTest.edit("routes", e -> NodeJobsTest.route(e).getAsJsonArray("routeNodeInfoList").get(0).getAsJsonObject()
                .addProperty("nodeType", "2"))).until(() -> d.texts().contains("HC7731"));
        assertTrue(d.texts().toString(), d.texts().contains("收派员发起1个任务需前往【任务详情】交接。 "));
    }

    /** A saved node index of a longer node list than the route has now: home falls back to the route's active node. */
    @Test
    public void aSavedNodeIndexPastTheRouteShowsTheActiveNode() {
        home(d).until(() -> d.texts().contains("HC7731"));
        AppPrefs.setSelectedNode("RT20261215001@5");
        d.home().front().waitMs(1500);
        assertEquals(HomeActivity.class, d.foreground().getClass());
        assertEquals("RT20261215001@0", AppPrefs.getSelectedNode());
        assertTrue(d.texts().toString(), d.texts().containsAll(java.util.List.of("755A", "HC7731", "右滑离开")));
    }

    @Test
    public void realtimeTrackShowsTheNodes() {
        home(d).tap("ivRealtimeTrack").until(() -> d.texts().contains("22.38公里"));
        assertEquals(RealtimeTrackActivity.class, d.foreground().getClass());
        assertTrue(d.texts().toString(), d.texts().containsAll(java.util.List.of("22.38公里", "[755B]", "宝安区福永仓库")));
    }

    /** A route card of the chooser, reused for a route without nodes, no longer chooses the route it showed before. */
    @Test
    public void aReusedRouteCardWithoutNodesChoosesNoOtherRoute() {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        RouteChooseItemView card = new RouteChooseItemView(d.app());
        List<String> chosen = new ArrayList<>();
        card.setOnItemClick(route -> {
            chosen.add(route.getRouteId());
            return kotlin.Unit.INSTANCE;
        });
        card.bindRouteInfo(gson.fromJson("{\"routeId\":\"RT1\",\"routeNodeInfoList\":[{\"nodeCode\":\"755A\"}]}",
                DDSTaskClassifiedByRouteResp.RouteInfoResp.class), 0);
        card.bindRouteInfo(gson.fromJson("{\"routeId\":\"RT2\",\"routeNodeInfoList\":[]}",
                DDSTaskClassifiedByRouteResp.RouteInfoResp.class), 1);
        card.findViewById(ViewIds.routeItemRouteInfoCl).performClick();
        assertEquals(List.of(), chosen);
    }

    /** The device's image store as Android R and later keep it: a limit in the sort order is refused. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (sort != null && sort.toLowerCase(Locale.ROOT).contains("limit")) {
                throw new IllegalArgumentException("Invalid token limit");
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/storage/emulated/0/Pictures/Screenshots/Screenshot_1.png", 1000L});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A screenshot saved to the image store reaches the screens that warn of it (the handover code's). */
    @Test
    public void aScreenshotIsReportedToItsListeners() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(Media.class).create(info);
        int[] told = {0};
        ScreenShotManager.ScreenShotListener listener = () -> told[0]++;
        ScreenShotManager.INSTANCE.addListener(listener);
        try {
            // the manager's observer of the store, as the store calls it on a new image
            java.lang.reflect.Field observer = ScreenShotManager.class.getDeclaredField("externalObserver");
            observer.setAccessible(true);
            ((ContentObserver) observer.get(null)).onChange(false);
            d.until(() -> told[0] > 0);
        } finally {
            ScreenShotManager.INSTANCE.removeListener(listener);
        }
        assertEquals(1, told[0]);
    }

    /** The route type's guide shown when the phone turns: the screen comes back with the same route type's guide. */
    @Test
    public void routeTypeGuideTurnedShowsTheSameRouteType() {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new RouteTypeGuideDialog(GuideStore.RouteTypeItem.SendRouteType.INSTANCE, () -> kotlin.Unit.INSTANCE)
                .show(screen.get().getSupportFragmentManager(), "RouteTypeGuideDialog");
        screen.get().getSupportFragmentManager().executePendingTransactions();
        screen.recreate(); // the phone turned
        RouteTypeGuideDialog guide = (RouteTypeGuideDialog) screen.get().getSupportFragmentManager().findFragmentByTag("RouteTypeGuideDialog");
        assertEquals(GuideStore.RouteTypeItem.SendRouteType.INSTANCE, guide.getType());
        assertTrue(guide.getDialog().isShowing());
        screen.pause().stop().destroy();
    }
}
