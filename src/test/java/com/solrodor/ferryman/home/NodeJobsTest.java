/*
 * Robolectric tests of the mission tab's node handling, run against server.Backend. Most tests
 * start through MissionJobsTest.home, sometimes seeding the server first with edit. They then
 * drive the screen and check what the server holds, reading it back through route(). slide()
 * imitates the swipe on the slide bar that leaves a node, arrives at one or ends the route, and a
 * fake position set as a system property decides whether a leave needs confirming. The singletons
 * that home starts outlive each test, so stop() halts their polls and clears the position after
 * every test.
 */
package com.solrodor.ferryman.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.util.function.Consumer;

import app.courier.support.DynamicCodeManager;
import app.courier.support.RiderManager;
import launcher.Device;

/** The mission tab's node jobs (9, 11-15) from a signed-in start against server.Backend. */
@RunWith(RobolectricTestRunner.class)
public class NodeJobsTest {
    /**
     * One Device per test instance; its screens go to target/screens.
     */
    final Device d = new Device(new File("target/screens")).quiet();

    @After
    public void stop() {
        // Several tests set the fake position; clearing it keeps a later test from starting at the
        // wrong place.
        System.clearProperty(AMapLocationClient.POSITION_PROPERTY);
        DynamicCodeManager.INSTANCE.cancelHandoverFetch();
        app.courier.support.LocationUploadManager.getInstance().stop();
        app.courier.support.NoticeManager.getInstance().stopPolling();
        app.core.client.notice.NoticeManager.INSTANCE.cancelPoll();
    }

    /** Changes what the server holds under this seed name. */
    static void edit(String name, Consumer<JsonElement> change) {
        // Reads the named state as JSON, lets change alter it in place, then writes the whole tree
        // back. Because the tree is reused and nothing is returned, change must edit the given
        // element rather than replace it.
        JsonElement e = JsonParser.parseString(server.Backend.state(name));
        change.accept(e);
        server.Backend.put(name, e.toString());
    }

    static JsonObject route(JsonElement routes) {
        // Takes the first element of the routes array, so the array must not be empty.
        return routes.getAsJsonArray().get(0).getAsJsonObject();
    }

    /** The first rider's route as the server holds it now (the seed's second route is the other rider's, under way). */
    static String route() {
        // Parses the server state afresh on every call, so each check sees the latest leftTime and
        // arrivedTime values.
        return route(JsonParser.parseString(server.Backend.state("routes"))).toString();
    }

