/*
 * Checks the rules the sign-in screens rest on: input checks, the count-down button, request
 * parameters and cookies, and error texts. Before each test, `PassManager` is set up with a fixed
 * config, because the request parameters read their common values from it. `InputUtil`'s checks
 * are tried on unattached `EditText` fields, and any toast they raise is read through
 * `ShadowToast`. The count-down is advanced by idling the main looper for set durations. The error
 * test sets `PassManager` up again with a host that cannot be reached, so the SMS request runs
 * into a network error.
 */
package com.evrario.pass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.evrario.pass.core.PassCoreUtil;
import com.evrario.pass.core.annotation.EnumParamType;
import com.evrario.pass.core.model.request.AbsBaseRequestModelKt;
import com.evrario.pass.core.model.request.GetSmsRequestModel;
import com.evrario.pass.core.model.request.RemotePicBitmapRequestModel;
import com.evrario.pass.core.model.response.NetStatusFailed;
import com.evrario.pass.ui.view.CountDownButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.login.LoginSdk;
import app.res.strings.PassManager;
import app.res.strings.PassUIConfigBuilder;
import app.res.strings.SFPassInitConfig;
import app.task.request.GetSmsTask;
import app.task.request.LoginApiKtKt;
import d.g.h.c.helper.InputUtil;

/** The rules the sign-in screens rest on: input checks, the send-code count-down, request building, error texts. */
@RunWith(RobolectricTestRunner.class)
public class PassRulesTest {
    /**
     * Refreshed for each test by `init`.
     */
    private Application app;

    @Before
    public void init() {
        app = RuntimeEnvironment.getApplication();
        // The "cuid1" and "app1" given here come back as the cuid and appid in the form string
        // that `requestParametersAndSigning` checks.
        PassManager.INSTANCE.init(new SFPassInitConfig("https://passic.example:443", "https://ddsic.example", null,
                "android", "cuid1", new PassUIConfigBuilder(app), "app1", false, "android"));
    }

    /**
     * Holds the given text in a view that is never attached, which is enough for the checks to
     * read it.
     */
    private EditText field(String text) {
        EditText e = new EditText(app);
        e.setText(text);
        return e;
    }

    @Test
    public void phoneCodeAndPasswordChecks() {
        // With the last argument true, the failed check leaves this toast.
        assertFalse(InputUtil.Companion.checkPhone(field(""), true));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits fail. Eleven digits with surrounding spaces pass, so the number is trimmed
        // before it is checked.
        assertFalse(InputUtil.Companion.checkPhone(field("1380013800"), false));
        assertTrue(InputUtil.Companion.checkPhone(field(" 13800138000 "), false));
        // Here true means a fault was found: a blank code gives true, and a six-digit code gives
        // false.
        assertTrue("an empty code is reported", InputUtil.Companion.checkVcode(field(" "), false));
        assertFalse(InputUtil.Companion.checkVcode(field("123456"), false));
        assertFalse(InputUtil.Companion.checkPasswordsMatch(field("abc123"), field("abc124"), true));
        assertEquals(app.getString(com.solrodor.ferryman.R.string.two_pwd_differ_tips), ShadowToast.getTextOfLatestToast());
        // A trailing space on the repeat does not count as a difference.
        assertTrue(InputUtil.Companion.checkPasswordsMatch(field("abc123"), field("abc123 "), false));
        // An 18-character number ending in x and a 15-character number pass; a 16-character number
        // fails.
        assertTrue(InputUtil.Companion.isValidIdCard("44030119930303123x"));
        assertTrue(InputUtil.Companion.isValidIdCard("440301930303123"));
        assertFalse(InputUtil.Companion.isValidIdCard("4403011993030312"));
    }

