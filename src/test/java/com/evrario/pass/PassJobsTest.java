package com.evrario.pass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.login.LoginSdk;
import app.res.strings.LoginType;
import app.res.strings.PassManager;
import app.res.strings.PassResult;
import launcher.Device;
import pass.PassServer;

/** The sign-in jobs as a user goes through them, against the pass stand-in (stubs/pass) on the app's hosts. */
@RunWith(RobolectricTestRunner.class)
public class PassJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Device d = new Device(new File("target/screens")).quiet();

    @Before
    public void server() {
        PassServer.restart();
        System.setProperty("pass.sms.code", "246810");
        System.setProperty("pass.captcha", "7531");
    }

    /** The first shown view with this id: pages left below the top one keep views of the same ids. */
    private View shown(String idName) {
        List<View> found = new ArrayList<>();
        shown(d.foreground().getWindow().getDecorView(), app.getResources().getIdentifier(idName, "id", app.getPackageName()), found);
        return found.get(0);
    }

    private static void shown(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                shown(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    private PassJobsTest type(String idName, String text) {
        ((EditText) shown(idName)).setText(text);
        d.waitMs(0);
        return this;
    }

    private PassJobsTest tap(String idName, long waitMs) {
        shown(idName).performClick();
        d.waitMs(waitMs);
        return this;
    }

    private void signIn(String phone) {
        d.start(PassHost.intent(app, false));
        type("edt_phone", phone).tap("btn_send_sms", 800).type("edt_sms_code", "246810").tap("btn_login", 800);
    }

    private void assertSignedIn(String phone) {
        assertEquals(PassResult.SuccessResult.INSTANCE, PassHost.RESULTS.get(PassHost.RESULTS.size() - 1));
        assertFalse(LoginSdk.INSTANCE.getStokenValue().isEmpty());
        assertEquals(phone, PassManager.INSTANCE.getLoginUserPhone$ferryman());
    }

    @Test
    public void loginBySmsCode() {
        d.start(PassHost.intent(app, false));
        type("edt_phone", "1380013800").tap("btn_send_sms", 0);
        assertEquals("a short number is refused", "请输入手机号", d.latestToast());
        type("edt_phone", "13800138000").tap("btn_send_sms", 800);
        assertTrue(((TextView) shown("btn_send_sms")).getText().toString().startsWith("重新获取("));
        type("edt_sms_code", "111111").tap("btn_login", 800);
        assertEquals("验证码错误", ((TextView) shown("txt_error")).getText().toString());
        type("edt_sms_code", "246810").tap("btn_login", 800);
        assertSignedIn("13800138000");
    }

    @Test
    public void loginByPhoneAndPassword() {
        d.start(PassHost.intent(app, false));
        tap("btn_switch_to_pass_login", 800);
        type("et_username", "13800138000").type("editPasswordEt", "abc12345").type("et_captcha", "7531").tap("btn_login", 800);
        assertSignedIn("13800138000");

        d.start(PassHost.intent(app, false));
        tap("btn_switch_to_pass_login", 800);
        type("et_username", "10020002").type("editPasswordEt", "abc12345").type("et_captcha", "7531").tap("btn_login", 800);
        assertSignedIn("13900139000");
    }

    @Test
    public void registerThenResetPassword() {
        d.start(PassHost.intent(app, false));
        d.tap("\"注册账号\"");
        type("agentCodeVerifyIdentityQe", "01234567").type("idNoVerifyIdentityQe", "44030119930303123x").tap("nextVerifyIdentityBtn", 800);
        type("et_phone", "13700137000").tap("btn_send_sms", 800).type("et_sms_code", "246810").tap("btn_switch", 800);
        List<View> passwords = new ArrayList<>();
        shown(d.foreground().getWindow().getDecorView(), app.getResources().getIdentifier("editPasswordEt", "id", app.getPackageName()), passwords);
        ((EditText) passwords.get(0)).setText("new12345");
        ((EditText) passwords.get(1)).setText("new12345");
        tap("btn_register", 800);
        assertSignedIn("13700137000");

        d.start(PassHost.intent(app, false));
        tap("btn_switch_to_pass_login", 800).tap("btn_forgot_pwd", 800);
        type("et_mobile_num", "13700137000").tap("btn_send_sms", 800).type("et_sms_code", "246810").tap("btn_switch", 800);
        passwords.clear();
        shown(d.foreground().getWindow().getDecorView(), app.getResources().getIdentifier("editPasswordEt", "id", app.getPackageName()), passwords);
        ((EditText) passwords.get(0)).setText("other678");
        ((EditText) passwords.get(1)).setText("other678");
        tap("btn_confirm", 800);
        type("et_username", "13700137000").type("editPasswordEt", "other678").type("et_captcha", "7531").tap("btn_login", 800);
        assertSignedIn("13700137000");
    }

    @Test
    public void changePhoneThenSignInAgain() {
        signIn("13900139000");
        assertSignedIn("13900139000");
        d.start(PassHost.intent(app, true)).waitMs(800);
        tap("btn_send_sms", 800);
        type("et_sms_code", "246810").tap("btn_switch", 800);
        type("et_phone", "13600136000").tap("btn_send_sms", 800).type("et_sms_code", "246810").tap("btn_modify_phone", 800);
        assertEquals(PassResult.SuccessResult.INSTANCE, PassHost.RESULTS.get(0));
        signIn("13600136000");
        assertSignedIn("13600136000");
    }

    @Test
    public void casLoginStopsAtItsConfiguration() {
        ArrayList<LoginType> types = new ArrayList<>();
        types.add(new LoginType.CasAccountPasswordLogin("CAS登录"));
        d.start(PassHost.intent(app, false, types));
        type("et_username", "10010001").type("editPasswordEt", "abc12345").tap("btn_login", 800);
        assertEquals("the app sets no CAS address, so sdk_login has no host to ask",
                "CAS初始化配置失败", ((TextView) shown("txt_error")).getText().toString());
    }
}
