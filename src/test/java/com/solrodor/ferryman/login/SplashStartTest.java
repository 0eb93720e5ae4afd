package com.solrodor.ferryman.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solrodor.ferryman.guide.HelpGuideActivity;
import com.solrodor.ferryman.guide.SplashGuideActivity;
import com.solrodor.ferryman.home.HomeActivity;
import com.solrodor.ferryman.home.MissionJobsTest;
import com.solrodor.ferryman.model.RiderInfoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.common.shared.AppPrefs;
import app.courier.support.LocationUploadManager;
import app.courier.support.NoticeManager;
import app.courier.support.RiderManager;
import app.login.LoginSdk;
import app.res.strings.PassManager;
import launcher.Device;
import pass.PassServer;

/** The start from the launcher: SplashActivity waits 500 ms, then opens login, or the guide or home for a stored session. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    private final Device d = new Device(new File("target/screens")).quiet();

    @Before
    public void servers() {
        server.Backend.start();
        server.Backend.reset();
        PassServer.restart();
        // singletons outlive a test under Robolectric: start signed out, with no stored rider or guide marks
        LoginSdk.INSTANCE.clearSession();
        AppPrefs.prefs.edit().clear().commit();
        PassManager.INSTANCE.setDefaultLoginType$ferryman(null); // the last switch of login page outlives a test too
        RiderManager.getListeners().clear(); // screens a former test left would hear the sign-in's rider first
    }

    @After
    public void stop() {
        // singletons outlive a test: stop what home started
        LocationUploadManager.getInstance().stop();
        NoticeManager.getInstance().stopPolling();
    }


    /** Login by SMS code (a short number and a wrong code refused first), then by staff number and password, each to home. */
    @Test
    public void noSessionOpensLoginWhereAnSmsCodeOrAPasswordSignsIn() {
        System.setProperty("pass.sms.code", "246810");
        System.setProperty("pass.captcha", "7531");
        AppPrefs.prefs.edit().putBoolean("HasShown_ViewPagerGuide", true).commit();
        d.start(); // the launcher routes after 500 ms (a real-time timer: no assert on it, a slow machine may pass it)
        d.until(() -> d.find("btn_login") != null);
        assertEquals(SFLoginActivity.class, d.foreground().getClass());
        d.type("edt_phone", "1380013800").tap("btn_send_sms");
        assertEquals("a short number is refused", "请输入手机号", d.latestToast());
        d.type("edt_phone", "13800138000").tap("btn_send_sms");
        d.until(() -> d.find("btn_send_sms") instanceof TextView && ((TextView) d.find("btn_send_sms")).getText().toString().startsWith("重新获取"));
        d.type("edt_sms_code", "111111").tap("btn_login");
        d.until(() -> d.find("txt_error") instanceof TextView && ((TextView) d.find("txt_error")).getText().length() > 0);
        assertEquals("验证码错误", ((TextView) d.find("txt_error")).getText().toString());
        d.type("edt_sms_code", "246810").tap("btn_login");
        d.until(() -> d.foreground() instanceof HomeActivity);
        assertEquals(HomeActivity.class, d.foreground().getClass());
        assertEquals("R1001", AppPrefs.getRiderInfo().getRiderId());

        LoginSdk.INSTANCE.clearSession();
        RiderManager.getListeners().clear(); // the home left below would hear the next sign-in's rider first
        d.start();
        d.until(() -> d.find("btn_switch_to_pass_login") != null);
        d.tap("btn_switch_to_pass_login").type("et_username", "10020002").type("editPasswordEt", "abc12345")
                .type("et_captcha", "7531").tap("btn_login");
        d.until(() -> d.foreground() instanceof HomeActivity && "R1002".equals(AppPrefs.getRiderInfo().getRiderId())); // the rider's answer
        assertEquals(HomeActivity.class, d.foreground().getClass());
        assertEquals("R1002", AppPrefs.getRiderInfo().getRiderId());
    }

    /** A stored session: the first-run guide once, then home; the start's crash and analytics calls. */
    @Test
    public void storedSessionLandsOnHome() {
        LoginSdk.INSTANCE.setUssValue("uss-1");
        LoginSdk.INSTANCE.setStokenValue("stoken-1");
        // the seed's first rider, as the rider-info request stores it after a sign-in
        RiderInfoModel rider = new com.google.gson.Gson().fromJson("{\"rider_id\":\"R1001\",\"name\":\"张三\"}", RiderInfoModel.class);
        AppPrefs.setRiderInfo(rider);
        RiderManager.setRiderStatic(rider); // not an earlier test's rider

        AppPrefs.prefs.edit().putBoolean("HasShown_RouteTypeGuide_fetch", true).commit(); // the route type's guide seen

        d.start();
        // the application's start set up crash reports and analytics
        assertEquals("YOUR_BUGLY_APP_ID", com.tencent.bugly.crashreport.CrashReport.getAppID());
        assertSame(d.app(), com.baidu.mobstat.StatService.startedWith);
        d.until(() -> d.foreground() instanceof SplashGuideActivity);
        assertEquals("the guide shows first", SplashGuideActivity.class, d.foreground().getClass());
        d.tap("splashGuideExitTv"); // the guide's manual, and back to the guide
        assertEquals(HelpGuideActivity.class, d.foreground().getClass());
        assertTrue(d.texts().contains("新手指南手册"));
        d.back().tap("skipTv").allow(); // home asks for the location
        assertHomeWithRoutes();

        d.start();
        assertHomeWithRoutes();
    }

    /** Home shows the rider's route and its nodes from the server, past the prompts over it (battery settings, an open exam). */
    private void assertHomeWithRoutes() {
        java.util.function.BooleanSupplier prompt = () -> d.texts().contains("去设置") || d.texts().contains("前往填写")
                || d.texts().contains("关闭");
        for (int i = 0; i < 3; i++) {
            d.until(() -> d.texts().contains("HC7731") || prompt.getAsBoolean());
            if (!prompt.getAsBoolean()) {
                break;
            }
            MissionJobsTest.prompts(d);
        }
        assertEquals(HomeActivity.class, d.foreground().getClass());
        assertTrue(d.texts().toString(), d.texts().containsAll(java.util.List.of("755A", "755B", "HC7731")));
    }
}
