/*
 * Walks the user centre's own screens (settings, about and upgrade, exam, vehicle, feedback, log
 * upload, help and self-check) and checks both the foreground activity and server.Backend's stored
 * state. All tests but aboutComparesVersionsAsNumbers start signed in through
 * MissionJobsTest.home; that one resets the backend and opens AboutActivity directly. until polls
 * for the server's asynchronous answers. backToCentre returns from a screen and presses back past
 * any upgrade offer home shows on resume. startExam is the shared route into the exam's first
 * question, used by both exam tests.
 */
package com.solrodor.ferryman.home.usercentertab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.solrodor.ferryman.AboutActivity;
import com.solrodor.ferryman.SettingActivity;
import com.solrodor.ferryman.account.AccountSettingActivity;
import com.solrodor.ferryman.home.MissionJobsTest;
import com.solrodor.ferryman.login.SFLoginActivity;
import com.solrodor.ferryman.home.selfcheck.SelfCheckImageActivity;
import com.solrodor.ferryman.home.usercentertab.apphelpdoc.AppHelpActivity;
import com.solrodor.ferryman.home.usercentertab.apphelpdoc.AppHelpWebViewActivity;
import com.solrodor.ferryman.home.usercentertab.exam.ExamActivity;
import com.solrodor.ferryman.home.usercentertab.feedback.FeedbackActivity;
import com.solrodor.ferryman.home.usercentertab.feedback.FeedbackListActivity;
import com.solrodor.ferryman.home.usercentertab.vehicle.VehicleEditActivity;
import com.solrodor.ferryman.upgrade.GlobalUpgradeActivity;
import com.solrodor.ferryman.uploadpic.UploadImgHorizontalRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import launcher.Device;
import server.Backend;