    @Test
    public void sendCodeButtonCountsDownThenComesBack() {
        // The activity is fully set up so the button lives in a window with a running main looper.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownButton button = new CountDownButton(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(button);
        boolean[] finished = {false};
        button.setOnCountDownFinishListener(() -> {
            finished[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        // Counting down from 2 shows "重新获取(2)", then "(1)" after a second. Once the count-down
        // ends the button shows "验证码" again, is enabled and calls the finish listener.
        button.startCountDown(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        assertEquals("重新获取(2)", button.getText().toString());
        // Enabling from outside during the count-down does not take effect before it ends.
        button.setPublicEnableFlag(true);
        assertFalse("enabling from outside waits for the count-down", button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新获取(1)", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(button.isEnabled());
        assertEquals("验证码", button.getText().toString());
        assertTrue(finished[0]);
    }

    @Test
    public void requestParametersAndSigning() {
        // The form string puts the common config values first and then the model's phone; the two
        // null arguments leave nothing in the string.
        String form = AbsBaseRequestModelKt.toRequestParamString(new GetSmsRequestModel("13800138000", null, null), EnumParamType.FORM, false);
        assertEquals("platform=android&cuid=cuid1&appid=app1&channel=android&ENV_LANG=en&phone=13800138000", form);
        // This model puts nothing into a query string. The captcha model's token goes into the
        // query, URL-encoded: the space becomes "+" and "&" becomes "%26".
        assertEquals("", AbsBaseRequestModelKt.toRequestParamString(new GetSmsRequestModel("13800138000", null, null), EnumParamType.QUERY, true));
        RemotePicBitmapRequestModel pic = new RemotePicBitmapRequestModel("https://ddsic.example/api/captchaimage", "a b&c");
        assertEquals("token=a+b%26c", AbsBaseRequestModelKt.toRequestParamString(pic, EnumParamType.QUERY, true));
        LoginSdk.INSTANCE.clearSession();
        LoginSdk.INSTANCE.setUssKey("USS");
        LoginSdk.INSTANCE.setUssValue("u1");
        LoginSdk.INSTANCE.setStokenKey("STOKEN");
        LoginSdk.INSTANCE.setStokenValue("s1");
        // The cookie joins the stored key=value pairs with ";". Their order is not fixed, so both
        // orders are accepted.
        String cookie = new GetSmsRequestModel(null, null, null).header().get("COOKIE");
        assertTrue(cookie, cookie.equals("USS=u1;STOKEN=s1") || cookie.equals("STOKEN=s1;USS=u1"));
        // The digest comes back as 32 uppercase hex characters.
        assertEquals("E99A18C428CB38D5F260853678922E03", PassCoreUtil.INSTANCE.getEncrypt("abc123"));
    }

    @Test
    public void signInErrorsReadAsMessages() {
        // Null and unknown codes both fall back to the general failure text, and "SUCCESS" maps to
        // an empty message.
        assertEquals("登录失败，请重试", LoginApiKtKt.getLoginErrorMessage(null));
        assertEquals("", LoginApiKtKt.getLoginErrorMessage("SUCCESS"));
        assertEquals("更换设备登录需验证", LoginApiKtKt.getLoginErrorMessage("DEVICE_ERROR"));
        assertEquals("验证码发送过于频繁", LoginApiKtKt.getLoginErrorMessage("REQ_INVALID"));
        assertEquals("登录失败，请重试", LoginApiKtKt.getLoginErrorMessage("SOMETHING_ELSE"));
        // Addresses under the .invalid domain never resolve, so the SMS request fails at the
        // network.
        PassManager.INSTANCE.init(new SFPassInitConfig("https://passic.example:443", "https://nowhere.invalid", null,
                "android", "cuid1", new PassUIConfigBuilder(app), "app1", false, "android"));
        GetSmsTask unreachable = new GetSmsTask();
        unreachable.setRequest(new GetSmsRequestModel("13800138000", null, null));
        // The response is read on the next line, so `execute` here finishes the request before it
        // returns.
        unreachable.execute();
        assertEquals(new NetStatusFailed("网络错误，请检查网络"), unreachable.getResponse().getStatus());
    }
}
