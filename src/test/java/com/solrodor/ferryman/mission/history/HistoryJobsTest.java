package com.solrodor.ferryman.mission.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solrodor.ferryman.home.MissionJobsTest;
import com.solrodor.ferryman.mission.history.general.HistoryActivity;
import com.solrodor.ferryman.mission.history.general.HistoryStatsActivity;
import com.solrodor.ferryman.mission.history.month.MonthHistoryDetailActivity;
import com.solrodor.ferryman.routehistory.RouteHistoryActivity;
import com.solrodor.ferryman.routehistory.RouteHistoryDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import launcher.Device;
import server.Backend;

/** Jobs 35 and 36: the task history by day and month with its stats, and the route-track history, of a route closed today. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {
    final Device d = new Device(new File("target/screens")).quiet();

    void until(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            d.waitMs(250);
        }
    }

    /** The seed's route, closed today with its tasks done and its bags delivered. */
    static void closedToday() {
        long now = System.currentTimeMillis();
        Backend.put("history", Backend.state("routes").replace("\"routeStatus\":0", "\"routeStatus\":2,\"finishedTime\":" + now
                + ",\"day\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(now)) + "\"")
                .replace("\"taskStatus\":0", "\"taskStatus\":2").replace("\"bagStatus\":0", "\"bagStatus\":3"));
    }

    /** The route tab's list listens to the route loads until its view goes: close the screens. */
    @After
    public void closeScreens() {
        d.backStack().forEach(android.app.Activity::finish);
        d.waitMs(0);
    }

    @Test
    public void taskHistoryByDayAndMonthWithStats() {
        MissionJobsTest.home(d);
        closedToday();
        d.tap("rl_wrapper2").tap("ivRouteTabHistory");
        until(() -> d.texts().contains("3"));
        assertEquals(HistoryActivity.class, d.foreground().getClass());
        d.tap("ll_his_task_receive");
        until(() -> d.texts().contains("TN0001"));
        assertEquals(TaskHistoryListActivity.class, d.foreground().getClass());
        d.back().tap("ll_day_month_tab");
        until(() -> d.find("ll_his_task_receive") != null);
        d.tap("ll_his_task_receive");
        assertEquals(MonthHistoryDetailActivity.class, d.foreground().getClass());
        d.back().tap("turnToHisStatsTv");
        assertEquals(HistoryStatsActivity.class, d.foreground().getClass());
    }

    @Test
    public void routeTrackHistoryOpensTheClosedRoute() {
        MissionJobsTest.home(d);
        closedToday();
        d.tap("rl_wrapper5").tap("userCenterHisRouteLl");
        until(() -> d.texts().contains("[755A]"));
        assertEquals(RouteHistoryActivity.class, d.foreground().getClass());
        d.tap("hisRouteCardCl");
        assertEquals(RouteHistoryDetailActivity.class, d.foreground().getClass());
        until(() -> d.texts().contains("宝安区福永仓库"));
        assertTrue(d.texts().toString(), d.texts().contains("宝安区福永仓库"));
    }
}
