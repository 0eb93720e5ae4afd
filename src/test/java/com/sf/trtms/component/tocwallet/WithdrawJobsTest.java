package com.sf.trtms.component.tocwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sf.tbp.lib.slbase.SlBaseContext;
import com.sf.tbp.lib.slbase.config.SlBaseConfig;
import com.sf.trtms.component.tocwallet.bean.WalletBankInfoBean;
import com.sf.trtms.component.tocwallet.view.TocSelectBankActivity;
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
    private final Device d = new Device(new File("target/screens")).quiet();

    @Before
    public void setUp() {
        server.Backend.start();
        server.Backend.reset();
        Logger.init(false);
        ARouter.init(app);
        new SlBaseContext.Builder().setContext(app).setAppName("fqs").setAppType(6).setClientType("C")
                .setEnv("prd").setDeviceId("device-1").build();
        SlBaseConfig.setToken("token-1");
    }

    @Test
    public void aBankIsFoundByNameAndChosen() {
        d.start(new Intent(app, TocSelectBankActivity.class)).until(() -> d.texts().contains("招商银行"));
        Activity screen = d.foreground();
        d.type("et_bank_name", "招商");
        assertTrue(d.texts().contains("招商银行"));
        assertFalse(d.texts().contains("工商银行"));
        d.touch("\"招商银行\""); // the list takes taps from its touch events
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        WalletBankInfoBean bank = (WalletBankInfoBean) shadowOf(screen).getResultIntent()
                .getSerializableExtra(TocSelectBankActivity.INTENT_KEY_SELECT_BANK);
        assertEquals("CMB", bank.bankCode);
    }

    @Test
    public void banksThatArriveAfterANameIsTypedAreFilteredByIt() {
        d.start(new Intent(app, TocSelectBankActivity.class)).until(() -> d.texts().contains("招商银行"));
        d.type("et_bank_name", "招商");
        // the list loads again (as its pull to refresh does) while the name is in the box, and now holds one bank more
        server.Backend.put("banks", "[{\"bankCode\": \"ICBC\", \"bankName\": \"工商银行\"}, {\"bankCode\": \"CMB\", \"bankName\": \"招商银行\"},"
                + " {\"bankCode\": \"WLB\", \"bankName\": \"招商永隆银行\"}]");
        ((TocSelectBankActivity) d.foreground()).mPresenter.getBankList();
        d.until(() -> d.texts().contains("招商永隆银行"));
        assertTrue(d.texts().contains("招商永隆银行"));
        assertFalse(d.texts().contains("工商银行"));
    }
}
