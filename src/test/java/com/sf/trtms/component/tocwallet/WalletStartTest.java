package com.sf.trtms.component.tocwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sf.trtms.component.tocwallet.view.AddBankCardActivity;
import com.sf.trtms.component.tocwallet.view.AddBankCardSucActivity;
import com.sf.trtms.component.tocwallet.view.BankUnbindActivity;
import com.sf.trtms.component.tocwallet.view.DepositListActivity;
import com.sf.trtms.component.tocwallet.view.IncomeActivity;
import com.sf.trtms.component.tocwallet.view.TocWalletRedemptionActivity;
import com.sf.trtms.component.tocwallet.view.TocWalletWithdrawActivity;
import com.sf.trtms.component.tocwallet.view.TocWalletWithdrawDetailActivity;
import com.sf.trtms.component.tocwallet.view.TransportFeeActivity;
import com.sf.trtms.component.tocwallet.view.WalletActivity;
import com.sf.walletlibrary.view.WalletPayActivity;
import com.solrodor.ferryman.shunlu.ShunluLoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import launcher.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the start: the user centre's wallet entry, the shunlu sign-in with the texted code, the wallet's screens,
 * binding a card, withdrawing with the pay password, the withdrawal's detail, unbinding the card. */
@RunWith(RobolectricTestRunner.class)
public class WalletStartTest {
    final Device d = new Device(new File("target/screens")).quiet();

    /** Waits until the view with this id is there and enabled: its screen's answer has come. */
    private Device ready(String id) {
        return d.until(() -> d.find(id) != null && d.find(id).isEnabled());
    }

