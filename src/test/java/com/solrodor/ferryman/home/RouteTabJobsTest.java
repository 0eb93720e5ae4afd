package com.solrodor.ferryman.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solrodor.ferryman.home.routetab.undergoing.RouteBeyondHandleActivity;
import com.solrodor.ferryman.mission.MissionTransmitActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import launcher.Device;

/** The route tab's jobs (30-32) from a signed-in start against server.Backend. */
@RunWith(RobolectricTestRunner.class)
public class RouteTabJobsTest {
    final Device d = new Device(new File("target/screens")).quiet();

    @After
    public void stop() {
        app.courier.support.NoticeManager.getInstance().stopPolling();
        app.core.client.notice.NoticeManager.INSTANCE.cancelPoll();
    }


    @Test
    public void ongoingRoutesAndTheWeekSchedule() {
        MissionJobsTest.home(d).tap("rl_wrapper2");
        d.until(() -> d.texts().contains("进行中 1"));
        assertTrue(d.texts().toString(), d.texts().containsAll(List.of("常规班次", "待执行", "[755A]", "[755W]", "宝安区福永仓库")));
        d.tap("rb_schedule");
        d.until(() -> d.texts().contains("[755W]"));
        // the route runs every day: each day counts it, today's page shows its first and last stop
        assertTrue(d.texts() + " " + d.latestToast(), d.texts().containsAll(List.of("排班表 7", "1个", "[755A]", "[755W]", "南山区科技园中区1号")));
    }

    @Test
    public void aRouteLinkOpensHomeOnTheRouteTab() {
        MissionJobsTest.home(d);
        // a notice's route link (RouteLinks' "tasklist") starts home with the route's id
        MissionJobsTest.prompts(d.start(new android.content.Intent(d.app(), HomeActivity.class).putExtra("routeId", "RT20261215001")).waitMs(1500));
        d.until(() -> d.texts().contains("进行中 1"));
        assertTrue(d.texts().toString(), d.texts().containsAll(List.of("常规班次", "[755A]", "[755W]")));
    }

