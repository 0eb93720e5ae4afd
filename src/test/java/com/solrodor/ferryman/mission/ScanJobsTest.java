/*
 * Runs the rider's node jobs end to end under Robolectric: the task list and detail, the
 * first-delivery, per-bag and warehouse scans, the handover check and offline scans with their
 * upload and seven-day keeping. Each test starts from home through MissionJobsTest.home and edits
 * the server's JSON state, such as "routes", through server.Backend. Codes arrive as the scanner
 * service's broadcast, waits go through a bounded polling until, and checks read the screen's
 * texts, the latest toast's own view and status fields parsed out of the routes JSON. Setup clears
 * the cached rider and grants permissions; teardown stops the polling and location work home
 * started.
 */
package com.solrodor.ferryman.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.solrodor.ferryman.R;
import com.solrodor.ferryman.home.MissionJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import launcher.Device;

/** The node task list, task detail, handover check, scan screens and offline scan from a signed-in start, on a PDA whose scanner broadcasts the codes. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {
    /**
     * JUnit makes a new instance for each test method, so every test drives its own Device.
     */
    final Device d = new Device(new File("target/screens")).quiet();

    @Before
    public void pda() {
        app.courier.support.RiderManager.getInstance().setRider(null); // a rider fetched earlier (with an exam pending)
        ShadowBuild.setModel("HHT72"); // a PDA: scan screens take the scanner service's broadcast, no camera
        // With these four granted up front, no test here has to answer a permission request.
        shadowOf(d.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopHomeJobs() {
        // Only two tests set a fixed position; clearing it keeps the next test from starting at
        // 755B or 755W.
        System.clearProperty(AMapLocationClient.POSITION_PROPERTY);
        // the singletons outlive the test: stop what home started
        app.courier.support.LocationUploadManager.getInstance().stop();
        app.courier.support.NoticeManager.getInstance().stopPolling();
        // A second NoticeManager, of another package, polls too and is cancelled as well.
        app.core.client.notice.NoticeManager.INSTANCE.cancelPoll();
        app.location.LocationHolder.getInstance().stopLocation();
        app.location.LocationHolder.getInstance().clearCache();
    }

    @Test
    public void nodeTaskListTakesAFirstDeliveryTask() {
        openTaskList();
        assertTrue(d.texts().toString(), shows("同步接驳点-755A", "任务码： TN0002", "右滑取件"));
        swipe(d.find("sfSlideLayout_taskDetail"));
        until(() -> shows("已取 1/3 包和 1 件"));
        assertEquals("取件成功", toast());
        assertEquals(1, status("829507310008", "bagStatus"));
    }

    @Test
    public void taskDetailShowsTheTasksBags() {
        openTaskList().tap("missionListAdapterContainer");
        until(() -> shows("TN0001"));
        assertEquals(MissionDetailActivity.class, d.foreground().getClass());
        assertTrue(d.texts().toString(), shows("单元区域 755B01", "南山区西丽大学城", "012395010024"));
        // 剩余/超时 N 分钟: the time to the task's expectTime
        String left = ((TextView) d.find("tv_time_left")).getText().toString();
        // (?s) lets .* cross line breaks and the lazy .*? stops at the first expectTime after
        // "TN0001"; the whole text is replaced by those digits and parsed as epoch milliseconds.
        long due = Long.parseLong(server.Backend.state("routes").replaceAll("(?s).*\"TN0001\".*?\"expectTime\":(\\d+).*", "$1"));
        // Minutes compared: expected is (due - now) / 60000, actual the label's digits, negated
        // for 超时. E.g. due in 10 minutes, label 10, expected about 9.99; due 5 minutes ago, label
        // 超时 5 gives -5. The 1.5 allows rounding and the time since rendering.
        assertEquals(left, (due - System.currentTimeMillis()) / 60000.0,
                (left.startsWith("超时") ? -1 : 1) * Integer.parseInt(left.replaceAll("\\D", "")), 1.5);
    }

    @Test
    public void scanAddsAFirstDelivery() {
        openTaskList().tap("iv_scan_missionList");
        assertEquals(FirstDeliverScanActivity.class, d.foreground().getClass());
        scan("012395010024");
        // "1" is the scanned count and "/ 1" the task's package count.
        assertTrue(d.texts().toString(), shows("1", "/ 1", "明细"));
        // The same code scanned twice is refused by toast, and a typed unknown code is refused as
        // well.
        scan("012395010024");
        assertEquals("该包件已被扫", toast());
        typeDone("inputFirstDeliverEt", "SF0000");
        assertEquals("非法运单", toast());
        d.tap("commitFirstDeliverTv").tap("\"确认\"");
        until(() -> d.foreground() instanceof MissionListActivity);
        assertEquals("提交成功", toast());
        assertEquals(1, status("012395010024", "packageStatus"));
    }

    @Test
    public void firstDeliveryScanCountsTheTasksPackages() {
        // A second package is inserted right after 012395010024 in the same list, giving its task
        // two packages, hence "/ 2" below.
        home(() -> server.Backend.put("routes", server.Backend.state("routes").replace("{\"packageNo\":\"012395010024\",\"packageStatus\":0}",
                "{\"packageNo\":\"012395010024\",\"packageStatus\":0},{\"packageNo\":\"012395010033\",\"packageStatus\":0}")));
        d.tap("tv_task_detail_click");
        until(() -> shows("任务码： TN0001"));
        d.tap("iv_scan_missionList");
        scan("012395010024");
        assertTrue(d.texts().toString(), shows("1", "/ 2")); // one of the task's two packages
    }

    @Test
    public void taskListTurnedShowsOneListPerTab() {
        openTaskList();
        // A second activity is built from the foreground's intent so the test owns its lifecycle;
        // setup() takes it to resumed.
        ActivityController<MissionListActivity> list = Robolectric.buildActivity(MissionListActivity.class, d.foreground().getIntent()).setup();
        list.recreate(); // the phone turned
        d.waitMs(0);
        // A recreate that restored the old list fragment and also added a new one would count 2
        // here.
        assertEquals(1, list.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MissionListFragment).count());
        // Destroyed so the extra activity does not outlive the test.
        list.pause().stop().destroy();
    }

    @Test
    public void eachBagScanRefusesWrongAndRepeatedCodesAndCommits() {
        home().tap("iv_scan_bags");
        assertEquals(EachBagScanActivity.class, d.foreground().getClass());
        until(() -> d.find("et_input_code") != null); // the node's bags have loaded
        // A typed code submitted with the done action and a scanned one go through the same check;
        // both bags are for 755B, so each raises the notice, yet each is counted below.
        typeDone("et_input_code", "829507310008");
        until(() -> shows("当前件需要在接驳点755B进行派件"));
        d.tap("\"我知道了\"");
        scan("829507310017");
        until(() -> shows("当前件需要在接驳点755B进行派件"));
        d.tap("\"我知道了\"");
        scan("829507310017");
        assertEquals("重复扫描", toast());
        // A code that is not in the route is refused as an invalid waybill.
        scan("829507310009");
        assertEquals("非法运单", toast());
        assertTrue(d.texts().toString(), shows("2", "接驳点755B", "2包0件"));
        d.tap("tv_commit").tap("\"确认\"");
        // Waits only for the scan screen to close, whatever opens after it.
        until(() -> !(d.foreground() instanceof EachBagScanActivity));
        assertEquals("提交成功", toast());
        assertEquals(1, status("829507310017", "bagStatus"));
    }

    @Test
    public void verifyHandoverAtTheNextNode() {
        System.setProperty(AMapLocationClient.POSITION_PROPERTY, "22.5560,113.8830"); // at 755B
        // The regex keeps the quoted code and the status field's name in group 1 and turns each :0
        // after one of the five codes into :1.
        home();
        // what the rider took at 755A
        server.Backend.put("routes", server.Backend.state("routes").replaceAll(
                "(\"(bagNo|packageNo)\":\"(829507310008|829507310017|012395010006|012395010015|012395010024)\",\"(bag|package)Status\"):0", "$1:1"));
        d.tap("\"755B\"");
        // Sliding the node card's bar marks the vehicle as arrived.
        swipe(d.find("sfSlideLayout"));
        until(() -> shows("车已到达"));
        d.tap("tv_task_detail_click");
        until(() -> shows("任务码： TN0003"));
        d.tap("rb_send");
        until(() -> shows("核实接驳"));
        d.tap("\"核实接驳\"").tap("\"我知道了\"");
        assertEquals(MissionVerifyActivity.class, d.foreground().getClass());
        // An unknown staff number is refused by toast; a known one opens a dialog with the staff's
        // name, the count and the number.
        d.tap("missionVerifyAllLl").type("missionVerifyEt", "0000").tap("missionVerifyCommitTv");
        until(() -> "员工号不存在，请您重新输入".equals(toast()));
        d.type("missionVerifyEt", "01234567").tap("missionVerifyCommitTv");
        until(() -> shows("王五"));
        assertTrue(d.texts().toString(), shows("3", "01234567"));
        d.tap("missionVerifyDialogOKTv");
        until(() -> !(d.foreground() instanceof MissionVerifyActivity));
        assertEquals("提交成功", toast());
        // Across these tests a status reads 1 after a take, 2 after a verified handover and 3
        // after a warehouse handover.
        assertEquals(2, status("012395010015", "packageStatus"));
        assertTrue(server.Backend.state("routes").contains("\"handoverEmpPhone\":\"13700137000\"")); // 收派员 can be dialled
    }

    @Test
    public void warehouseScanHandsOverAtTheLastNode() {
        System.setProperty(AMapLocationClient.POSITION_PROPERTY, "22.6789,113.8222"); // at 755W
        home();
        server.Backend.put("depts", "[{\"deptCode\":\"755W\",\"deptType\":12,\"macList\":[]}]"); // no beacon there
        d.tap("\"755W\"");
        swipe(d.find("sfSlideLayout"));
        until(() -> shows("车已到达"));
        // until never fails, so the assert after a wait is what reports a timeout.
        assertTrue(d.texts().toString(), shows("车已到达"));
        d.tap("iv_scan_bags");
        until(() -> d.foreground() instanceof CangkuScanActivity);
        assertEquals(CangkuScanActivity.class, d.foreground().getClass());
        scan("829507310026");
        // Waits for the scanned-bag counter to read 1 before the repeat scan is tried.
        until(() -> "1".equals(((TextView) d.find("tv_cangku_scan_count_scan")).getText().toString()));
        scan("829507310026");
        assertEquals("重复扫描", toast());
        d.tap("tv_cangku_jiaojie").tap("\"提交\"");
        until(() -> !(d.foreground() instanceof CangkuScanActivity));
        assertEquals("提交成功", toast());
        assertEquals(3, status("829507310026", "bagStatus"));
    }

    @Test
    public void offlineScanKeepsTheRecordAndUploadsIt() {
        // The user-centre tab opens the offline scan's joint-point form.
        home().tap("\"我的\"").tap("userCenterOfflineScanLl");
        d.tap("offlineCommitSendLl").type("offlineCommitEt", "755A01");
        // 755A01 is refused on the form itself; 755J01 passes it but the server does not know it,
        // and the rider confirms anyway.
        assertEquals(View.VISIBLE, d.find("offlineCommitErrorTv").getVisibility());
        d.type("offlineCommitEt", "755J01").tap("offlineCommitTv");
        until(() -> shows("接驳点不存在")); // no such joint point: the rider goes on with it
        d.tap("\"确认\"");
        until(() -> d.foreground() instanceof com.solrodor.ferryman.offlinescan.OfflineScanActivity);
        scan("012395010006");
        scan("829507310008");
        scan("829507310008");
        assertEquals("重复扫描", toast());
        // One package and one bag counted; the repeated bag scan added nothing.
        assertEquals("1", ((TextView) d.find("offlineScanPackageCountTv")).getText().toString());
        assertEquals("1", ((TextView) d.find("offlineScanBagCountTv")).getText().toString());
        d.tap("offlineScanCommitTv");
        assertTrue(d.texts().toString(), shows("接驳点755J01的操作\n是否确认提交")); // the HTML question is rendered, its tags not shown
        d.tap("\"确定\"");
        assertEquals("提交成功", toast());
        d.tap("userCenterOfflineScanRecordLl");
        assertTrue(d.texts().toString(), shows("755J01"));
        d.tap("offlineScanCommitAllTv");
        // The upload is asynchronous: wait for the bag on the server, then check the package went
        // in the same upload.
        until(() -> server.Backend.state("offlineScans").contains("\"829507310008\""));
        assertTrue(server.Backend.state("offlineScans"), server.Backend.state("offlineScans").contains("\"012395010006\""));
        until(() -> "上传成功".equals(toast()));
        assertEquals("上传成功", toast());
    }

    /** 全部上传 while the server fails: the upload ends and says so, and the record stays pending. */
    @Test
    public void offlineUploadThatFailsEndsWithItsNotice() {
        home();
        // commitTime is now, so the seven-day rule keeps this record; isUpload false makes it
        // pending.
        app.common.shared.AppPrefs.prefs.edit().putString("OfflineScanRecord", "{\"list\":[{\"commitTime\":" + System.currentTimeMillis()
                + ",\"waybillList\":[{\"waybillNo\":\"012395010006\",\"type\":1}],\"isFetch\":false,\"isUpload\":false,\"jointPointCode\":\"755J01\"}]}").commit();
        server.Backend.put("offlineScans", "{}"); // the server's store is broken: the upload answers 500
        d.tap("\"我的\"").tap("userCenterOfflineScanRecordLl").tap("offlineScanCommitAllTv");
        until(() -> shows("我知道了"));
        assertTrue(d.texts().toString(), d.texts().stream().anyMatch(s -> s.contains("网络异常，部分记录未成功上传")));
        // A failed upload leaves isUpload false, so the record is still offered for the next
        // upload.
        assertTrue(!app.common.shared.AppPrefs.getOfflineScanRecord().getList().get(0).isUpload());
    }

    @Test
    public void offlineRecordsAreKeptSevenDaysAndPendingOnesUploadAtTheNextStart() {
        home();
        storeOfflineRecordsOfEightAndSixDaysAgo(false);
        // A new Device's start acts as the app's next launch, which drops old records and uploads
        // pending ones.
        new Device(new File("target/screens")).quiet().start(); // the app's next start
        until(() -> server.Backend.state("offlineScans").contains("012395010006"));
        until(() -> app.common.shared.AppPrefs.getOfflineScanRecord().getList().get(0).isUpload());
        // The unuploaded eight-day record was dropped, not uploaded: one record remains and
        // 012395010015 never reached the server.
        assertEquals(1, app.common.shared.AppPrefs.getOfflineScanRecord().getList().size());
        assertTrue(app.common.shared.AppPrefs.getOfflineScanRecord().getList().get(0).isUpload());
        assertTrue(server.Backend.state("offlineScans"), !server.Backend.state("offlineScans").contains("012395010015"));
    }

    /** Stores two offline records as the app keeps them: 012395010015 of eight days ago and 012395010006 of six. */
    private static void storeOfflineRecordsOfEightAndSixDaysAgo(boolean uploaded) {
        // One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
        long day = 86400000L;
        // %d takes the commitTime and %s the waybill; the uploaded flag is joined in as the
        // literal true or false.
        String record = "{\"commitTime\":%d,\"waybillList\":[{\"waybillNo\":\"%s\",\"type\":1}],\"isFetch\":false,\"isUpload\":" + uploaded + ",\"jointPointCode\":\"755J01\"}";
        // Eight days gives now - 691,200,000 ms and six days now - 518,400,000 ms; the older
        // record is first in the list.
        app.common.shared.AppPrefs.prefs.edit().putString("OfflineScanRecord", "{\"list\":[" + String.format(record, System.currentTimeMillis() - 8 * day, "012395010015")
                + "," + String.format(record, System.currentTimeMillis() - 6 * day, "012395010006") + "]}").commit();
    }

    @Test
    public void uploadedOfflineRecordsOlderThanSevenDaysAreDroppedAtTheNextStart() {
        home();
        storeOfflineRecordsOfEightAndSixDaysAgo(true);
        Device next = new Device(new File("target/screens")).quiet().start(); // the app's next start: nothing left to upload
        next.until(() -> next.foreground() instanceof com.solrodor.ferryman.home.HomeActivity);
        // With both uploaded, the eight-day one is dropped and the six-day one kept.
        assertEquals(1, app.common.shared.AppPrefs.getOfflineScanRecord().getList().size());
        assertEquals("012395010006", app.common.shared.AppPrefs.getOfflineScanRecord().getList().get(0).getWaybillList().get(0).getWaybillNo());
    }

    private Device home() {
        return home(() -> { });
    }

    private Device home(Runnable seed) {
        MissionJobsTest.home(d, seed);
        // Whichever comes first, the task card or the exam prompt, ends the wait.
        until(() -> d.find("tv_task_detail_click") != null || d.texts().contains("您尚有问卷测评未填写")); // home's loading dialog has gone
        if (d.texts().contains("您尚有问卷测评未填写")) {
            d.tap("\"取消\""); // the seed rider's open exam, prompted when the rider refresh comes first
        }
        assertTrue(d.texts().toString(), d.find("tv_task_detail_click") != null);
        return d;
    }

    private Device openTaskList() {
        home().tap("tv_task_detail_click");
        until(() -> shows("任务码： TN0001"));
        assertEquals(MissionListActivity.class, d.foreground().getClass());
        return d;
    }

    private void until(BooleanSupplier done) {
        // 120 tries of 250 ms each; on a timeout it returns without failing, so callers assert
        // afterwards.
        for (int i = 0; i < 120 && !done.getAsBoolean(); i++) { // at most 30 s: a loaded machine may be slow
            d.waitMs(250);
        }
    }

    private boolean shows(String... texts) {
        // One snapshot with no waiting; wrap it in until when the texts load later.
        return d.texts().containsAll(List.of(texts));
    }

    /** The scanner service's broadcast of a scanned code. */
    private void scan(String code) {
        // The same action and extra as the scanner service's broadcast; the scan screens on the
        // model set in pda() receive codes this way.
        d.app().sendBroadcast(new Intent("com.android.server.scannerservice.broadcast").putExtra("scannerdata", code));
        d.waitMs(0);
    }

    private void typeDone(String field, String code) {
        d.type(field, code);
        ((TextView) d.find(field)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        d.waitMs(0);
    }

    /** A finger sliding the handle of a slide bar from its left end to its right. */
    static void swipe(View bar) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // Down at x = 2 on the vertical middle; ten moves 10 ms apart each add 9% of the width,
        // and the finger lifts at 95% at t + 120. For a 500-pixel bar: moves at 47, 92 … 452, lift
        // at 475.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        for (int i = 1; i <= 10; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 2 + bar.getWidth() * 0.09f * i, y, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, bar.getWidth() * 0.95f, y, 0));
    }

    /** The app's toasts show their text in a view of their own. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // null when no toast has shown yet; otherwise the text of the toast view's tv_content.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_content)).getText().toString();
    }

    /** A bag's or package's status field on the server. */
    static int status(String no, String field) {
        String routes = server.Backend.state("routes");
        // The bag key is tried first, then the package key; the first match in the routes JSON
        // wins.
        for (String key : new String[]{"\"bagNo\":\"" + no + "\"", "\"packageNo\":\"" + no + "\""}) {
            int at = routes.indexOf(key);
            if (at >= 0) {
                int f = routes.indexOf("\"" + field + "\":", at);
                // f is at the field's opening quote; adding its length plus 3 skips both quotes
                // and the colon. For "bagStatus":1, f + 12 lands on 1, and the regex keeps only
                // the leading digits.
                return Integer.parseInt(routes.substring(f + field.length() + 3).replaceAll("(?s)^(\\d+).*", "$1"));
            }
        }
        // -1 when neither a bag nor a package with that number is in the routes.
        return -1;
    }
}
