package com.solrodor.ferryman.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.hardware.Camera;

import com.solrodor.ferryman.home.deliverytab.delivery.DeliveryScanActivity;
import com.solrodor.ferryman.home.deliverytab.market.RegularStoreList;
import com.solrodor.ferryman.home.deliverytab.market.StoreScanActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.List;

import launcher.Device;

/** The delivery tab's hand-over jobs (40, 41) from a signed-in start against server.Backend. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeliveryJobsTest.NoCamera.class)
public class DeliveryJobsTest {
    final Device d = new Device(new File("target/screens")).quiet();

    /** A phone without a back camera (Camera.open() gives null): the rider types the codes. */
    @Implements(Camera.class)
    public static class NoCamera {
        @Implementation
        protected static Camera open() {
            return null;
        }
    }

    @After
    public void stop() {
        StoreScanActivity.Companion.setLocalStore(null);
        app.courier.support.NoticeManager.getInstance().stopPolling();
        app.core.client.notice.NoticeManager.INSTANCE.cancelPoll();
    }

    /** Types a code into the scan screen's field and presses the keyboard's Done. */
    void enter(String code) {
        d.type("inputCodeEt", code).done("inputCodeEt").waitMs(100);
    }

    Device deliveryTab() {
        MissionJobsTest.home(d);
        Shadows.shadowOf(d.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        d.tap("rl_wrapper4");
        d.until(() -> d.texts().contains("运单号 SF1013958204811"));
        return d;
    }

    @Test
    public void scannedWaybillIsHandedOver() {
        deliveryTab().tap("handoverCl");
        assertEquals(DeliveryScanActivity.class, d.foreground().getClass());
        enter("SF1013958204820");
        d.until(() -> d.texts().contains("确认交接（1）"));
        d.tap("commitTv");
        d.until(() -> d.foreground() instanceof HomeActivity);
        String waybills = server.Backend.state("waybills");
        // handed over in person: DeliveryDetailActivity reads type 3 as 上门派件, with no store
        assertTrue(waybills, waybills.matches(".*SF1013958204820\"[^}]*\"state\":\"2\"[^}]*\"deliveredType\":\"3\"[^}]*\"storeCode\":\"\".*"));
    }

    @Test
    public void waybillIsHandedToAStoreAddedToTheRegularList() {
        deliveryTab().tap("marketCl");
        enter("SF1013958204811");
        d.until(() -> d.texts().contains("交接至便利店（1）"));
        d.tap("commitTv");
        assertEquals(StoreScanActivity.class, d.foreground().getClass());
        enter("  "); // an empty store code is passed over
        assertTrue(d.texts().toString(), !d.find("marketNumTv").isShown());
        enter("ST001");
        d.until(() -> d.find("addTv") != null && d.find("addTv").isShown());
        // the code is not on the rider's regular list yet: add it there with its name
        d.tap("addTv");
        d.type("storeNameEv", "桃园驿站").tap("addStoreTv"); // in the store window, which closes on the server's answer
        d.until(() -> d.find("addStoreTv") == null && d.texts().contains("桃园驿站"));
        d.tap("chooseTv");
        assertEquals(RegularStoreList.class, d.foreground().getClass());
        d.until(() -> d.texts().containsAll(List.of("ST001", "桃园驿站")));
        d.tap("chooseTv");
        assertEquals(StoreScanActivity.class, d.foreground().getClass());
        d.tap("commitTv");
        d.until(() -> d.foreground() instanceof HomeActivity);
        String waybills = server.Backend.state("waybills");
        // type 1 reads 便利店交接
        assertTrue(waybills, waybills.matches(".*SF1013958204811\"[^}]*\"state\":\"2\"[^}]*\"deliveredType\":\"1\"[^}]*\"storeCode\":\"ST001\".*"));
        assertTrue(server.Backend.state("riders").contains("\"stores\":[{\"storeCode\":\"ST001\""));
    }
}
