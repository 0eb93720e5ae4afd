package com.solrodor.ferryman.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.solrodor.ferryman.R;
import com.solrodor.ferryman.home.MissionJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import launcher.Device;

/** The node task list and the scan screens (jobs 17-21) from a signed-in start, on a PDA whose scanner broadcasts the codes. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {
    final Device d = new Device(new File("target/screens")).quiet();

    @Before
    public void pda() {
        ShadowBuild.setModel("HHT72"); // a PDA: scan screens take the scanner service's broadcast, no camera
        shadowOf(d.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeScreens() {
        // destroyed screens let go of the scanner receiver and the route listeners
        for (Activity a : d.backStack()) {
            a.finish();
        }
        d.waitMs(0);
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
    }

    @Test
    public void scanAddsAFirstDelivery() {
        openTaskList().tap("iv_scan_missionList");
        assertEquals(FirstDeliverScanActivity.class, d.foreground().getClass());
        scan("012395010024");
        assertTrue(d.texts().toString(), shows("1", "/ 1", "明细"));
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
    public void eachBagScanRefusesWrongAndRepeatedCodesAndCommits() {
        MissionJobsTest.home(d).tap("iv_scan_bags");
        assertEquals(EachBagScanActivity.class, d.foreground().getClass());
        typeDone("et_input_code", "829507310008");
        until(() -> shows("当前件需要在接驳点755B进行派件"));
        d.tap("\"我知道了\"");
        scan("829507310017");
        until(() -> shows("当前件需要在接驳点755B进行派件"));
        d.tap("\"我知道了\"");
        scan("829507310017");
        assertEquals("重复扫描", toast());
        scan("829507310009");
        assertEquals("非法运单", toast());
        assertTrue(d.texts().toString(), shows("2", "接驳点755B", "2包0件"));
        d.tap("tv_commit").tap("\"确认\"");
        until(() -> !(d.foreground() instanceof EachBagScanActivity));
        assertEquals("提交成功", toast());
        assertEquals(1, status("829507310017", "bagStatus"));
    }

    private Device openTaskList() {
        MissionJobsTest.home(d).tap("tv_task_detail_click");
        until(() -> shows("任务码： TN0001"));
        assertEquals(MissionListActivity.class, d.foreground().getClass());
        return d;
    }

    private void until(BooleanSupplier done) {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            d.waitMs(250);
        }
    }

    private boolean shows(String... texts) {
        return d.texts().containsAll(List.of(texts));
    }

    /** The scanner service's broadcast of a scanned code. */
    private void scan(String code) {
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
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        for (int i = 1; i <= 10; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 2 + bar.getWidth() * 0.09f * i, y, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, bar.getWidth() * 0.95f, y, 0));
    }

    /** The app's toasts show their text in a view of their own. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_content)).getText().toString();
    }

    /** A bag's or package's status field on the server. */
    static int status(String no, String field) {
        String routes = server.Backend.state("routes");
        for (String key : new String[]{"\"bagNo\":\"" + no + "\"", "\"packageNo\":\"" + no + "\""}) {
            int at = routes.indexOf(key);
            if (at >= 0) {
                int f = routes.indexOf("\"" + field + "\":", at);
                return Integer.parseInt(routes.substring(f + field.length() + 3).replaceAll("(?s)^(\\d+).*", "$1"));
            }
        }
        return -1;
    }
}
