package com.solrodor.ferryman.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.courier.support.BleUnlockManager;
import app.courier.support.RouteInfoManager;
import app.mission.BaseScanActivity;

import com.evrario.sfble.BleMagicManager;
import com.solrodor.ferryman.home.MissionJobsTest;
import com.solrodor.ferryman.ibeacon.BeaconSearchActivity;
import com.solrodor.ferryman.mission.cabinet.CabinetScanActivity;
import com.solrodor.ferryman.mission.car.CarScanActivity;
import com.solrodor.ferryman.mission.newhub.NewhubListActivity;
import com.solrodor.ferryman.mission.newhub.NewhubScanActivity;
import com.solrodor.ferryman.mission.noman.NoManGetPackageActivity;
import com.solrodor.ferryman.mission.noman.NoManListActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ble.BeaconPeer;
import ble.LockPeer;
import ble.ScannerHeadPeer;
import launcher.Device;
import server.Backend;

/** The BLE screens' jobs from the mission tab's node card (PDA scanner broadcast, lock and beacon stand-ins). */
@RunWith(RobolectricTestRunner.class)
public class BleJobsTest {
    final Device d = new Device(new File("target/screens")).quiet();

    @Before
    public void pda() {
        ShadowBuild.setModel("HHT7"); // the laser scanner model: scans come as its broadcast
    }

    @After
    public void leave() {
        BleMagicManager.INSTANCE.disconnectAllDevice();
        leave(d);
    }

    /**
     * The screens a test leaves open (and their fragments) would still hear the next test's route loads, and the scan
     * screens' unlock flows their timers: they stop listening, the flows end without a callback.
     */
    public static void leave(Device d) {
        for (Activity a : d.backStack()) {
            List<Object> parts = new ArrayList<>(List.of(a));
            for (int i = 0; i < parts.size(); i++) { // the activity, its fragments and theirs
                Object o = parts.get(i);
                if (o instanceof FragmentActivity) {
                    parts.addAll(((FragmentActivity) o).getSupportFragmentManager().getFragments());
                } else if (o instanceof Fragment && ((Fragment) o).getHost() != null) {
                    parts.addAll(((Fragment) o).getChildFragmentManager().getFragments());
                }
            }
            for (Object o : parts) {
                if (o instanceof RouteInfoManager.RouteInfoListener) {
                    RouteInfoManager.INSTANCE.removeListener((RouteInfoManager.RouteInfoListener) o);
                }
            }
            BleUnlockManager lock = a instanceof BaseScanActivity ? ((BaseScanActivity) a).getScanHelper() : null;
            if (lock != null) {
                lock.state = BleUnlockManager.BleState.UNLOCK_FAIL;
                lock.callback = null;
            }
        }
    }

    private Device scan(String code) {
        d.app().sendBroadcast(new Intent("com.android.server.scannerservice.broadcast").putExtra("scannerdata", code));
        return d.waitMs(0);
    }

    /** Device.until, the condition asked once a step (the lock's advertising acts). */
    private boolean until(BooleanSupplier done) {
        boolean[] met = {false};
        d.until(() -> met[0] = done.getAsBoolean());
        return met[0];
    }

    private boolean shows(String... texts) {
        return until(() -> d.texts().containsAll(List.of(texts)));
    }

    /** Home, its server data changed (pairs of before/after), then back from another screen: home loads it again. */
    private void homeWith(String name, String... pairs) {
        MissionJobsTest.home(d);
        String json = Backend.state(name);
        for (int i = 0; i < pairs.length; i += 2) {
            json = json.replace(pairs[i], pairs[i + 1]);
        }
        Backend.put(name, json);
        d.tap("ivRealtimeTrack").back();
    }

    /** The cage's code opens its lock over BLE (BleUnlockManager's packets), its bags are handed over in one go. */
    @Test
    public void cageOpensOverBleAndItsBagsAreTaken() {
        LockPeer lock = new LockPeer("AA:BB:CC:00:00:11", false); // C0001's lock
        MissionJobsTest.home(d).tap("ll_newhub_item").tap("tv_detail");
        assertEquals(NewhubScanActivity.class, d.foreground().getClass());
        scan("C0001");
        assertTrue(until(() -> lock.open));
        assertEquals(List.of("handshake", "unlock"), lock.heard);
        assertTrue(d.texts().toString(), d.texts().containsAll(List.of("C0001号笼", "0/1", "B0005", "一键交接")));
        d.tap("tv_commit").tap("\"确认\"");
        assertTrue(d.texts().toString(), shows("已取1包，笼/架任务已全部完成！"));
        assertTrue(Backend.state("routes").contains("\"containerStatus\":1"));
    }

