/*
 * Robolectric tests of the wallet library, each starting from the state that setUp builds:
 * server.Backend started and reset, the logger and router initialised, an SlBaseContext with app
 * name "fqs", and a token. The first test hosts the pay fragment on a bare AppCompatActivity. It
 * expects checkPayPassword to bring WalletPayActivity forward, and expects six tapped digits to
 * close that screen and reach the fragment's callback as one string. The second test checks which
 * detail screen WalletIntentUtil names for each flow code and business type, and shows that the
 * app name in SlBaseContext changes the answer.
 */
package com.sf.walletlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sf.tbp.lib.slbase.SlBaseContext;
import com.sf.tbp.lib.slbase.config.SlBaseConfig;
import com.sf.trtms.lib.logger.Logger;
import com.sf.walletlibrary.util.WalletIntentUtil;
import com.sf.walletlibrary.view.PayFragment;
import com.sf.walletlibrary.view.WalletPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import launcher.Device;

/** The pay password page as the withdraw screen uses it, and the flow lists' detail routing. */
@RunWith(RobolectricTestRunner.class)
public class WalletLibraryJobsTest {
    /**
     * The Robolectric application, used as the context for the router, the SlBaseContext and every
     * Intent built here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server.Backend.start();
        // Resetting after starting puts the backend back to its seed, so one test's state never
        // reaches the next.
        server.Backend.reset();
        Logger.init(false);
        ARouter.init(app); // as SfApplication does
        // Rebuilt before every test; flowDetailOpensTheScreenOfItsBusinessType switches the app
        // name to "sl", and this is what puts "fqs" back for the tests that follow.
        new SlBaseContext.Builder().setContext(app).setAppName("fqs").setAppType(6).setClientType("C")
                .setEnv("prd").setDeviceId("device-1").build();
        SlBaseConfig.setToken("token-1");
    }

    @Test
    public void payPasswordTypedOnTheKeyboardReachesThePayingScreen() {
        Device d = new Device(new File("target/screens")).quiet();
        // A plain AppCompatActivity is enough here; it only supplies the fragment manager the pay
        // fragment is injected into.
        d.start(new Intent(app, AppCompatActivity.class));
        List<String> passwords = new ArrayList<>();
        // as TocWalletWithdrawActivity does before it withdraws
        PayFragment pay = PayFragment.inject(((AppCompatActivity) d.foreground()).getSupportFragmentManager(),
                "提现", passwords::add);
        d.waitMs(0);
        // Asks for the password for an amount of "100.00" with an empty second argument; the wait
        // after it expects the pay screen to come to the front.
        pay.checkPayPassword("100.00", "");
        d.until(() -> d.foreground() instanceof WalletPayActivity);
        assertEquals(WalletPayActivity.class, d.foreground().getClass());
        // Each key is found by its shown text, given in quotes, so six taps enter "246810" one
        // digit at a time.
        for (char digit : "246810".toCharArray()) {
            d.tap("\"" + digit + "\"");
        }
        // After the sixth digit the pay screen has closed and the host is in front again; the
        // callback has received the whole password exactly once.
        assertEquals(AppCompatActivity.class, d.foreground().getClass());
        assertEquals(Collections.singletonList("246810"), passwords);
    }

    @Test
    public void flowDetailOpensTheScreenOfItsBusinessType() {
        assertEquals("com.sf.trtms.component.tocwallet.view.TocWalletWithdrawDetailActivity",
                WalletIntentUtil.getWalletDetailIntentByType("P1", 7).getComponent().getClassName());
        Intent deposit = WalletIntentUtil.getWalletDetailIntentByType("D1", 9);
        assertEquals("com.sf.trtms.component.tocwallet.view.DepositDetailActivity", deposit.getComponent().getClassName());
        // The deposit detail also carries the business type (9) as the "business_type" extra; the
        // -1 default would show if the extra were missing.
        assertEquals(9, deposit.getIntExtra("business_type", -1));
        assertEquals("com.sf.trtms.component.tocwallet.view.DeductionDetailActivity",
                WalletIntentUtil.getWalletDetailIntentByType("K1", 11).getComponent().getClassName());
        assertEquals("com.sf.trtms.component.tocwallet.view.AccountStayEntryDetailActivity",
                WalletIntentUtil.getWalletDetailIntentByType("A1", 58).getComponent().getClassName());
        // the deal and contract flows belong to the "sl" app alone; reconciliation has no detail
        assertNull(WalletIntentUtil.getWalletDetailIntentByType("C1", 19));
        // Under "fqs" both the contract code and the reconciliation code give null rather than an
        // Intent.
        assertNull(WalletIntentUtil.getWalletDetailIntentByType("R1", 5));
        // Only the context and the app name are set in this rebuild; the same "C1" code with type
        // 19 now resolves to a detail screen.
        new SlBaseContext.Builder().setContext(app).setAppName("sl").build();
        assertEquals("com.sf.trtms.component.tocdeal.view.ContractDayDetailActivity",
                WalletIntentUtil.getWalletDetailIntentByType("C1", 19).getComponent().getClassName());
        assertEquals("com.sf.trtms.component.tocdeal.view.TocDealDetailActivity",
                WalletIntentUtil.getWalletDetailIntentByType("9", 43).getComponent().getClassName());
    }
}
