/*
 * Runs two web screens on a Device helper. The first is the password page that PayFragment opens
 * when the Backend rider has no password, checked through the WebView shadow's loaded URL and
 * headers and through sfjs bridge URLs fed to its WebViewClient. The second is CameraWebActivity
 * opened with a title and URL, whose take-picture flow must return RESULT_OK with a PhotoBean
 * pointing at a non-empty file. Login state is cleared after each test.
 */
package com.sf.tbp.lib.slbase.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.sf.tbp.lib.slbase.R;
import com.sf.tbp.lib.slbase.bean.PhotoBean;
import com.sf.tbp.lib.slbase.config.SlBaseConfig;
import com.sf.trtms.lib.photo.ui.ConfirmPictureActivity;
import com.sf.walletlibrary.view.PasswordSettingWebActivity;
import com.sf.walletlibrary.view.PayFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import launcher.Device;
import server.Backend;

/** The web screens: SlBaseWebActivity as the wallet opens it, and the H5 photo page CameraWebActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @After
    public void signOut() {
        SlBaseConfig.clearLoginInfo();
    }

    /** As PayFragment opens the password page when none is set: the page gets the token; its JS bridge shows the title and closes. */
    @Test
    public void passwordPageSendsTheTokenAndAnswersTheBridge() {
        // Start and reset come first. The riders record is then rewritten with an empty password,
        // so checkPayPassword leads to the password-setting page.
        Backend.start();
        Backend.reset();
        Backend.put("riders", Backend.state("riders").replaceFirst("\"password\":\"123456\"", "\"password\":\"\""));
        SlBaseConfig.setToken("token-1");
        Device d = new Device(new File("target/screens")).quiet();
        d.start(new Intent(d.app(), AppCompatActivity.class));
        // The fragment is injected into a blank activity. Its result callback does nothing,
        // because only the page it opens is checked.
        PayFragment pay = PayFragment.inject(((AppCompatActivity) d.foreground()).getSupportFragmentManager(), "提现", p -> { });
        // Lets the fragment transaction run before the fragment is used.
        d.waitMs(0);
        pay.checkPayPassword("1.00", "");
        d.until(() -> d.foreground() instanceof PasswordSettingWebActivity);
        Activity page = d.foreground();
        // The web_view container holds the WebView as its first child.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.web_view)).getChildAt(0);
        // The loaded URL doubles as the assertion message, so a failure shows what was actually
        // loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/setPassword.html?orderSource=3"));
        assertEquals("token-1", shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sfjs://webview?action=showTitle&params={\"visible\":1,\"title\":\"设置支付密码\"}");
        assertTrue(d.texts().toString(), d.texts().contains("设置支付密码"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sfjs://webview?action=close");
        assertTrue(page.isFinishing());
    }

    /** Opened with its title and URL, the H5 photo page loads the URL; a photo taken from it goes back to the caller. */
    @Test
    public void loadsThePageAndHandsBackATakenPhoto() {
        Device d = new Device(new File("target/screens")).quiet();
        // Camera and storage permissions, and mounted external storage, are set up before the
        // photo page starts.
        shadowOf(d.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        d.start(new Intent(d.app(), AppCompatActivity.class));
        CameraWebActivity.navigate(d.foreground(), 7, "上传证件", "https://h5.example/upload");
        d.waitMs(0);
        Activity page = d.foreground();
        assertEquals(CameraWebActivity.class, page.getClass());
        assertTrue(d.texts().toString(), d.texts().contains("上传证件"));
        // The web view sits in the fragment tagged webFragment, not in the activity's own layout,
        // so it is found through that fragment's view.
        ViewGroup x5 = ((AppCompatActivity) page).getSupportFragmentManager().findFragmentByTag("webFragment")
                .getView().findViewById(R.id.web_view);
        WebView web = (WebView) x5.getChildAt(0); // the X5 stand-in shows the system WebView
        assertEquals("https://h5.example/upload", shadowOf(web).getLastLoadedUrl());

        // Each tap returns the Device, so calls chain. until waits for the confirm screen, and
        // use_picture then finishes the photo page with its result.
        d.tap("layout_take_picture").tap("take_picture").until(() -> d.foreground() instanceof ConfirmPictureActivity);
        d.tap("use_picture").until(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        PhotoBean photo = (PhotoBean) shadowOf(page).getResultIntent().getSerializableExtra(CameraWebActivity.INTENT_KEY_PHOTO_BEAN);
        // The file must exist with content, not just be named; its path is the failure message.
        assertTrue(photo.getPhotoPath(), new File(photo.getPhotoPath()).length() > 0);
    }
}
