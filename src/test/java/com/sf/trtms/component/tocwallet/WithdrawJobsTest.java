/*
 * Drives the wallet's bank picker, withdraw amount and withdrawal detail screens under Robolectric
 * through a Device, after starting server.Backend. setUp runs before each test and prepares the
 * backend, logging, routing, the base context and a token, so every test starts from the same data
 * and signed-in state. Each test starts one screen by Intent and waits for its text. It then acts
 * on the screen by view id or visible text, and checks the texts, views or activity result it
 * leaves.
 */
package com.sf.trtms.component.tocwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sf.tbp.lib.slbase.SlBaseContext;
import com.sf.tbp.lib.slbase.config.SlBaseConfig;
import com.sf.trtms.component.tocwallet.bean.WalletBankInfoBean;
import com.sf.trtms.component.tocwallet.bean.WalletWithDrawDetail;
import com.sf.trtms.component.tocwallet.view.TocSelectBankActivity;
import com.sf.trtms.component.tocwallet.view.TocWalletWithdrawActivity;
import com.sf.trtms.component.tocwallet.view.TocWalletWithdrawDetailActivity;
import com.sf.trtms.lib.logger.Logger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import launcher.Device;

/** Choosing a bank by its name, as a rider does, against server.Backend (withdrawing and binding a card: WalletStartTest). */
@RunWith(RobolectricTestRunner.class)
public class WithdrawJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance per test method, so each test gets its own Device and the
     * same Application.
     */
    private final Device d = new Device(new File("target/screens")).quiet();

    @Before
    public void setUp() {
        server.Backend.start();
        // Reset runs on every test after start, because a test such as the refresh one puts a
        // longer bank list into the backend, and that list must not reach the next test.
        server.Backend.reset();
        Logger.init(false);
        ARouter.init(app);
        // The base context and token are set before any screen is started, so the screens' first
        // requests run with them in place.
        new SlBaseContext.Builder().setContext(app).setAppName("fqs").setAppType(6).setClientType("C")
                .setEnv("prd").setDeviceId("device-1").build();
        SlBaseConfig.setToken("token-1");
    }

    @Test
    public void aBankIsFoundByNameAndChosen() {
        // The wait ends once the first bank list has loaded and shows the searched bank. The
        // foreground activity is captured next, so its result can be read after the tap finishes
        // it.
        d.start(new Intent(app, TocSelectBankActivity.class)).until(() -> d.texts().contains("招商银行"));
        Activity screen = d.foreground();
        // The two asserts below show how the typed text filters the list: the bank whose name
        // contains the text stays, and a bank whose name lacks it is hidden.
        d.type("et_bank_name", "招商");
        assertTrue(d.texts().contains("招商银行"));
        assertFalse(d.texts().contains("工商银行"));
        d.touch("\"招商银行\""); // the list takes taps from its touch events
        // The shadow keeps the code and Intent passed to setResult, so they can be read after the
        // screen closes.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        WalletBankInfoBean bank = (WalletBankInfoBean) shadowOf(screen).getResultIntent()
                .getSerializableExtra(TocSelectBankActivity.INTENT_KEY_SELECT_BANK);
        // The chosen bank comes back as a serialized bean under the activity's key, and its code
        // must match the tapped name.
        assertEquals("CMB", bank.bankCode);
    }

    @Test
    public void banksThatArriveAfterANameIsTypedAreFilteredByIt() {
        d.start(new Intent(app, TocSelectBankActivity.class)).until(() -> d.texts().contains("招商银行"));
        // The name is typed before the new list arrives, so the filter must be applied again to
        // data that comes in later.
        d.type("et_bank_name", "招商");
        // the list loads again (as its pull to refresh does) while the name is in the box, and now holds one bank more
        server.Backend.put("banks", "[{\"bankCode\": \"ICBC\", \"bankName\": \"工商银行\"}, {\"bankCode\": \"CMB\", \"bankName\": \"招商银行\"},"
                + " {\"bankCode\": \"WLB\", \"bankName\": \"招商永隆银行\"}]");
        ((TocSelectBankActivity) d.foreground()).mPresenter.getBankList();
        d.until(() -> d.texts().contains("招商永隆银行"));
        // The added bank contains the typed text and shows, while the bank without it stays hidden
        // after the reload.
        assertTrue(d.texts().contains("招商永隆银行"));
        assertFalse(d.texts().contains("工商银行"));
    }

    @Test
    public void oneBackspaceInTheAmountKeepsItsClearIcon() {
        // A balance of 500 lets the amount 100 be typed without going over it.
        d.start(new Intent(app, TocWalletWithdrawActivity.class).putExtra(TocWalletWithdrawActivity.KEY_WALLET_BALANCE, 500d));
        d.type("et_withdraw_deposit_money", "100");
        EditText amount = (EditText) d.find("et_withdraw_deposit_money");
        // Key down and key up together make one delete press, which turns "100" into "10".
        amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("10", amount.getText().toString());
        // The text is still not empty after one delete, so the clear icon must stay visible.
        assertEquals(View.VISIBLE, d.find("iv_input_delete").getVisibility());
    }

    @Test
    public void aWithdrawalWithoutProgressStepsShowsItsHead() {
        d.start(new Intent(app, TocWalletWithdrawDetailActivity.class).putExtra("paymentOrderNumber", "P1"));
        // The detail is built by hand with only a head and no progress steps, the case this test
        // covers.
        WalletWithDrawDetail detail = new WalletWithDrawDetail();
        detail.withdrawalHead = new WalletWithDrawDetail.WithDrawHead();
        detail.withdrawalHead.paymentBalance = "100.00";
        detail.withdrawalHead.openBank = "招商银行";
        detail.withdrawalHead.createTime = "2026-12-15 10:00:00";
        ((TocWalletWithdrawDetailActivity) d.foreground()).withdrawDetailSuccess(detail); // as its presenter does
        // A zero wait still lets queued UI work run before the texts are read.
        d.waitMs(0);
        // The assert message is the full text dump, so a failure shows what the screen actually
        // displays.
        assertTrue(d.texts().toString(), d.texts().containsAll(java.util.Arrays.asList("100.00", "招商银行")));
    }
}