    /** A one-click hand-over the server refuses, confirmed again, hands each bag over once. */
    @Test
    public void cageHandOverRetriedAfterARefusalCountsEachBagOnce() {
        LockPeer lock = new LockPeer("AA:BB:CC:00:00:11", false);
        MissionJobsTest.home(d).tap("ll_newhub_item").tap("tv_detail");
        scan("C0001");
        assertTrue(until(() -> lock.open));
        String routes = Backend.state("routes");
        Backend.put("routes", routes.replace("\"B0005\"", "\"B0005-gone\"")); // the server knows no such bag: refused
        d.tap("tv_commit").tap("\"确认\"");
        assertTrue(until(() -> String.valueOf(d.latestToast()).contains("没有可操作的包")));
        Backend.put("routes", routes);
        d.tap("tv_commit").tap("\"确认\"");
        assertTrue(d.texts().toString(), shows("已取1包，笼/架任务已全部完成！"));
    }

    /** A cabinet whose lock refuses is opened offline and stored to; a car shows its lock password and is taken from. */
    @Test
    public void cabinetStoredAfterOfflineUnlockAndCarTaken() {
        LockPeer lock = new LockPeer("AA:BB:CC:00:00:11", true);
        homeWith("routes", "\"nodeType\":\"1\",\"nodePriority\":1", "\"nodeType\":\"8\",\"nodePriority\":1",
                "\"bagNo\":\"B0005\",\"bagStatus\":0", "\"bagNo\":\"B0005\",\"bagStatus\":1",
                // nothing else left at the node: its status follows the cabinet's bag
                "\"bagNo\":\"829507310008\",\"bagStatus\":0", "\"bagNo\":\"829507310008\",\"bagStatus\":1",
                "\"bagNo\":\"829507310017\",\"bagStatus\":0", "\"bagNo\":\"829507310017\",\"bagStatus\":1",
                "\"packageNo\":\"012395010024\",\"packageStatus\":0", "\"packageNo\":\"012395010024\",\"packageStatus\":1",
                "\"bagNo\":\"829507310026\",\"bagStatus\":0", "\"bagNo\":\"829507310026\",\"bagStatus\":1");
        assertTrue(until(() -> d.find("ll_cabinet_item") != null && d.find("ll_cabinet_item").isShown()));
        d.tap("ll_cabinet_item").tap("tv_detail");
        assertEquals(CabinetScanActivity.class, d.foreground().getClass());
        scan("C0001");
        assertTrue(d.texts().toString(), shows("线下开锁"));
        assertFalse(lock.open);
        while (d.find("\"线下开锁\"") != null) {
            d.tap("\"线下开锁\""); // asked twice: on the refusal, and again on the disconnect that follows it
        }
        assertTrue(d.texts().toString(), d.texts().containsAll(List.of("0/1", "B0005", "一键存包")));
        d.tap("tv_commit").tap("\"确认\"");
        assertTrue(d.texts().toString(), shows("已存1包，待存0包"));
        assertTrue(Backend.state("routes").contains("\"bagNo\":\"B0005\",\"bagStatus\":3"));
        d.tap("\"确定\"");
        assertEquals(NewhubListActivity.class, d.foreground().getClass());
        assertTrue(d.texts().toString(), shows("已完成")); // the node as the route now holds it, as on home's card

        homeWith("routes", "\"nodeType\":\"1\",\"nodePriority\":1", "\"nodeType\":\"11\",\"nodePriority\":1",
                "\"containerType\":\"2\"", "\"containerType\":\"C32\"");
        assertTrue(until(() -> d.find("ll_car_item") != null && d.find("ll_car_item").isShown()));
        d.tap("ll_car_item").tap("tv_detail");
        assertEquals(CarScanActivity.class, d.foreground().getClass());
        scan("C0001");
        assertTrue(d.texts() + " " + d.latestToast(), shows("AA:BB:CC:00:00:11", "待取包列表", "0/1"));
        d.tap("tv_all_commit").tap("\"确认\"");
        assertTrue(d.texts().toString(), shows("C0001车取件完成"));
        assertTrue(Backend.state("routes").contains("\"bagNo\":\"B0005\",\"bagStatus\":1"));
    }