    @Test
    public void routeIsTransferredToAnotherRider() {
        MissionJobsTest.home(d).tap("rl_wrapper2");
        d.until(() -> d.find("btn_turn_task") != null && d.find("btn_turn_task").isShown());
        d.tap("btn_turn_task");
        assertEquals(MissionTransmitActivity.class, d.foreground().getClass());
        d.type("et_phone", "13900139001");
        d.until(() -> d.texts().contains("骑士不存在"));
        d.type("et_phone", "13900139000");
        d.until(() -> d.texts().contains("李四"));
        d.tap("tv_commit");
        d.until(() -> d.find("\"确定\"") != null);
        d.tap("\"确定\"");
        JsonObject route = com.google.gson.JsonParser.parseString(server.Backend.state("routes")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(1, route.get("turnStatus").getAsInt());
        assertEquals("R1002", route.get("turnReceiverId").getAsString());
        assertEquals(HomeActivity.class, d.foreground().getClass());
    }

    @Test
    public void aLookupAnsweredAfterThePhoneWasEditedIsIgnored() {
        MissionJobsTest.home(d).tap("rl_wrapper2");
        d.until(() -> d.find("btn_turn_task") != null && d.find("btn_turn_task").isShown());
        d.tap("btn_turn_task");
        EditText phone = (EditText) d.find("et_phone");
        phone.setText("13900139000"); // 李四's phone, its last digit taken back before the answer comes
        phone.setText("1390013900");
        d.waitMs(2000);
        assertFalse(d.find("tv_commit").isEnabled());
        assertFalse(d.texts().toString(), d.texts().contains("李四"));
        com.solrodor.ferryman.mission.BleJobsTest.leave(d); // its route tab hears no later test's route loads
    }

    @Test
    public void overloadedRouteIsHandedToAnotherRider() {
        // the seed's app config 3 lets routes call for help; this route may
        MissionJobsTest.home(d, () -> NodeJobsTest.edit("routes", rs -> NodeJobsTest.route(rs).addProperty("isBeyondHanddle", 1)))
                .tap("rl_wrapper2");
        d.until(() -> d.find("\"知道了\"") != null); // the tip over the overload button
        d.tap("\"知道了\"").tap("btn_overload");
        assertEquals(RouteBeyondHandleActivity.class, d.foreground().getClass());
        assertTrue(d.texts().toString(), d.texts().containsAll(List.of("[755B]", "[755W]")));
        d.tap("checkOtherRl").type("checkOtherPhoneEt", "13900139000").tap("routeBeyondCommitTv").tap("\"确定\"");
        d.until(() -> server.Backend.state("routes").contains("triggerPhone"));
        assertTrue(server.Backend.state("routes").contains("\"triggerPhone\":\"13900139000\""));
        d.until(() -> d.foreground() instanceof HomeActivity);
        assertEquals(HomeActivity.class, d.foreground().getClass());
        // waiting for the helper's answer, with the ten minutes he has
        d.until(() -> d.texts().contains("待接受"));
        assertTrue(d.texts().toString(), d.texts().stream().anyMatch(t -> t.matches("9:[0-5]\\d")));
    }

    /** A transfer whose answer time ran out a minute ago, still waiting on the server: the turn button shows, disabled, and no countdown. */
    @Test
    public void expiredTransferShowsTheDisabledTurnButton() {
        MissionJobsTest.home(d, () -> NodeJobsTest.edit("routes", rs -> {
            NodeJobsTest.route(rs).addProperty("turnStatus", 1);
            NodeJobsTest.route(rs).addProperty("endTurningTime", System.currentTimeMillis() - 60000);
        })).tap("rl_wrapper2");
        d.until(() -> d.texts().contains("进行中 1"));
        d.waitMs(2000);
        assertTrue(d.describe(), d.find("btn_turn_task").isShown());
        assertFalse(d.find("btn_turn_task").isEnabled());
        assertFalse(d.texts().toString(), d.texts().stream().anyMatch(t -> t.startsWith("待接受")));
    }

    /** A load-more answer without a route list (a page past the last) keeps the routes loaded before. */
    @Test
    public void aLoadMoreAnswerWithoutRoutesKeepsTheLoadedOnes() {
        MissionJobsTest.home(d).until(() -> d.texts().contains("755B"));
        new app.courier.support.RouteInfoManager.RouteInfoListCallback(true).onResultSuccess(new com.google.gson.Gson().fromJson(
                "{\"totalRouteCount\":1}", com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp.class));
        assertEquals(1, app.courier.support.RouteInfoManager.INSTANCE.getRouteInfoList().size());
        assertEquals("RT20261215001", app.courier.support.RouteInfoManager.INSTANCE.getRouteInfoList().get(0).getRouteId());
    }

    /** With a page size of 1 and three routes, the second and third pages are kept after the first, in order. */
    @Test
    public void loadMorePagesFollowTheFirstPage() {
        MissionJobsTest.home(d, () -> {
            NodeJobsTest.edit("riders", rs -> rs.getAsJsonArray().get(0).getAsJsonObject().addProperty("request_page_size", 1));
            NodeJobsTest.edit("routes", rs -> {
                for (String id : List.of("RT2", "RT3")) {
                    JsonObject route = NodeJobsTest.route(rs).deepCopy();
                    route.addProperty("routeId", id);
                    rs.getAsJsonArray().add(route);
                }
            });
        }).until(() -> d.texts().contains("755B"));
        app.courier.support.RiderManager.setRiderStatic(new com.google.gson.Gson().fromJson(
                "{\"rider_id\":\"R1001\",\"name\":\"张三\",\"request_page_size\":1}", com.solrodor.ferryman.model.RiderInfoModel.class));
        java.util.function.Supplier<String> ids = () -> app.courier.support.RouteInfoManager.INSTANCE.getRouteInfoList().stream()
                .map(r -> r.getRouteId()).collect(java.util.stream.Collectors.joining(" "));
        for (int page = 1; page <= 3; page++) {
            app.courier.support.RouteInfoManager.INSTANCE.loadRouteInfo(page, page > 1,
                    com.solrodor.ferryman.home.missiontab.routechoose.RouteChooseActivity.FilterType.FILTER_ALL);
            String id = "RT" + page;
            d.until(() -> id.equals("RT1") ? ids.get().equals("RT20261215001") : ids.get().contains(id));
        }
        assertEquals("RT20261215001 RT2 RT3", ids.get());
    }
}
