/*
 * Exercises wallet view models and screens against server.Backend. setUp resets the Backend state,
 * builds SlBaseContext, sets a token and initialises ARouter once. View-model tests read results
 * through await, which polls a LiveData while idling the main looper. Screen tests start an
 * activity on a Device and wait for a text or a toast. The last test hands
 * TocWalletRedemptionActivity a second page by hand and checks that the earlier select-all still
 * enables the redeem button.
 */
package com.sf.trtms.component.tocwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sf.tbp.lib.slbase.SlBaseContext;
import com.sf.tbp.lib.slbase.config.SlBaseConfig;
import com.sf.trtms.component.tocwallet.bean.CheckBankBean;
import com.sf.trtms.component.tocwallet.bean.WalletGuaranteeFlowBean;
import com.sf.trtms.component.tocwallet.bean.WalletGuaranteeListBean;
import com.sf.trtms.component.tocwallet.bean.WalletProfileBean;
import com.sf.trtms.component.tocwallet.presenter.AddBankCardViewModel;
import com.sf.trtms.component.tocwallet.presenter.WalletViewModel;
import com.sf.trtms.component.tocwallet.view.DeductionDetailActivity;
import com.sf.trtms.component.tocwallet.view.DepositDetailActivity;
import com.sf.trtms.component.tocwallet.view.TocWalletRedemptionActivity;
import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.util.init.ToastUtil;
import com.sf.walletlibrary.model.CheckPasswordSetViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launcher.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet's jobs through their view models against server.Backend, logged in with the shunlu jump's token. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @Before
    public void setUp() {
        // start, then reset before each test, so one test's changes to the Backend state do not
        // reach the next.
        server.Backend.start();
        Logger.init(false); // nothing in the app calls it yet
        ToastUtil.init(RuntimeEnvironment.getApplication()); // nor this
        server.Backend.reset();
        // as SfApplication sets it up, with the token, app name and env of the shunlu wallet jump's bundle
        new SlBaseContext.Builder().setContext(RuntimeEnvironment.getApplication()).setAppName("fqs")
                .setAppType(6).setClientType("C").setEnv("prd").setDeviceId("device-1").build();
        // Set after the context is built, so every test runs logged in.
        SlBaseConfig.setToken("token-1");
        // setUp runs before each test, and the static flag keeps ARouter.init from being called a
        // second time.
        if (!inited) { // as SfApplication does
            ARouter.init(RuntimeEnvironment.getApplication());
            inited = true;
        }
    }

    private static boolean inited;

    /**
     * Polls up to 100 times, 50 ms apart, for about 5 s, idling the main looper each round so
     * posted values land. If nothing arrives in time it returns null, and the caller's assertion
     * then fails.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 100 && data.getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    @Test
    public void walletHomeShowsTheBalances() throws Exception {
        WalletProfileBean profile = await(new WalletViewModel().loadProfileInfo());
        assertEquals("1780.50", profile.getTotalAccountBalance());
        assertEquals("500.00", profile.getBondAccountBalance());
    }

    @Test
    public void addCardFindsTheBankAndRefusesAnUnknownNumber() throws Exception {
        AddBankCardViewModel model = new AddBankCardViewModel();
        // Given a fresh MutableLiveData so the refused query has somewhere to report its error and
        // await has something to poll.
        model.getBankInfoLiveData().onErrorLiveData = new MutableLiveData<>();
        // a slip first: a number no bank issues
        model.queryBankCardInfo("张三", "110101199001011234", "1234");
        // The error arrives while the bank value stays null, so the refused number leaves nothing
        // behind before the second query.
        assertNotNull(await(model.getBankInfoLiveData().onErrorLiveData));
        assertNull(model.getBankInfoLiveData().getValue());

        // queryBankCardInfo returns the LiveData the result arrives on. The valid number yields
        // CMB, with the card number kept as typed.
        CheckBankBean bank = await(model.queryBankCardInfo("张三", "110101199001011234", "6225880000005678"));
        assertEquals("CMB", bank.bankCode);
        assertEquals("6225880000005678", bank.bankCardNumber);
    }

    @Test
    public void payPasswordIsKnownToBeSet() throws Exception {
        CheckPasswordSetViewModel model = new CheckPasswordSetViewModel();
        // checkPassword starts the request, and resultLiveData carries the answer. True here
        // relies on the reset Backend rider having a password.
        model.checkPassword();
        assertTrue(await(model.resultLiveData()));
    }

    @Test
    public void depositDetailShowsThePaidDeposit() {
        Device d = new Device(new File("target/screens")).quiet();
        // a deposit flow's row opens its detail by the flow's id (FW6: the deposit DO1 paid)
        d.start(new Intent(d.app(), DepositDetailActivity.class).putExtra("business_type", 8).putExtra("id", "FW6")).until(() -> d.texts().contains("500.00"));
        // The texts are read once after the wait, so every check sees the same screen.
        List<String> texts = d.texts();
        // type 8 is a payment: its title and caption, and the amount in the header
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("缴纳详情", "保证金缴纳", "500.00", "DO1")));
    }

    @Test
    public void depositDetailStartedWithoutATypeStillOpens() {
        Device d = new Device(new File("target/screens")).quiet();
        // started as --activity= starts it: no business_type extra and no id
        d.start(new Intent(d.app(), DepositDetailActivity.class)).until(() -> d.latestToast() != null);
        // Without extras the screen still opens and stays in front, reporting the missing record
        // through a toast.
        assertTrue(d.foreground() instanceof DepositDetailActivity);
        assertEquals("记录不存在", d.latestToast());
    }

    @Test
    public void deductionDetailOfAnUnknownOrderSaysSo() {
        Device d = new Device(new File("target/screens")).quiet();
        // An order number the Backend does not know gets the same toast as the missing-id case.
        d.start(new Intent(d.app(), DeductionDetailActivity.class).putExtra("orderNumber", "L404")).until(() -> d.latestToast() != null);
        assertEquals("记录不存在", d.latestToast());
    }

    @Test
    public void aChosenDepositStaysChosenWhenTheNextPageComes() {
        Device d = new Device(new File("target/screens")).quiet();
        // Waits until the first page's 500.00 deposit is shown before select-all, so the box
        // covers a loaded item.
        d.start(new Intent(d.app(), TocWalletRedemptionActivity.class)).until(() -> d.texts().contains("500.00元"));
        d.tap("cb_select_all");
        assertTrue(d.find("btn_drawback_deposits").isEnabled());
        // A second withdrawable, paid deposit, built by hand as the next page.
        WalletGuaranteeListBean next = new WalletGuaranteeListBean();
        next.id = "DO2";
        next.paymentBalance = "300.00";
        next.appStatusName = "PAID";
        next.ableWithdraw = true;
        WalletGuaranteeFlowBean page = new WalletGuaranteeFlowBean();
        page.setAccountFlowWaters(new ArrayList<>(Arrays.asList(next)));
        // the list's next page, as its presenter hands it over after a scroll
        ((TocWalletRedemptionActivity) d.foreground()).getGuaranteeListSuccess(true, page);
        // Lets the UI settle after the direct call before the button is checked again.
        d.waitMs(0);
        // Adding a page must not undo the earlier select-all, so the button stays enabled.
        assertTrue(d.find("btn_drawback_deposits").isEnabled());
    }
}
