package com.sf.trtms.component.tocwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sf.trtms.component.tocwallet.view.DepositListActivity;
import com.sf.trtms.component.tocwallet.view.IncomeActivity;
import com.sf.trtms.component.tocwallet.view.TransportFeeActivity;
import com.sf.trtms.component.tocwallet.view.WalletActivity;
import com.solrodor.ferryman.shunlu.ShunluLoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import launcher.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 53 from the start: the user centre's wallet entry, the shunlu sign-in with the texted code, the wallet's screens. */
@RunWith(RobolectricTestRunner.class)
public class WalletStartTest {
    final Device d = new Device(new File("target/screens")).quiet();

    @Test
    public void walletFromTheUserCentreLeadsToFeeDepositsAndIncome() {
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
        d.back().tap("monthlyIncomeTv").until(() -> d.foreground() instanceof IncomeActivity);
        assertEquals(IncomeActivity.class, d.foreground().getClass());
    }
}
