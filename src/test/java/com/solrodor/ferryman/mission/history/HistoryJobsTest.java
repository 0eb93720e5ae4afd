package com.solrodor.ferryman.mission.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.history.adapter.HistoryListAdapter;
import app.recycler.BaseViewHolder;

import com.solrodor.ferryman.R;
import com.solrodor.ferryman.home.MissionJobsTest;
import com.solrodor.ferryman.mission.MissionDetailActivity;
import com.solrodor.ferryman.mission.BleJobsTest;
import com.solrodor.ferryman.mission.history.general.HistoryActivity;
import com.solrodor.ferryman.mission.history.general.HistoryStatsActivity;
import com.solrodor.ferryman.mission.history.month.MonthHistoryDetailActivity;
import com.solrodor.ferryman.model.HistoryDDSListResp;
import com.solrodor.ferryman.model.HistoryListType;
import com.solrodor.ferryman.routehistory.RouteHistoryActivity;
import com.solrodor.ferryman.routehistory.RouteHistoryDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import launcher.Device;
import server.Backend;

/** The task history by day and month with its stats, and the route-track history, of the seed's route closed. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own Device writing
     * screens under target/screens.
     */
    final Device d = new Device(new File("target/screens")).quiet();

    /** The seed's route closed {@code ago} days or months before now (calendar field), its tasks done, its bags delivered; once for each. */
    static Runnable closed(int field, int... agos) {
        // For each ago, copies the routes array's elements with the id retagged as RT-ago, the
        // route set to status 2 with finishedTime and day, tasks set to 4 and bags set to 3. For
        // example, closed(Calendar.DATE, 0, 1) yields two copies, RT-0 closed now and RT-1 dated
        // yesterday as yyyy-MM-dd; repeating an ago, as in closed(DATE, 0, 0), gives two copies
        // with the same id.
        return () -> {
            // Read when the Runnable runs, not when closed is called, so it sees whatever routes
            // the backend holds at that moment.
            String route = Backend.state("routes");
            StringBuilder all = new StringBuilder();
            for (int ago : agos) {
                Calendar at = Calendar.getInstance();
                at.add(field, -ago);
                // substring drops the array's outer brackets so the copies can be joined: the
                // first copy opens with "[" and later ones with ",". The replacements match exact
                // text, so they only act where the seed writes these fields compactly with the
                // value 0.
                all.append(all.length() == 0 ? "[" : ",").append(route.substring(1, route.length() - 1)
                        .replace("RT20261215001", "RT-" + ago).replace("\"routeStatus\":0", "\"routeStatus\":2,\"finishedTime\":"
                        + at.getTimeInMillis() + ",\"day\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(at.getTime()) + "\"")
                        .replace("\"taskStatus\":0", "\"taskStatus\":4").replace("\"bagStatus\":0", "\"bagStatus\":3"));
            }
            // Replaces the whole history state, so a later run overwrites rather than adds; the
            // pull-down test relies on this to go from one closed route to two.
            Backend.put("history", all + "]");
        };
    }

    @After
    public void leave() {
        BleJobsTest.leave(d);
        // These managers are singletons that outlive a Robolectric test; clearing the listeners
        // and stopping the upload and both polling loops keeps one test's timers and callbacks
        // from acting in the next.
        app.courier.support.RiderManager.getListeners().clear();
        app.courier.support.LocationUploadManager.getInstance().stop();
        app.courier.support.NoticeManager.getInstance().stopPolling();
        app.core.client.notice.NoticeManager.INSTANCE.cancelPoll();
    }

    /**
     * Gives null both when the id is not on screen and when the view is not a TextView, so a wait
     * such as "10".equals(text(...)) just stays false until the view shows.
     */
    String text(String id) {
        android.view.View v = d.find(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    @Test
    public void taskHistoryByDayAndMonthWithStats() {
        // Seeds one route closed today and one closed yesterday.
        MissionJobsTest.home(d, closed(Calendar.DATE, 0, 1)).tap("rl_wrapper2").tap("ivRouteTabHistory");
        // Waits on the count rather than on the screen class, because the figures arrive after the
        // screen opens.
        d.until(() -> "10".equals(text("tv_his_stats_count")));
        assertEquals(HistoryActivity.class, d.foreground().getClass());
        // today's route: 3 tasks, 5 bags fetched and 5 sent
        assertEquals("今天总件量（未过滤异常件量）", text("tv_his_stats_title"));
        // The total of 10 is the 5 bags received plus the 5 sent out.
        assertEquals("10", text("tv_his_stats_count"));
        assertEquals("3", text("tv_his_task_receive_count"));
        assertEquals("5", text("tv_his_bag_receive_count_should")); // 应收件量
        assertEquals("5", text("tv_his_bag_send_count_should")); // 出仓件量
        d.tap("ll_his_task_receive").until(() -> d.texts().contains("TN0003"));
        assertEquals(TaskHistoryListActivity.class, d.foreground().getClass());
        assertEquals("3", text("tv_normal_num"));
        assertEquals("0", text("tv_error_num"));
        assertTrue(d.texts().toString(), d.texts().containsAll(List.of("TN0003", "已完成", "755B", "755W")));
        // Taps the first row carrying this id.
        d.tap("item_view").until(() -> d.foreground() instanceof MissionDetailActivity); // a row opens its detail
        assertEquals(TaskHistoryListActivity.class, d.back().foreground().getClass());
        // MM-dd is the label the month detail screen gives each day, so the wait below ends once
        // today's row is shown.
        String today = new SimpleDateFormat("MM-dd").format(Calendar.getInstance().getTime());
        d.back().tap("ll_day_month_tab").until(() -> "本月总件量（未过滤异常件量）".equals(text("tv_his_stats_title")));
        d.tap("ll_his_task_receive").until(() -> d.texts().contains(today));
        assertEquals(MonthHistoryDetailActivity.class, d.foreground().getClass());
        List<String> month = d.texts();
        // Reads the text after today's label, in screen order, as that day's task count: the 3
        // tasks of today's route.
        assertEquals(month.toString(), "3", month.get(month.indexOf(today) + 1));
        // the stats cover the seven days up to yesterday: yesterday's route
        d.back().tap("turnToHisStatsTv").until(() -> "3".equals(text("hisStatsTotalTaskTv")));
        assertEquals(HistoryStatsActivity.class, d.foreground().getClass());
        assertEquals("3", text("hisStatsTotalTaskTv"));
        assertEquals("9.6", text("hisStatsTotalWeightTv")); // the route's bags, all fetched and sent
        assertEquals("9.6", text("hisStatsSendWeightTv"));
        assertEquals("5", text("hisStatsNoTrackCountTv")); // 无接驳轨迹: the route was never arrived at or left
    }

    /** 数据统计 over the seed's history: yesterday's route holds a bag handed over twice and a leave 800 m from 755B. */
    @Test
    public void statsCountTheRepeatAndTheFarLeave() {
        // No closed step is given, so the seed's own history is used as it is.
        MissionJobsTest.home(d).tap("rl_wrapper2").tap("ivRouteTabHistory");
        d.until(() -> d.find("turnToHisStatsTv") != null).tap("turnToHisStatsTv").until(() -> "1".equals(text("hisStatsRepeatCountTv")));
        assertEquals("1", text("hisStatsRepeatCountTv"));
        assertEquals("1", text("hisStatsDistanceIllegalCountTv"));
    }

    /** A day's history that answers while the app is in the background still closes its loading dialog. */
    @Test
    public void aDayAnsweredInTheBackgroundClosesItsLoadingDialog() {
        MissionJobsTest.home(d).tap("rl_wrapper2").tap("ivRouteTabHistory");
        d.until(() -> d.find("ll_day_month_tab") != null); // past the first day's loading dialog
        ((RecyclerView) d.find("indicatorRv")).findViewHolderForAdapterPosition(5).itemView.performClick(); // yesterday
        // The most recently shown dialog, which is the loading dialog opened by the click above.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        d.home().until(() -> !loading.isShowing()); // the user leaves the app before the answer comes
        // Once the app is back in front, the dialog must still be closed and not shown again.
        d.front();
        assertFalse(loading.isShowing());
    }

    @Test
    public void closedRouteReadsAsNormal() {
        MissionJobsTest.home(d, closed(Calendar.DATE, 0));
        // This extra takes the date as yyyyMMdd, unlike the yyyy-MM-dd day that closed writes.
        d.start(new android.content.Intent(d.app(), RouteHistoryListActivity.class)
                .putExtra("date", new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime())));
        d.until(() -> d.texts().contains("[755W]"));
        // Passes only if the "normal" label shows and the "abnormal" label appears nowhere on the
        // screen.
        assertTrue(d.texts().toString(), d.texts().contains("正常") && !d.texts().contains("异常"));
    }

    @Test
    public void routeTrackHistoryOpensTheClosedRoute() {
        MissionJobsTest.home(d, closed(Calendar.DATE, 0)).tap("rl_wrapper5").tap("userCenterHisRouteLl");
        d.until(() -> d.texts().contains("[755A]"));
        assertEquals(RouteHistoryActivity.class, d.foreground().getClass());
        // One route, its distance, and its stop code in brackets.
        assertTrue(d.texts().toString(), d.texts().containsAll(List.of("1条路线", "22.38", "[755W]")));
        d.tap("hisRouteCardCl").until(() -> d.texts().contains("[755B]"));
        assertEquals(RouteHistoryDetailActivity.class, d.foreground().getClass());
        assertTrue(d.texts().toString(), d.texts().containsAll(List.of("[755B]", "南山区西丽大学城", "22.38 公里")));
    }

    /** A pull down at the top of the route-track history, with every route loaded, shows the routes closed since. */
    @Test
    public void routeTrackHistoryPulledDownShowsTheRoutesClosedSince() {
        MissionJobsTest.home(d, closed(Calendar.DATE, 0)).tap("rl_wrapper5").tap("userCenterHisRouteLl");
        // The first list load is done before the backend changes, so the second route can only
        // appear through a refresh.
        d.until(() -> d.texts().contains("1条路线"));
        // Both copies carry the id RT-0, and the state now holds two routes.
        closed(Calendar.DATE, 0, 0).run(); // a second route closed today
        View list = d.find("routeHistoryList");
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // The gesture starts at the list's horizontal centre, 10 px below its top edge.
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + 10;
        // Each move is 30 dp converted to pixels, so the 10 moves cover 300 px at density 1 and
        // 600 px at density 2.
        float step = 30 * list.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Events go to the root view, so the list's parents see them as they would a real touch.
        View window = list.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // The moves are spaced 16 ms apart, ending at t+160; the release follows at t+176.
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, y + step * i, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, y + step * 10, 0));
        d.until(() -> d.texts().contains("2条路线"));
        assertTrue(d.texts().toString(), d.texts().contains("2条路线"));
    }

    /** A month's history counts the routes closed in that month: last month's route is not this month's. */
    @Test
    public void historyByMonth() {
        // Seeds a single route closed one calendar month ago.
        MissionJobsTest.home(d, closed(Calendar.MONTH, 1)).tap("rl_wrapper2").tap("ivRouteTabHistory");
        d.until(() -> d.find("ll_day_month_tab") != null).tap("ll_day_month_tab"); // past the day's loading dialog
        // The current month holds no route, so it shows 0 routes and a count of 0.
        d.until(() -> d.texts().contains("0条路线"));
        assertEquals("0", text("tv_his_stats_count"));
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        // Calendar.MONTH counts from 0, so 1 is added to get the label: if last month is January,
        // get returns 0 and the label is 1, and from January last month is December, 11 + 1 = 12.
        String month = String.valueOf(last.get(Calendar.MONTH) + 1);
        d.tap("\"" + month + "\"").until(() -> "10".equals(text("tv_his_stats_count")));
        assertEquals(month + "月总件量（未过滤异常件量）", text("tv_his_stats_title"));
        assertEquals("10", text("tv_his_stats_count"));
    }

    /** A day of the month's task list whose row carries no task count shows 0, as the other counts do. */
    @Test
    public void monthRowWithoutATaskCountShowsZero() {
        // A plain activity gives the adapter a context without opening any history screen.
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HistoryListAdapter adapter = new HistoryListAdapter(activity, R.layout.item_month_history_detail, HistoryListType.TASK.getType(), false);
        // The row sets only the time; every count field is null.
        adapter.setItems(new ArrayList<>(List.of(new HistoryDDSListResp(System.currentTimeMillis(), null, null, null, null, null, null, null))));
        // The FrameLayout serves only as the parent to inflate against; the view type is 0.
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("0", ((TextView) row.itemView.findViewById(R.id.tvLineValue1)).getText().toString());
    }
}