    @Test
    public void walletFromTheUserCentreLeadsToFeeDepositsIncomeAndAWithdrawal() {
        com.solrodor.ferryman.home.MissionJobsTest.home(d);
        d.tap("rl_wrapper5").tap("userCenterShunluWalletLl").until(() -> d.foreground() instanceof ShunluLoginActivity);
        assertEquals(ShunluLoginActivity.class, d.foreground().getClass());
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            d.tap("shunluLoginSendSmsTv").until(() -> log.toString().contains("SMS code for"));
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("SMS code for \\d+: (\\d+)").matcher(log.toString());
        assertTrue(log.toString(), code.find());
        d.type("shunluLoginSmsEt", code.group(1)).tap("shunluLoginTv").until(() -> d.texts().contains("1780.50"));
        assertEquals(WalletActivity.class, d.foreground().getClass());
        assertTrue(d.texts().toString(), d.texts().containsAll(java.util.Arrays.asList("1780.50", "1280.50", "500.00")));
        d.tap("freightTv").until(() -> d.foreground() instanceof TransportFeeActivity);
        assertEquals(TransportFeeActivity.class, d.foreground().getClass());
        d.back().tap("guaranteeTv").until(() -> d.foreground() instanceof DepositListActivity);
        assertEquals(DepositListActivity.class, d.foreground().getClass());
        // the redemption: the deposit chosen and redeemed with the pay password (its 500 goes to the balance)
        ready("btn_withdraw_deposits").tap("btn_withdraw_deposits").until(() -> d.foreground() instanceof TocWalletRedemptionActivity);
        d.until(() -> d.texts().contains("500.00元")).tap("cb_select_all").tap("btn_drawback_deposits")
                .until(() -> d.foreground() instanceof WalletPayActivity);
        for (char digit : "123456".toCharArray()) {
            d.tap("\"" + digit + "\"");
        }
        d.until(() -> d.texts().contains("赎回申请已提交"));
        assertTrue(server.Backend.state("riders").contains("\"refundStatus\":1"));
        d.tap("\"我知道了\""); // it closes the dialog alone
        for (int i = 0; i < 3 && !(d.foreground() instanceof WalletActivity); i++) {
            d.back(); // the redemption screen, then the deposits
        }
        d.tap("monthlyIncomeTv").until(() -> d.foreground() instanceof IncomeActivity);
        assertEquals(IncomeActivity.class, d.foreground().getClass());
        // no card yet, so the fee's withdraw button offers to bind one (the shunlu driver check passed);
        // then the bound card is found, more than the balance is refused and the pay password submits the withdrawal
        server.Fixtures.noBankCard();
        d.back().tap("freightTv");
        ready("btn_withdraw_deposits").tap("btn_withdraw_deposits")
                .until(() -> d.find("btn_ok") != null).tap("btn_ok").until(() -> d.foreground() instanceof AddBankCardActivity);
        // 下一步 takes the card once the holder's name and ID number have come (the button is enabled then)
        d.type("et_card", "6225 8800 0000 5678").until(() -> d.find("btn_next").isEnabled()).tap("btn_next")
                .until(() -> d.find("tv_verify_get") != null);
        d.type("et_phone", "13800138000").tap("tv_verify_get").until(() -> d.find("et_verify") != null).type("et_verify", "123456").tap("btn_add")
                .until(() -> d.foreground() instanceof AddBankCardSucActivity);
        d.tap("btn_add_suc").until(() -> d.texts().toString().contains("5678"));
        d.back(); // the card list; step two's result closed 添加银行卡 under the success page
        assertEquals(TransportFeeActivity.class, d.foreground().getClass());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // one tap in 2 s
        ready("btn_withdraw_deposits").tap("btn_withdraw_deposits")
                .until(() -> d.foreground() instanceof TocWalletWithdrawActivity);
        d.type("et_withdraw_deposit_money", "2000");
        ready("btn_withdraw_deposits").tap("btn_withdraw_deposits"); // once the holder's name and the cards have come
        assertEquals("可提现余额不足", d.latestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // one tap in 2 s
        d.type("et_withdraw_deposit_money", "100").tap("btn_withdraw_deposits").until(() -> d.foreground() instanceof WalletPayActivity);
        for (char digit : "123456".toCharArray()) {
            d.tap("\"" + digit + "\"");
        }
        d.until(() -> d.texts().contains("提现申请已提交"));
        assertTrue(d.texts().toString(), d.texts().contains("提现申请已提交"));
        d.tap("\"我知道了\"").until(() -> d.texts().toString().contains("提现至"));
        assertTrue(d.texts().toString(), d.texts().containsAll(java.util.Arrays.asList("1680.50", "提现至招商银行", "-100.00")));
        // the withdraw detail: the withdrawal's row in the fee's flow (the list takes taps from touches)
        d.touch("\"提现至招商银行\"").until(() -> d.texts().contains("处理中"));
        assertEquals(TocWalletWithdrawDetailActivity.class, d.foreground().getClass());
        assertTrue(d.texts().toString(), d.texts().containsAll(java.util.Arrays.asList("100.00", "招商银行", "6225880000005678", "处理中")));
        // the unbinding: the withdraw screen's 银行卡 menu lists the card; 删除, the card's 删除 and the pay password
        d.back();
        ready("btn_withdraw_deposits").tap("btn_withdraw_deposits").until(() -> d.foreground() instanceof TocWalletWithdrawActivity);
        d.tap("\"银行卡\"").until(() -> d.texts().contains("招商银行(5678)"));
        assertEquals(BankUnbindActivity.class, d.foreground().getClass());
        assertEquals(android.view.View.GONE, d.find("view_invalid").getVisibility()); // a bound card is not shown as no longer valid
        d.tap("\"删除\"").tap("tv_bank_delete").until(() -> d.foreground() instanceof WalletPayActivity);
        for (char digit : "123456".toCharArray()) {
            d.tap("\"" + digit + "\"");
        }
        d.until(() -> "解绑成功".equals(d.latestToast()) && !d.texts().contains("招商银行(5678)"));
        assertEquals("解绑成功", d.latestToast());
        assertFalse(d.texts().toString(), d.texts().contains("招商银行(5678)"));
        assertTrue(server.Backend.state("riders").contains("\"bankCardNumber\":\"6225880000005678\",\"cardType\":\"1\",\"status\":1"));
    }
}
