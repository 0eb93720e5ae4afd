/*
 * Builds SlBaseContext with the full set of start-up options and checks what it leaves behind. It
 * expects an SfHttpClient instance, isSL false, and the application's package name as the
 * application id. It also checks that the login state follows the token held in SlBaseConfig.
 */
package com.sf.tbp.lib.slbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sf.tbp.lib.slbase.config.SlBaseConfig;
import com.sf.trtms.lib.http.SfHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlBaseContextTest {

    @Test
    public void builtAtStartItSetsUpRequestsAndLoginState() {
        // as SfApplication.init does
        new SlBaseContext.Builder().setContext(RuntimeEnvironment.getApplication())
                .setDebug(false)
                .setAppName("fqs")
                .setAppType(6)
                .setClientType("C")
                .setEnv("prd")
                .setDeviceId("device-1")
                .setLogDir("trtms")
                .build();

        // build is expected to have created the HTTP client singleton by this point.
        assertNotNull(SfHttpClient.getInstance());
        assertFalse(SlBaseContext.getBaseContext().isSL());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), SlBaseContext.getBaseContext().getApplicationId());

        // Login follows the token: setting one makes isLogin true, and clearLoginInfo makes it
        // false again.
        SlBaseConfig.setToken("token-1");
        assertTrue(SlBaseConfig.isLogin());
        SlBaseConfig.clearLoginInfo();
        assertFalse(SlBaseConfig.isLogin());
    }
}
