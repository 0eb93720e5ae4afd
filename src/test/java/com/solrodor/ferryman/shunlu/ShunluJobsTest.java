package com.solrodor.ferryman.shunlu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solrodor.ferryman.home.MissionJobsTest;
import com.solrodor.ferryman.model.shunlu.ShunluLoginModel;
import com.solrodor.ferryman.model.shunlu.ShunluOcrType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.shunlu.ShunluHelper;
import launcher.Device;
import server.Backend;

/** The shunlu account status, the SMS sign-in, the driver and vehicle screens; the sign-in's lifetime. */
@RunWith(RobolectricTestRunner.class)
public class ShunluJobsTest {
    final Device d = new Device(new File("target/screens")).quiet();

    void until(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 120 && !done.getAsBoolean(); i++) { // at most 30 s: a loaded machine may be slow
            d.waitMs(250);
        }
    }

    @Test
    public void accountStatusSignInDriverAndVehicle() {
        MissionJobsTest.home(d).tap("rl_wrapper5").tap("userCenterShunluStatusLl");
        assertEquals(ShunluStatusActivity.class, d.foreground().getClass());
        d.type("shunluStatusIdCardEt", "11010519491231002X").tap("shunluStatusQueryTv");
        until(() -> !(d.foreground() instanceof ShunluStatusActivity));
        assertEquals("11010519491231002X", app.common.shared.AppPrefs.getShunluAccountStatus().getIdCard());
        ShunluHelper.INSTANCE.clearLogin();
        d.tap("userCenterShunluVerifyLl");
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
        d.type("shunluLoginSmsEt", code.group(1)).tap("shunluLoginTv");
        until(() -> d.foreground() instanceof ShunluInfoActivity);
        assertEquals(ShunluInfoActivity.class, d.foreground().getClass());
        d.tap("shunluInfoDriverCl");
        assertEquals(ShunluDriverActivity.class, d.foreground().getClass());
    }

    /** A 15-digit ID (six digits, YYMMDD, three) is queried, not refused. */
    @Test
    public void fifteenDigitIdIsQueried() {
        MissionJobsTest.home(d).tap("rl_wrapper5").tap("userCenterShunluStatusLl");
        d.type("shunluStatusIdCardEt", "110105491231002").tap("shunluStatusQueryTv");
        until(() -> !(d.foreground() instanceof ShunluStatusActivity));
        assertEquals("110105491231002", app.common.shared.AppPrefs.getShunluAccountStatus().getIdCard());
    }

    @Test
    public void signInLastsADayFromTheServerTime() {
        long day = 24 * 60 * 60 * 1000L;
        ShunluHelper.INSTANCE.saveLogin(new ShunluLoginModel(System.currentTimeMillis() - day + 60000, 7, "tk", "u", "138"));
        assertTrue(ShunluHelper.INSTANCE.isLoggedIn());
        ShunluHelper.INSTANCE.saveLogin(new ShunluLoginModel(System.currentTimeMillis() - day - 1, 7, "tk", "u", "138"));
        assertFalse(ShunluHelper.INSTANCE.isLoggedIn());
        ShunluHelper.INSTANCE.saveLogin(new ShunluLoginModel(System.currentTimeMillis(), 7, "", "u", "138"));
        assertFalse(ShunluHelper.INSTANCE.isLoggedIn());
    }

    /** Shows the dialog, turns the phone, and gives what the new screen holds under the dialog's tag. */
    static Fragment turned(DialogFragment dialog) {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        dialog.show(screen.get().getSupportFragmentManager(), "dialog");
        screen.get().getSupportFragmentManager().executePendingTransactions();
        screen.recreate(); // the screen that gave the callback is gone
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return screen.get().getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** Open when the phone turns, the photo tip closes: no tap goes to the screen that is gone. */
    @Test
    public void photoTipOpenWhenThePhoneTurnsCloses() {
        assertNull(turned(ShunluPhotoTipFragment.Companion.newInstance(ShunluOcrType.IdCardFront.INSTANCE, () -> kotlin.Unit.INSTANCE)));
    }

    /** Open when the phone turns, the car type picker closes: no choice goes to the screen that is gone. */
    @Test
    public void carTypePickerOpenWhenThePhoneTurnsCloses() {
        assertNull(turned(ShunluCarTypeChooseFragment.Companion.newInstance(null, model -> kotlin.Unit.INSTANCE)));
    }

    /** Open when the phone turns, the plate colour picker closes: no colour goes to the screen that is gone. */
    @Test
    public void plateColourPickerOpenWhenThePhoneTurnsCloses() {
        assertNull(turned(ShunluCarTypeColorFragment.Companion.newInstance("1", colour -> kotlin.Unit.INSTANCE)));
    }
}
