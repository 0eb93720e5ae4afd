/*
 * Drives PollingHelper under Robolectric's paused main looper, moving the clock with idleFor and
 * then turning each service start the helper queued into a real PollingService run through
 * runStartedServices. The poll callback only appends to polls, so the list's size counts the polls
 * that ran and its entries show their id and action. Once the screen turns off, the test reads the
 * poll's alarm through alarmOf and fires that alarm's intent by hand.
 */
package polling.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;

import com.solrodor.polling.PollingService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A poll runs after its delay and then every interval while the screen is on; with the
 * screen off it moves to an exact alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class PollingTest {

    /**
     * Each entry is "id:action", as the callback passed in the test builds it.
     */
    private final List<String> polls = new ArrayList<>();

    /** Runs the polling service for each start the helper made. */
    private void runStartedServices(Application app) {
        Intent started;
        // getNextStartedService removes each intent as it returns it, so the loop drains the queue
        // and ends on null.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildService(PollingService.class, started).create().startCommand(0, 1);
        }
    }

    /** The alarm set for a poll id, the latest if several. */
    private static ShadowAlarmManager.ScheduledAlarm alarmOf(AlarmManager alarms, int pollingId) {
        ShadowAlarmManager.ScheduledAlarm found = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Intents without a pollingID extra read as -1, so they never match a real id; when no
            // alarm matches, null is returned.
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("pollingID", -1) == pollingId
                    && (found == null || alarm.triggerAtTime > found.triggerAtTime)) {
                found = alarm;
            }
        }
        return found;
    }

    @Test
    public void pollsAfterDelayThenEveryIntervalAndByAlarmWhenScreenOff() {
        Application app = RuntimeEnvironment.getApplication();
        PollingHelper.INSTANCE.init(app, android.R.drawable.ic_dialog_info, "title", "content");
        // Id 3, action "msgpoll", a 3000 ms delay and a 30000 ms interval. Traced below: at 2900
        // ms there are 0 polls, at 3000 ms 1, at 32900 ms still 1, and at 33000 ms 2.
        PollingHelper.startPolling(3, "msgpoll", (id, action) -> polls.add(id + ":" + action), 3000, 30000);

        shadowOf(Looper.getMainLooper()).idleFor(2900, TimeUnit.MILLISECONDS);
        // The helper's timer only starts the service; the callback runs inside PollingService, so
        // each idle must be followed by this.
        runStartedServices(app);
        assertEquals(0, polls.size());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        runStartedServices(app);
        assertEquals(1, polls.size());
        shadowOf(Looper.getMainLooper()).idleFor(29900, TimeUnit.MILLISECONDS);
        runStartedServices(app);
        assertEquals(1, polls.size());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        runStartedServices(app);
        assertEquals("3:msgpoll", polls.get(1));

        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIsInteractive(false);
        EventBus.getDefault().post(new ScreenEvent(ScreenEvent.ScreenAction.SCREEN_OFF));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = alarmOf(alarms, 3);
        // The alarm is due at once: its trigger time is the current elapsed time.
        assertEquals(SystemClock.elapsedRealtime(), alarm.triggerAtTime);
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        runStartedServices(app);
        // A further 60 s with the screen off adds no poll to the 2 already counted, so the looper
        // timer has stopped.
        assertEquals(2, polls.size());
        // The shadow alarm manager only records alarms, so firing the alarm means running its
        // saved intent here.
        Robolectric.buildService(PollingService.class, shadowOf(alarm.operation).getSavedIntent()).create().startCommand(0, 1);
        assertEquals(3, polls.size());
        // The next alarm is set one 30000 ms interval after this poll.
        assertEquals(SystemClock.elapsedRealtime() + 30000, alarmOf(alarms, 3).triggerAtTime);

        PollingHelper.stopPolling(3);
        assertEquals(null, alarmOf(alarms, 3));
    }
}