    /** The node's beacon names the unmanned dept; its bags are dropped there, then the ones waiting there taken. */
    @Test
    public void beaconFindsUnmannedDeptWhereBagsAreDroppedAndTaken() {
        homeWith("routes", "\"nodeType\":\"1\",\"nodePriority\":1", "\"nodeType\":\"12\",\"nodePriority\":1",
                "\"bagNo\":\"829507310008\",\"bagStatus\":0", "\"bagNo\":\"829507310008\",\"bagStatus\":1");
        Backend.put("appConfig", Backend.state("appConfig").replace("\"list\":[", "\"list\":[{\"config_id\":7,\"is_enable\":1},"));
        shadowOf(d.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        new BeaconPeer("AA:BB:CC:00:00:02", "8370fff0-0000-1000-8000-00805f9b34fb", 1, 2); // 755B's iBeacon
        d.tap("ivRealtimeTrack").back();
        assertTrue(d.texts().toString(), until(() -> d.find("iv_scan_locate") != null && d.find("iv_scan_locate").isShown()));
        d.tap("iv_scan_locate"); // the beacon search, which goes on to the dept's list as soon as it hears 755B
        assertTrue(d.describe(), d.foreground() instanceof BeaconSearchActivity || d.foreground() instanceof NoManListActivity);
        assertTrue(until(() -> d.foreground() instanceof NoManListActivity));
        assertTrue(d.texts().toString(), shows("当前接驳点：755B", "待送 1 包"));
        d.tap("tv_noman_list_commit");
        assertTrue(d.texts().toString(), shows("开始取件"));
        d.tap("\"开始取件\"");
        assertTrue(until(() -> d.foreground() instanceof NoManGetPackageActivity));
        assertTrue(Backend.state("routes").contains("\"bagNo\":\"829507310008\",\"bagStatus\":3"));
        assertTrue(d.texts().toString(), until(() -> d.texts().contains("2 件"))); // B0004's two packages wait at 755B, chosen
        d.tap("tv_commit_noManGetPackage").tap("\"确认\"");
        // the app's answer ends the job (and nothing of it reaches the next test)
        assertTrue(d.texts().toString(), until(() -> d.texts().stream().anyMatch(t -> t.startsWith("取件任务全部完成"))));
        assertTrue(Backend.state("routes").contains("{\"packageNo\":\"P0006\",\"packageStatus\":1}"));
    }

    /** The dept's list that the system opens again in a new process (start()'s route and node gone) closes. */
    @Test
    public void unmannedDeptListReopenedWithoutItsRouteCloses() {
        NoManListActivity.Companion.setRouteId("");
        NoManListActivity.Companion.setNodeCode("");
        d.start(new Intent(d.app(), NoManListActivity.class));
        assertFalse(d.describe(), d.foreground() instanceof NoManListActivity);
    }

    /** A scanner head is paired from the scan screen's device list and its code reaches that screen (PDA codes: above). */
    @Test
    public void scannerHeadPairedAndItsCodeTaken() {
        LockPeer.bindService(); // the cage screen binds the lock service
        new ScannerHeadPeer("00:11:22:33:44:55", "HPRT-HM1", "C0001"); // its trigger pulled at C0001 2 s after pairing
        MissionJobsTest.home(d).tap("ll_newhub_item").tap("tv_detail").tap("ll_scan_title");
        assertEquals(ScanDeviceListActivity.class, d.foreground().getClass()); // heads are searched for at once
        assertTrue(d.texts().toString(), shows("HPRT-HM1", "未连接"));
        d.tap("\"HPRT-HM1\"");
        assertTrue(d.texts().toString(), shows("已连接"));
        d.back();
        assertTrue(d.texts().toString(), shows("HPRT-HM1"));
        assertTrue(d.texts().toString(), shows("C0001号笼"));
    }
}