    /** A finger's slide along the slide bar, from its handle to its right end. */
    void slide() {
        View v = d.find("sfSlideLayout");
        // The handle is the last child of the slide layout.
        View handle = ((ViewGroup) v).getChildAt(((ViewGroup) v).getChildCount() - 1);
        // the screen's frames carry the handle back to its start after a slide
        for (int i = 0; i < 50 && handle.getLeft() > 0; i++) {
            v.computeScroll();
            d.waitMs(20);
        }
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        // The finger lands 3 px from the left edge, at the bar's vertical middle.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 3, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 16 ms apart, each 9% of the width further on; on a 400 px bar they go 39,
            // 75 and so on up to 363 px.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, 3 + v.getWidth() * 0.09f * i, y, 0));
        }
        // The lift comes at 200 ms, at the same 90% point as the last move.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 3 + v.getWidth() * 0.9f, y, 0));
        d.waitMs(100);
    }

    @Test
    public void offDutyRiderSeenOnResumeGoesOnDuty() {
        MissionJobsTest.home(d);
        // the server takes the rider off duty; home refreshes the rider (and the app config) when it comes back to front
        edit("riders", r -> r.getAsJsonArray().get(0).getAsJsonObject().addProperty("work_status", 2));
        // Opening the route chooser and going back brings home to the front, which triggers that
        // refresh.
        d.tap("iv_route_choose").back();
        d.until(() -> d.find("btn_gowork") != null && d.find("btn_gowork").isShown());
        assertEquals(500, RiderManager.getInstance().getCheckValue1());
        d.tap("btn_gowork");
        d.until(() -> d.texts().contains("右滑离开"));
        // Tapping the go-to-work button stores work_status 1 on the server.
        assertTrue(server.Backend.state("riders"), server.Backend.state("riders").contains("\"work_status\":1"));
        assertTrue(d.texts().toString(), d.texts().contains("右滑离开"));
    }

    @Test
    public void nodeLeftTooFarIsConfirmedThenLeftAndTheNextArrived() {
        // A position away from the first node, so leaving it asks for confirmation.
        System.setProperty(AMapLocationClient.POSITION_PROPERTY, "22.60,113.95");
        MissionJobsTest.home(d);
        slide();
        d.until(() -> d.find("\"取消\"") != null);
        assertTrue(d.texts().toString(), d.texts().contains("您距离规划接驳点超过300m，确认离开吗？"));
        d.tap("\"取消\"");
        // Cancelling the confirmation must not record a leave on the server.
        assertFalse(route().contains("leftTime"));
        // at the node the leave needs no confirmation
        System.setProperty(AMapLocationClient.POSITION_PROPERTY, "22.5431,113.9533");
        slide();
        d.until(() -> route().contains("leftTime"));
        d.until(() -> d.find("\"755B\"") != null);
        assertTrue(d.texts().toString(), d.find("\"755B\"") != null);
        d.tap("\"755B\"");
        assertTrue(d.texts().toString(), d.texts().contains("右滑到达"));
        // A third position, for the slide that arrives at 755B and records arrivedTime.
        System.setProperty(AMapLocationClient.POSITION_PROPERTY, "22.5560,113.8830");
        slide();
        d.until(() -> route().contains("arrivedTime"));
        assertTrue(route(), route().contains("arrivedTime"));
    }

    @Test
    public void deliveredWarehouseEndsTheRoute() {
        // The seed marks every task of the first route as status 4 and every bag as status 3, both
        // loose and in containers. It also makes the route R19 and marks the third node as already
        // arrived, with a time and coordinates.
        MissionJobsTest.home(d, () -> edit("routes", rs -> {
            JsonObject route = route(rs);
            route.addProperty("routeType", "R19");
            for (JsonElement t : route.getAsJsonArray("tasks")) {
                t.getAsJsonObject().addProperty("taskStatus", 4);
                for (JsonElement b : t.getAsJsonObject().getAsJsonArray("bagInfo")) {
                    b.getAsJsonObject().addProperty("bagStatus", 3);
                }
                for (JsonElement c : t.getAsJsonObject().getAsJsonArray("containerInfos")) {
                    for (JsonElement b : c.getAsJsonObject().getAsJsonArray("containerBagInfo")) {
                        b.getAsJsonObject().addProperty("bagStatus", 3);
                    }
                }
            }
            JsonObject end = route.getAsJsonArray("routeNodeInfoList").get(2).getAsJsonObject();
            end.addProperty("arrivedTime", System.currentTimeMillis());
            end.addProperty("arrivedLat", 22.6789);
            end.addProperty("arrivedLng", 113.8222);
            // no scan restriction (config 1), so the warehouse node may scan and end the route
            edit("appConfig", c -> c.getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().addProperty("is_enable", 0));
        }));
        d.tap("\"755W\"");
        assertTrue(d.texts().toString(), d.texts().contains("右滑结束路线"));
        slide();
        d.tap("\"确定\"");
        // Ending the route moves it from the server's routes to its history.
        d.until(() -> server.Backend.state("history").contains("RT20261215001"));
        assertFalse(server.Backend.state("routes").contains("RT20261215001"));
    }

    @Test
    public void handoverBarcodeShowsTheDynamicCodeLarge() {
        // Adds config 5, enabled, to the app config; the handover code it turns on is then awaited
        // as six digits.
        MissionJobsTest.home(d, () -> edit("appConfig", c -> {
            JsonObject dynamic = new JsonObject();
            dynamic.addProperty("config_id", 5);
            dynamic.addProperty("is_enable", 1);
            c.getAsJsonObject().getAsJsonArray("list").add(dynamic);
        }));
        d.until(() -> DynamicCodeManager.INSTANCE.getHandoverCode().matches("\\d{6}"));
        d.tap("iv_slash_code");
        assertEquals(View.VISIBLE, d.find("iv_big_slash_code").getVisibility());
        assertTrue(d.texts().contains("HC7731"));
    }

    @Test
    public void navigationOpensTheChosenMapApp() {
        System.setProperty(AMapLocationClient.POSITION_PROPERTY, "22.54,113.95");
        // Dropping the singleton makes home create a new tracker, which reads the position set
        // just above.
        app.courier.support.LocationUploadManager.instance = null; // home starts tracking afresh
        MissionJobsTest.home(d);
        d.until(() -> app.location.LocationHolder.getInstance().getLocation() != null && d.find("iv_icon_map") != null);
        assertTrue(d.texts() + " " + app.location.LocationHolder.getInstance().getLocation(), d.find("iv_icon_map") != null);
        d.tap("iv_icon_map");
        ListView maps = Shadows.shadowOf(d.app()).getLatestPopupWindow().getContentView().findViewById(
                d.app().getResources().getIdentifier("listview", "id", d.app().getPackageName()));
        // Position 1 is the second entry of the map app list, the one whose Intent carries the
        // amapuri route plan.
        maps.performItemClick(null, 1, 1);
        Intent amap = Shadows.shadowOf(d.foreground()).getNextStartedActivity();
        // from where the rider is to the node
        assertTrue(amap.getData().toString(), amap.getData().toString().matches(
                "amapuri://route/plan/\\?slat=[0-9.]+&slon=[0-9.]+&dname=南山区科技园中区1号&dlat=22.5431&dlon=113.9533&&dev=0&t=0"));
    }

    @Test
    public void navigationKeepsAnAddressWithABuildingNumber() {
        System.setProperty(AMapLocationClient.POSITION_PROPERTY, "22.54,113.95");
        app.courier.support.LocationUploadManager.instance = null; // home starts tracking afresh
        MissionJobsTest.home(d, () -> edit("routes", e -> route(e).getAsJsonArray("routeNodeInfoList").get(0).getAsJsonObject()
                .addProperty("nodeAddress", "南山区科技园中区1号#2栋")));
        d.until(() -> app.location.LocationHolder.getInstance().getLocation() != null && d.find("iv_icon_map") != null);
        d.tap("iv_icon_map");
        ListView maps = Shadows.shadowOf(d.app()).getLatestPopupWindow().getContentView().findViewById(
                d.app().getResources().getIdentifier("listview", "id", d.app().getPackageName()));
        maps.performItemClick(null, 1, 1);
        android.net.Uri amap = Shadows.shadowOf(d.foreground()).getNextStartedActivity().getData();
        // getQueryParameter decodes the value, so the full address with its "#2栋" part is compared
        // as written.
        assertEquals(amap.toString(), "南山区科技园中区1号#2栋", amap.getQueryParameter("dname"));
        assertEquals(amap.toString(), "22.5431", amap.getQueryParameter("dlat"));
    }

    /** A node is all sent once its send tasks are delivered, not while one is still to be sent. */
    @Test
    public void nodeIsAllSentOnlyWhenItsSendTasksAreDelivered() {
        // Status 0 is a task still to be sent and 4 is a delivered one; only 4 may give allSent.
        for (int taskStatus : new int[] {0, 4}) {
            com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp node = new com.google.gson.Gson().fromJson(
                    "{\"nodeCode\":\"755B\",\"nodeType\":\"1\",\"uncompDDSTaskRespList\":[{\"srcDeptCode\":\"755A\",\"destDeptCode\":\"755B\",\"taskStatus\":"
                            + taskStatus + "}]}", com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp.class);
            // allSent is set by preprocess, so it is read only after this call.
            node.preprocess();
            assertEquals("task status " + taskStatus, taskStatus == 4, node.allSent);
        }
    }
}
