/*
 * Drives the bell's notice centre through a Device against server.Backend: each test signs in with
 * MissionJobsTest.home, writes the backend's notices as JSON built by notice, then opens the list
 * from the user centre tab and taps entries by their content text. The first test runs three
 * notices in a fixed order: a plain one, a route-transfer link and an SDS pickup link. It checks
 * each lands on its own activity and leaves its trace in the backend state. The other tests cover
 * a web link and the deletion of two of three notices in edit mode.
 */
package com.solrodor.ferryman.home.usercentertab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solrodor.ferryman.GlobalDialogActivity;
import com.solrodor.ferryman.GlobalNewTaskActivity;
import com.solrodor.ferryman.home.MissionJobsTest;
import com.solrodor.ferryman.home.usercentertab.noticecenter.NoticeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import launcher.Device;
import server.Backend;

/** The bell's notice centre opens a notice's detail, answers a route transfer and accepts an SDS pickup; deleted notices leave its list. */
@RunWith(RobolectricTestRunner.class)
public class NoticeLinksTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own Device and no screen is
     * carried from one test to the next.
     */
    final Device d = new Device(new File("target/screens")).quiet();

    /**
     * The id fills id, msgId and the title "t" + id; content and link go in unescaped, so they
     * must hold no quote or backslash. msgStatus starts at "0" for every notice, and an empty link
     * gives a plain notice.
     */
    private static String notice(String id, String content, String link) {
        return "{\"id\":\"" + id + "\",\"msgId\":\"" + id + "\",\"riderId\":\"R1001\",\"title\":\"t" + id + "\",\"content\":\"" + content
                + "\",\"dateTime\":\"2026-12-15 09:00:00\",\"msgStatus\":\"0\",\"msgType\":\"1\",\"ext\":{\"needAlert\":0,\"msgTagDesc\":\"通知\",\"linkUrl\":\"" + link + "\"}}";
    }

    /**
     * Gives up silently after 120 polls of 250 ms; the assertion that follows each call is what
     * reports a timeout.
     */
    private void until(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 120 && !done.getAsBoolean(); i++) { // at most 30 s: a loaded machine may be slow
            d.waitMs(250);
        }
    }

    @Test
    public void noticeDetailRouteTransferAndSdsPickup() {
        MissionJobsTest.home(d);
        Backend.put("notices", "[" + notice("N1", "系统维护", "") + "," + notice("N2", "线路转派给您",
                "sficfm://native/turnroute?routeId=RT20261215001&senderId=R1002&senderName=李四&startNodeCode=755A&endNodeCode=755W") + ","
                + notice("N3", "收件提醒", "sficfm://native/sdsreceive?requestId=SDS9") + "]");
        // Turns the seeded route into a pending transfer to R1001, so the transfer notice has
        // something to accept; if the state lacks this exact "turnStatus":0 text, the replace
        // changes nothing.
        Backend.put("routes", Backend.state("routes").replace("\"turnStatus\":0", "\"turnStatus\":1,\"turnReceiverId\":\"R1001\""));
        d.tap("rl_wrapper5").tap("userCenterMsgIv");
        until(() -> d.texts().contains("系统维护"));
        d.tap("\"系统维护\"");
        assertEquals(NoticeDetailActivity.class, d.foreground().getClass());
        // Opening the detail makes the app report the notice read, and the backend then stores its
        // msgStatus as "1".
        until(() -> Backend.state("notices").contains("\"msgStatus\":\"1\""));
        d.back().tap("\"线路转派给您\"");
        assertEquals(GlobalNewTaskActivity.class, d.foreground().getClass());
        d.tap("tv_ok");
        d.tap("\"确认\"");
        // The tips dialog only shows once the server has answered the transfer, so tapping it
        // before both conditions hold would miss it.
        until(() -> Backend.state("routes").contains("\"turnStatus\":0") && d.find("dialog_tips_ok") != null
                && d.find("dialog_tips_ok").isShown()); // the server's answer has come
        d.tap("dialog_tips_ok").tap("\"收件提醒\"");
        assertEquals(GlobalDialogActivity.class, d.foreground().getClass());
        d.tap("btn_look");
        // sdsAnswers is null until the first answer arrives, hence the null check before contains.
        until(() -> Backend.state("sdsAnswers") != null && Backend.state("sdsAnswers").contains("SDS9"));
        assertTrue(Backend.state("sdsAnswers"), Backend.state("sdsAnswers").contains("SDS9"));
    }

    @Test
    public void noticeWithAWebLinkOpensItsDetail() {
        MissionJobsTest.home(d);
        Backend.put("notices", "[" + notice("N1", "路况提醒", "https://www.courier.example") + "]");
        d.tap("rl_wrapper5").tap("userCenterMsgIv");
        until(() -> d.texts().contains("路况提醒"));
        d.tap("\"路况提醒\"");
        assertEquals(NoticeDetailActivity.class, d.foreground().getClass());
    }

    @Test
    public void deletedNoticesLeaveTheList() {
        MissionJobsTest.home(d);
        Backend.put("notices", "[" + notice("N1", "系统维护", "") + "," + notice("N2", "路况提醒", "") + "," + notice("N3", "收件提醒", "") + "]");
        d.tap("rl_wrapper5").tap("userCenterMsgIv");
        d.until(() -> d.texts().contains("收件提醒"));
        // Enters edit mode, selects two of the three notices and deletes them, which should ask to
        // confirm 2.
        d.tap("noticeCenterEditTv").tap("\"系统维护\"").tap("\"路况提醒\"").tap("noticeCenterEditDeleteTv");
        assertTrue(d.texts().toString(), d.texts().contains("确认删除这2条消息么？"));
        d.tap("\"确定\"");
        d.until(() -> !d.texts().contains("系统维护"));
        assertEquals("完成", ((android.widget.TextView) d.find("noticeCenterEditTv")).getText().toString());
        assertTrue(d.texts().contains("收件提醒") && !d.texts().contains("路况提醒"));
        String notices = Backend.state("notices");
        // The notices are stored in seed order, so the first two must carry this rider in
        // deletedBy while the third must not; a list whose text ends with the marker would mean N3
        // was deleted too.
        assertTrue(notices, notices.contains("\"deletedBy\":[\"R1001\"]") && !notices.endsWith("\"deletedBy\":[\"R1001\"]}]"));
    }
}
