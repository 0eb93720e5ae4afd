package com.sf.trtms.component.tocwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sf.tbp.lib.slbase.SlBaseContext;
import com.sf.tbp.lib.slbase.config.SlBaseConfig;
import com.sf.trtms.component.tocwallet.bean.WalletBankInfoBean;
import com.sf.trtms.component.tocwallet.view.AddBankCardActivity;
import com.sf.trtms.component.tocwallet.view.AddBankCardSucActivity;
import com.sf.trtms.component.tocwallet.view.TocSelectBankActivity;
import com.sf.trtms.component.tocwallet.view.TocWalletWithdrawActivity;
import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.util.init.ToastUtil;
import com.sf.walletlibrary.view.WalletPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import launcher.Device;

/** Withdrawing to a bound card, binding a new card and choosing a bank, as a rider does, against server.Backend. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Device d = new Device(new File("target/screens")).quiet();

    @Before
    public void setUp() {
        server.Backend.start();
        server.Backend.reset();
        server.Fixtures.verifiedDriver("张三", "110101199001011234");
        Logger.init(false);
        ToastUtil.init(app);
        ARouter.init(app);
        new SlBaseContext.Builder().setContext(app).setAppName("fqs").setAppType(6).setClientType("C")
                .setEnv("prd").setDeviceId("device-1").build();
        SlBaseConfig.setToken("token-1");
    }

    private void waitFor(Class<?> screen) {
        for (int i = 0; i < 50 && !screen.isInstance(d.foreground()); i++) {
            d.waitMs(100);
        }
        assertEquals(screen, d.foreground().getClass());
    }

    private void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = d.foreground().getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        d.waitMs(0);
    }

    @Test
    public void withdrawOverTheBalanceIsRefusedThenAWithdrawalIsMade() {
        d.start(new Intent(app, TocWalletWithdrawActivity.class).putExtra(TocWalletWithdrawActivity.KEY_WALLET_ID, 5001L));
        d.waitMs(1500);
        d.type("et_withdraw_deposit_money", "2000").tap("btn_withdraw_deposits");
        assertEquals("可提现余额不足", d.latestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // the button takes one tap in 2 s
        d.type("et_withdraw_deposit_money", "100").tap("btn_withdraw_deposits");
        waitFor(WalletPayActivity.class);
        for (char digit : "123456".toCharArray()) {
            d.tap("\"" + digit + "\"");
        }
        d.waitMs(1500);
        assertTrue(d.texts().toString(), d.texts().contains("提现申请已提交"));
    }

    @Test
    public void aCardNumberIsCheckedThenBoundWithThePhoneCode() {
        d.start(new Intent(app, AddBankCardActivity.class));
        d.waitMs(1500);
        d.type("et_card", "6225 8800 0000 5678").tap("btn_next");
        d.waitMs(1500);
        d.type("et_phone", "13800138000").tap("tv_verify_get").waitMs(1000).type("et_verify", "123456").tap("btn_add");
        waitFor(AddBankCardSucActivity.class);
    }

    @Test
    public void aBankIsFoundByNameAndChosen() {
        d.start(new Intent(app, TocSelectBankActivity.class));
        d.waitMs(1000);
        Activity screen = d.foreground();
        d.type("et_bank_name", "招商");
        assertTrue(d.texts().contains("招商银行"));
        assertFalse(d.texts().contains("工商银行"));
        touch(d.find("\"招商银行\"")); // the list takes taps from its touch events
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        WalletBankInfoBean bank = (WalletBankInfoBean) shadowOf(screen).getResultIntent()
                .getSerializableExtra(TocSelectBankActivity.INTENT_KEY_SELECT_BANK);
        assertEquals("CMB", bank.bankCode);
    }
}