/** The user centre's own screens from a signed-in start against server.Backend. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobsTest {
    final Device d = new Device(new File("target/screens")).quiet();

    /**
     * Returns without failing after 120 polls; the caller's next assertion or tap is what fails on
     * a timeout.
     */
    void until(BooleanSupplier done) {
        for (int i = 0; i < 120 && !done.getAsBoolean(); i++) { // at most 30 s: a loaded machine may be slow
            d.waitMs(250);
        }
    }

    /** Back to the user centre: home offers the server's upgrade when it resumes. */
    void backToCentre() {
        d.back().waitMs(300);
        // Home may offer the upgrade again each time it resumes, so back is pressed until a screen
        // other than the offer is in front.
        while (d.foreground() instanceof GlobalUpgradeActivity) {
            d.back().waitMs(300);
        }
    }

    @Test
    public void settingsAccountAboutAndClearCache() {
        MissionJobsTest.home(d).tap("rl_wrapper5").tap("userCenterSettingIv");
        assertEquals(SettingActivity.class, d.foreground().getClass());
        d.tap("rl_account_setting");
        assertEquals(AccountSettingActivity.class, d.foreground().getClass());
        d.back().tap("rl_about");
        assertEquals(AboutActivity.class, d.foreground().getClass());
        d.tap("rl_checkupgrade"); // the server's newest is the app's own version: no offer
        assertEquals(AboutActivity.class, d.foreground().getClass());
        // Confirming the cache clear signs the rider out, so the login screen comes to the front.
        d.back().tap("rl_clear_cache").tap("\"清理缓存\"");
        assertEquals(SFLoginActivity.class, d.foreground().getClass());
    }

    @Test
    public void homeOffersTheUpgradeAndDownloadsIt() {
        MissionJobsTest.home(d).tap("rl_wrapper5").tap("userCenterSettingIv");
        // The newer version is put while settings is open, so home's check on resume, after the
        // back below, sees it.
        Backend.put("upgrade", "{\"version\":\"6.9.0\",\"title\":\"发现新版本\",\"msg\":\"m\",\"is_force\":\"0\",\"is_gray_test\":\"0\"}"); // a newer version
        d.back();
        until(() -> d.foreground() instanceof GlobalUpgradeActivity);
        assertEquals(GlobalUpgradeActivity.class, d.foreground().getClass());
        d.tap("btn_upgrade");
        until(() -> d.texts().contains("立即体验"));
        assertTrue(d.texts().toString(), d.texts().contains("升级完毕\n快来体验新版本吧"));
    }

    /** The versions compare number by number: "6.10.0" is newer than "6.8.0". */
    @Test
    public void aboutComparesVersionsAsNumbers() {
        server.Backend.start();
        server.Backend.reset(); // the server's newest is the app's own again (another test may have put a newer one)
        // each answer sets the newest version (av): the answers to the app's start, given before the reset, come first
        d.start(new android.content.Intent(d.app(), AboutActivity.class)).waitMs(1000);
        // The offer's details and the newest version are set straight in AppPrefs, so
        // rl_checkupgrade decides only from what this test stores.
        app.common.shared.AppPrefs.setCheckUpgrade(new com.google.gson.Gson().fromJson(
                "{\"title\":\"发现新版本\",\"msg\":\"m\",\"is_force\":\"0\",\"url\":\"https://portal.example/a.apk\"}",
                com.solrodor.ferryman.model.CheckUpgradeModel.class));
        // 6.10.0 outranks the app's version only if its second part is read as the number 10; read
        // as text, "10" sorts before "8" and "9".
        app.common.shared.AppPrefs.setNewestVer("6.10.0");
        d.tap("rl_checkupgrade");
        assertEquals(GlobalUpgradeActivity.class, d.foreground().getClass());
        d.back();
        // 6.9.0 must also produce the offer, so both values lie above the app's own version.
        app.common.shared.AppPrefs.setNewestVer("6.9.0");
        d.tap("rl_checkupgrade");
        assertEquals(GlobalUpgradeActivity.class, d.foreground().getClass());
    }

    @Test
    public void examAndVehicleWithAMissingFieldOnce() {
        startExam();
        assertEquals(ExamActivity.class, d.foreground().getClass());
        // Answers all three questions, submits and confirms, which sends the answers to the
        // server.
        d.tap("\"A 减速慢行\"").tap("\"B 包号\"").tap("\"C 件数\"").tap("examSubmitTv").tap("\"确认提交\"");
        until(() -> Backend.state("riders").contains("\"score\":100"));
        assertTrue(Backend.state("riders"), Backend.state("riders").contains("\"score\":100"));
        until(() -> !(d.foreground() instanceof ExamActivity)); // the screen closes on the server's answer
        // the list reads retry_limit as the tries left: one of three used
        until(() -> d.texts().contains("分数：100分"));
        d.tap("examItemContainer");
        // Reopening a finished exam asks to confirm a retry and shows the tries left; cancelling
        // keeps the score.
        assertTrue(d.texts().toString(), d.texts().contains("仅剩2次考试机会，确认重新开始答题吗？"));
        d.tap("\"取消\"");
        backToCentre();
        d.tap("userCenterVehicleLl");
        assertEquals(VehicleEditActivity.class, d.foreground().getClass());
        d.tap("\"二轮车\"");
        // Picking the vehicle type alone leaves submit disabled; it enables only after an asset
        // type is confirmed too.
        assertFalse("no asset type yet", d.find("vehicleSubmitTv").isEnabled());
        d.tap("vehicleItemAssetAttrCl").tap("\"员工自带\"").tap("vehicleTypeConfirmTv");
        assertTrue(d.find("vehicleSubmitTv").isEnabled());
        d.tap("vehicleSubmitTv");
        // The asset type reaching the riders state shows the whole vehicle form was saved.
        until(() -> Backend.state("riders").contains("员工自带"));
        assertTrue(Backend.state("riders"), Backend.state("riders").contains("\"vehicle_type\":\"二轮车\""));
    }

    /** From home: 我的 → 考试 → 开始答题, until the first question shows. */
    private void startExam() {
        MissionJobsTest.home(d).tap("rl_wrapper5").tap("userCenterExamLl");
        until(() -> d.texts().contains("安全驾驶考试"));
        d.tap("examItemContainer").tap("\"开始答题\"");
        // The first question's text showing means the exam screen has loaded its questions.
        until(() -> d.texts().contains("A 减速慢行"));
    }

    /** The last question left open is told on submit. */
    @Test
    public void examSubmitTellsOfTheLastQuestionLeftOpen() {
        startExam();
        // Only the first answer is picked, so the later questions are still open when submit is
        // tapped.
        d.tap("\"A 减速慢行\"").tap("examSubmitTv");
        assertTrue(d.texts().toString(), d.texts().contains("仍有题目未完成，\n确认退出考试提交答案？"));
    }

    /** After a follow-up is sent, 再次反馈 opens the field again. */
    @Test
    public void feedbackAskAgainOpensTheFieldAfterAFollowUp() {
        MissionJobsTest.home(d).tap("rl_wrapper5").tap("userCenterFeedbackLl");
        d.until(() -> d.texts().contains("扫描页偶尔识别不了包号")).tap("\"扫描页偶尔识别不了包号\"").until(() -> d.texts().contains("再次反馈"));
        // The first tap opens the field, the second sends the typed follow-up.
        d.tap("feedbackDetailAskAgainTv").type("feedbackDetailEditEt", "换了新手机后好多了").tap("feedbackDetailAskAgainTv");
        d.until(() -> d.texts().contains("【再次提问】扫描页偶尔识别不了包号"));
        // The third tap should only reopen the field and must not send the text again.
        d.tap("feedbackDetailAskAgainTv").waitMs(1000);
        assertTrue(d.find("feedbackDetailEditEt").isShown());
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of times the content occurs: stored once gives 2 pieces, hence 1.
        assertEquals(Backend.state("feedback"), 1, Backend.state("feedback").split("\"content\":\"换了新手机后好多了\"", -1).length - 1); // sent once
    }

    @Test
    public void feedbackLogsHelpAndSelfCheck() throws Exception {
        MissionJobsTest.home(d).tap("rl_wrapper5").tap("userCenterFeedbackLl").tap("feedbackAddTv");
        until(() -> d.texts().contains("功能异常"));
        assertEquals(FeedbackActivity.class, d.foreground().getClass());
        d.tap("\"功能异常\"");
        // Submit stays disabled while the suggestion text is empty, even with a type chosen.
        assertFalse("empty text", d.find("CommitTv").isEnabled());
        // a picture from the phone's camera app: the add tile, "拍照", the picture taken into the app's file and uploaded
        shadowOf(d.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // touch rather than tap on "拍照" starts the camera path; the granted permissions let it run
        // without a prompt.
        d.tap("\"选填\"").touch("\"拍照\"").waitMs(500);
        // getPicIds stays null until the upload's answer arrives, so it is polled rather than read
        // at once.
        until(() -> ((UploadImgHorizontalRecyclerView) d.find("uploadImgRv")).getPicIds() != null);
        List<String> uploaded = ((UploadImgHorizontalRecyclerView) d.find("uploadImgRv")).getPicIds();
        assertEquals(1, uploaded.size());
        // The id the view holds must be one the backend recorded as an uploaded file.
        assertTrue(Backend.state("files"), Backend.state("files").contains("\"" + uploaded.get(0) + "\""));
        d.type("suggestionEt", "扫描页希望加大字体").tap("CommitTv");
        until(() -> Backend.state("feedback").contains("扫描页希望加大字体"));
        // The sent feedback must carry the chosen type and the picture's file address as well as
        // the text.
        assertTrue(Backend.state("feedback"), Backend.state("feedback").contains("功能异常")
                && Backend.state("feedback").contains("https://api.example/files/P"));
        until(() -> d.foreground() instanceof FeedbackListActivity);
        // the seed's answered one: its reply and 再次反馈; a follow-up shows once the detail reloads
        d.until(() -> d.texts().contains("扫描页偶尔识别不了包号")).tap("\"扫描页偶尔识别不了包号\"").until(() -> d.texts().contains("再次反馈"));
        assertTrue(d.texts().toString(), d.texts().contains("已收到，扫描时请保持包号清晰并对准取景框，我们会继续优化识别。"));
        d.tap("feedbackDetailAskAgainTv").type("feedbackDetailEditEt", "换了新手机后好多了").tap("feedbackDetailAskAgainTv");
        d.until(() -> d.texts().contains("【再次提问】扫描页偶尔识别不了包号"));
        assertTrue(d.texts().toString(), d.texts().containsAll(List.of("换了新手机后好多了", "再次反馈")));
        d.back();
        backToCentre();
        // A contact phone is typed before the log upload is committed; the backend keeps it with
        // the uploaded log.
        d.tap("userCenterLogLl").type("uploadLogContactEt", "13800138000").tap("uploadLogCommitTv");
        until(() -> Backend.state("clientLogs") != null && Backend.state("clientLogs").contains("13800138000"));
        assertTrue(String.valueOf(Backend.state("clientLogs")), Backend.state("clientLogs").contains("13800138000"));
        until(() -> d.foreground() instanceof com.solrodor.ferryman.home.HomeActivity); // the screen closes on success
        List<String> help = List.of("如何扫描交接", "如何转派线路"); // the server's entries
        d.tap("userCenterHelpLl").until(() -> d.texts().containsAll(help));
        assertEquals(AppHelpActivity.class, d.foreground().getClass());
        assertTrue(d.texts().toString(), d.texts().containsAll(help));
        d.tap("\"如何转派线路\"");
        assertEquals(AppHelpWebViewActivity.class, d.foreground().getClass());
        // Tapping a help entry opens the web screen with that entry's address in the "url" extra.
        assertEquals("https://portal.example/help/transfer.html", d.foreground().getIntent().getStringExtra("url"));
        d.back().until(() -> d.texts().containsAll(help)); // the list loads again on resume
        backToCentre();
        d.tap("userCenterPermissionCheckLl");
        // The battery check is tapped before the image tip opens SelfCheckImageActivity.
        d.tap("selfCheckBatteryBtnTv").tap("selfCheckImagesTipBtnTv");
        assertEquals(SelfCheckImageActivity.class, d.foreground().getClass());
    }
}
