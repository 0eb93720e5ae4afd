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
        d.tap("btn_grab_grabOrderHallItem").until(() -> server.Backend.state("transhipOrders").contains("\"transhipState\":1"));
        String orders = server.Backend.state("transhipOrders");
        assertTrue(orders, orders.contains("\"transhipState\":1") && orders.contains("\"riderId\":\"R1001\""));
        d.tap("myTaskGrabOrderTv").until(() -> d.texts().contains("宝安区福永仓库"));
        assertTrue(d.texts().toString(), d.texts().contains("宝安区福永仓库"));
    }

    @Test
    public void deliveryTabCountsTheWaitingWaybills() {
        MissionJobsTest.home(d).tap("rl_wrapper4").until(() -> d.texts().contains("待派件 (2)"));
        assertTrue(d.texts().toString(), d.texts().containsAll(List.of("待派件 (2)", "确认交接", "交接至便利店")));
    }
}
