package com.evrario.pass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.widget.TextView;

import com.solrodor.ferryman.home.HomeActivity;
import com.solrodor.ferryman.home.MissionJobsTest;
import com.solrodor.ferryman.login.SFLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.util.ArrayList;

import app.common.shared.AppPrefs;
import app.courier.support.LocationUploadManager;
import app.courier.support.NoticeManager;
import app.courier.support.RiderManager;
import app.login.LoginSdk;
import app.res.strings.LoginType;
import app.res.strings.PassManager;
import launcher.Device;
import pass.PassServer;

/** The sign-in and session jobs from the app's start, against the pass stand-in (stubs/pass) and server.Backend. */
@RunWith(RobolectricTestRunner.class)
public class PassJobsTest {
    private final Device d = new Device(new File("target/screens")).quiet();

    @Before
    public void signedOut() {
        server.Backend.start();
        server.Backend.reset();
        PassServer.restart();
        LoginSdk.INSTANCE.clearSession();
        AppPrefs.prefs.edit().clear().putBoolean("HasShown_ViewPagerGuide", true).putBoolean("HasShown_PageOverlayGuide_Home", true)
                .putBoolean("HasShown_RouteTypeGuide_fetch", true).putBoolean("self_starting_need_guide", false).commit(); // home's guides seen
        PassManager.INSTANCE.setDefaultLoginType$ferryman(null); // the last login page switched to outlives a test
        RiderManager.getListeners().clear(); // screens a former test left would hear the sign-in's rider first
        System.setProperty("pass.sms.code", "246810");
        System.setProperty("pass.captcha", "7531");
        Shadows.shadowOf(d.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stop() {
        // singletons outlive a test: stop what home started
        LocationUploadManager.getInstance().stop();
        NoticeManager.getInstance().stopPolling();
    }


    private void untilShown(String idName) {
        d.until(() -> d.find(idName) != null);
    }

    /** The launcher, signed out, routes to the login screen. */
    private Device login() {
        d.start();
        untilShown("btn_login");
        return d;
    }

    private Device sendCode() {
        d.tap("btn_send_sms");
        d.until(() -> d.find("btn_send_sms") instanceof TextView && ((TextView) d.find("btn_send_sms")).getText().toString().startsWith("重新获取"));
        return d;
    }

    private void assertHome() {
        d.until(() -> d.foreground() instanceof HomeActivity);
        assertEquals(d.texts().toString(), HomeActivity.class, d.foreground().getClass());
    }

    /** The new and repeated password: the field of one id inside each of two editors. */
    private void typePasswords(String password) {
        d.type("et_new_pwd/editPasswordEt", password).type("et_confirm_new_pwd/editPasswordEt", password);
    }

    /** A staff member registers from the login root, then resets the password and signs in with it. */
    @Test
    public void registerThenResetPassword() {
        login().tap("\"注册账号\"");
        d.type("agentCodeVerifyIdentityQe", "01234567").type("idNoVerifyIdentityQe", "44030119930303123x").tap("nextVerifyIdentityBtn");
        untilShown("et_phone");
        d.type("et_phone", "13700137000");
        sendCode().type("et_sms_code", "246810").tap("btn_switch");
        untilShown("btn_register");
        typePasswords("new12345");
        d.tap("btn_register");
        assertHome();
        d.tap("\"关闭\""); // the new rider has no vehicle yet: home asks for it
        d.tap("rl_wrapper5").until(() -> d.texts().contains("王五"));
        assertEquals("王五", ((TextView) d.find("userCenterNameTv")).getText().toString()); // the staff number's employee

        LoginSdk.INSTANCE.clearSession();
        RiderManager.getListeners().clear(); // the home left below would hear the next sign-in's rider first
        login().tap("btn_switch_to_pass_login").tap("btn_forgot_pwd").type("et_mobile_num", "13700137000");
        sendCode().type("et_sms_code", "246810").tap("btn_switch");
        untilShown("btn_confirm");
        typePasswords("other678");
        d.tap("btn_confirm");
        untilShown("et_username");
        d.type("et_username", "13700137000").type("editPasswordEt", "other678").type("et_captcha", "7531").tap("btn_login");
        assertHome();
    }

    /** User centre → settings → account → phone row: the old phone's code, the new phone's, then signed out. */
    @Test
    public void changePhoneSignsOut() {
        login().type("edt_phone", "13800138000");
        sendCode().type("edt_sms_code", "246810").tap("btn_login");
        assertHome();
        MissionJobsTest.prompts(d); // the rider's open exam and the other prompts over home
        d.tap("rl_wrapper5").tap("userCenterSettingIv").tap("rl_account_setting").tap("rl_phone_change");
        untilShown("btn_send_sms");
        sendCode().type("et_sms_code", "246810").tap("btn_switch");
        untilShown("btn_modify_phone");
        d.type("et_phone", "13600136000");
        sendCode().type("et_sms_code", "246810").tap("btn_modify_phone");
        d.until(() -> d.foreground() instanceof SFLoginActivity);
        assertEquals(SFLoginActivity.class, d.foreground().getClass());
        assertTrue(LoginSdk.INSTANCE.getStokenValue().isEmpty());
    }

    /** Settings' logout reports the logout, ends the session and the location upload, and opens login. */
    @Test
    public void logoutClearsTheSessionAndStopsLocation() {
        MissionJobsTest.home(d).tap("rl_wrapper5").tap("userCenterSettingIv");
        assertTrue("home tracks the location", ShadowPowerManager.getLatestWakeLock().isHeld());
        d.tap("btn_logout");
        d.until(() -> server.Backend.state("loginLogs").contains("\"type\":\"2\""));
        assertTrue(server.Backend.state("loginLogs"), server.Backend.state("loginLogs").contains("\"phone\":\"13800138000\""));
        assertEquals(SFLoginActivity.class, d.foreground().getClass());
        assertTrue(LoginSdk.INSTANCE.getStokenValue().isEmpty());
        assertNull("the stored rider is dropped", AppPrefs.getRiderInfo().getRiderId());
        assertFalse("location stopped", ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /** CAS login is dormant: the app configures no CAS login; with one configured, sdk_login finds no CAS address. */
    @Test
    public void casLoginStopsAtItsConfiguration() {
        ArrayList<LoginType> types = new ArrayList<>();
        types.add(new LoginType.CasAccountPasswordLogin("CAS登录"));
        d.start(PassHost.intent(d.app(), types));
        d.type("et_username", "10010001").type("editPasswordEt", "abc12345").tap("btn_login");
        d.until(() -> d.find("txt_error") instanceof TextView && ((TextView) d.find("txt_error")).getText().length() > 0);
        assertEquals("the app sets no CAS address, so sdk_login has no host to ask",
                "CAS初始化配置失败", ((TextView) d.find("txt_error")).getText().toString());
    }
}
