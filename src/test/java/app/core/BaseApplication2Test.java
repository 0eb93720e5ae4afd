package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.solrodor.ferryman.SfApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

/** BaseApplication2: init and the activity counting run in the main process only; the app hooks fire on 0→1 and 1→0. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplication2Test {

    /** An application that counts its hooks (SfApplication keeps the empty ones). */
    public static class Counting extends BaseApplication2 {
        int inits, foregrounds, backgrounds;

        @Override
        public void init() {
            inits++;
        }

        @Override
        public void onAppForeground() {
            foregrounds++;
        }

        @Override
        public void onAppBackground() {
            backgrounds++;
        }
    }

    @Test
    @Config(application = Counting.class)
    public void foregroundOnFirstStartBackgroundWhenLastStops() {
        Counting app = (Counting) RuntimeEnvironment.getApplication();
        assertEquals(1, app.inits);
        ActivityController<Activity> a = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> b = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(2, app.getActivityCount());
        assertEquals("moving between activities is no new foreground", 1, app.foregrounds);
        a.pause().stop();
        assertEquals(0, app.backgrounds);
        b.pause().stop();
        assertEquals(1, app.backgrounds);
        b.start();
        assertEquals(2, app.foregrounds);
    }

    @Test
    public void otherProcessGetsNeitherCallbacksNorInit() {
        SfApplication main = (SfApplication) RuntimeEnvironment.getApplication();
        assertTrue("the test process is the main one, so the app counts its started activities", main.isMainProcess());
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, main.getActivityCount());

        ActivityManager.RunningAppProcessInfo push = new ActivityManager.RunningAppProcessInfo(
                main.getPackageName() + ":push", Process.myPid(), null);
        List<ActivityManager.RunningAppProcessInfo> processes = Collections.singletonList(push);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
        SfApplication other = new SfApplication();
        ReflectionHelpers.callInstanceMethod(Application.class, other, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, main.getBaseContext()));
        other.onCreate();
        assertSame(other, BaseApplication2.instance);
        assertSame("init() did not run", main, SfApplication.Companion.getInstance());
        assertEquals(0, ((List<?>) ReflectionHelpers.getField(other, "mActivityLifecycleCallbacks")).size());
        BaseApplication2.instance = main;
    }
}
