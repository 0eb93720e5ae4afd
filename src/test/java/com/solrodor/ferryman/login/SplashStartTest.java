package com.solrodor.ferryman.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.solrodor.ferryman.guide.SplashGuideActivity;
import com.solrodor.ferryman.home.HomeActivity;
import com.solrodor.ferryman.model.RiderInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.common.shared.AppPrefs;
import app.login.LoginSdk;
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
    }

    @Test
    public void noSessionOpensLogin() {
        d.start().waitMs(100);
        assertEquals("still waiting", SplashActivity.class, d.foreground().getClass());
        d.waitMs(600);
        assertEquals(SFLoginActivity.class, d.foreground().getClass());
        assertNotNull("the pass login page", d.find("btn_login"));
    }

    @Test
    public void storedSessionLandsOnHome() {
        LoginSdk.INSTANCE.setUssValue("uss-1");
        LoginSdk.INSTANCE.setStokenValue("stoken-1");
        // the seed's first rider, as the rider-info request stores it after a sign-in
        AppPrefs.setRiderInfo(new com.google.gson.Gson().fromJson("{\"rider_id\":\"R1001\",\"name\":\"张三\"}", RiderInfoModel.class));

        d.start().waitMs(700);
        assertEquals("the guide shows first", SplashGuideActivity.class, d.foreground().getClass());
        d.tap("skipTv");
        // home asks for the upgrade the server offers (not forced), then shows itself
        assertEquals(com.solrodor.ferryman.upgrade.GlobalUpgradeActivity.class, d.foreground().getClass());
        for (int i = 0; i < 3 && d.foreground() instanceof com.solrodor.ferryman.upgrade.GlobalUpgradeActivity; i++) {
            d.back(); // a loading dialog of home's may take the first back
        }
        assertEquals(HomeActivity.class, d.foreground().getClass());

        d.start().waitMs(700);
        if (d.foreground() instanceof com.solrodor.ferryman.upgrade.GlobalUpgradeActivity) {
            d.back();
        }
        assertEquals("the guide is shown once", HomeActivity.class, d.foreground().getClass());
    }
}
