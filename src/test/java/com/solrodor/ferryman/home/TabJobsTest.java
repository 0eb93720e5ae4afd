package com.solrodor.ferryman.home;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import launcher.Device;

/** The route, grab-order and delivery tabs' jobs from a signed-in start against server.Backend. */
@RunWith(RobolectricTestRunner.class)
public class TabJobsTest {
    final Device d = new Device(new File("target/screens")).quiet();

    @Test
    public void taskHallOrderIsGrabbedAndListedAsMine() {
        MissionJobsTest.home(d).tap("rl_wrapper3").until(() -> d.texts().contains("21.50 km"));
        // the plan times are the seed's epoch millis shown as HH:mm
        assertTrue(d.texts().toString(), d.texts().containsAll(List.of("[755A]", "[755W]", "21.50 km")));
        // the order was dispatched when the hall asked: half an hour to grab it, counting down
        assertTrue(d.texts().toString(), d.texts().stream().anyMatch(t -> t.matches("29:[0-5]\\d")));
        d.tap("btn_grab_grabOrderHallItem").until(() -> server.Backend.state("transhipOrders").contains("\"transhipState\":4"));
        String orders = server.Backend.state("transhipOrders");
        assertTrue(orders, orders.contains("\"transhipState\":4") && orders.contains("\"riderId\":\"R1001\""));
        d.until(() -> d.find("myTaskGrabOrderTv") != null).tap("myTaskGrabOrderTv").until(() -> d.texts().contains("宝安区福永仓库"));
        String grabbed = new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date());
        assertTrue(d.texts().toString(), d.texts().contains("待执行") && d.texts().stream().anyMatch(t -> t.startsWith(grabbed) && t.endsWith(" 抢单")));
    }

    @Test
    public void deliveryTabCountsTheWaitingWaybills() {
        MissionJobsTest.home(d).tap("rl_wrapper4").until(() -> d.texts().contains("待派件 (2)"));
        // the waiting list shows its waybills (the finished page beside it shows none)
        assertTrue(d.texts().toString(), d.texts().containsAll(List.of("待派件 (2)", "运单号 SF1013958204811", "赵六 13600136000",
                "确认交接", "交接至便利店")));
    }
}
