/*
 * Checks the gather library in three ways. Starting with an unchecked app key is refused with an
 * exception. `ProbEventMaker` and its `QueryModelCache` hold recorded events until the cache's
 * maximum count is reached, then hand them out as one encoded protobuf batch. With auto-tracking
 * on, an activity's duration after a spell in the background does not include the background time.
 * The shared `SfGather` instance is changed by the last test and outlives it.
 */
package com.sf.gather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.Context;

import com.sf.gather.gather.Gather;
import com.sf.gather.model.EventEntity;
import com.sf.gather.model.QueryModel;
import com.sf.gather.model.prob.MessageOuterClass;
import com.sf.gather.model.prob.ProbEventMaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GatherTest {
    /**
     * The Robolectric application context, used by every test here.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startingWithAnUncheckedKeyIsRefused() {
        // This key and secret are refused at start: `init` throws a `RuntimeException` with
        // "appKey is invalid".
        RuntimeException e = assertThrows(RuntimeException.class, () -> SfGather.sharedInstance()
                .init(context, "https://collector.example/json_data", "ferryman", "secret", false, "key", "keySecret"));
        assertEquals("appKey is invalid", e.getMessage());
    }

    @Test
    public void eventsAreBatchedIntoOneProtobufReport() throws Exception {
        Gather gather = new Gather(context, "ferryman", "secret");
        gather.setDeviceId("device-1");
        ProbEventMaker maker = new ProbEventMaker(gather);
        QueryModelCache cache = maker.getQueryModelCache();
        // With a maximum of 2, the first event is held and `fit` returns null. The second fills
        // the batch and returns the report model.
        cache.setMaxCount(2);

        assertNull(cache.fit(maker.recordEvent("scan", "event", "Home", null, Collections.singletonMap("no", "1")), false));
        QueryModel model = cache.fit(maker.recordEvent("tap", "event", null, null, null), false);

        assertEquals(2, model.count);
        // The body is decoded to bytes and parsed as `Messages`. The outer message names the batch
        // and the app, and its properties hold the events in the order they were recorded, with
        // their parameter maps.
        MessageOuterClass.Messages batch = MessageOuterClass.Messages.parseFrom(ProbEventMaker.decodeToBytes(model.body));
        assertEquals("batch", batch.getEventId());
        assertEquals("ferryman", batch.getAppId());
        assertEquals("scan", batch.getProperties(0).getEventId());
        assertEquals("1", batch.getProperties(0).getPropertiesOrThrow("no"));
        assertEquals("tap", batch.getProperties(1).getEventId());
        // The batch has been handed out, so closing finds nothing left to send.
        assertNull(cache.closeOnce());
    }

    @Test
    public void anActivityBackFromTheBackgroundReportsOnlyItsOwnTime() throws Exception {
        List<String> durations = new ArrayList<>();
        SfGather gather = SfGather.sharedInstance();
        gather.storeAble = false;
        gather.setAutoTrack(true);
        // Records the duration parameter of each auto event that carries parameters, then carries
        // on with the normal event.
        gather.setEventMaker(new ProbEventMaker(new Gather(context, "ferryman", "secret")) {
            @Override
            public EventEntity onAutoEventInfo(String page, String action, Map<String, String> param) {
                if (param != null) {
                    durations.add(param.get("duration"));
                }
                return super.onAutoEventInfo(page, action, param);
            }
        });
        Activity home = Robolectric.buildActivity(Activity.class).get();
        // One visible spell, 1.1 seconds in the background, then a second spell with no pause. The
        // second recorded duration must be "0", so the background time is not counted in it.
        gather.onActivityLifeInfo(home, "Activity.onStart").onActivityLifeInfo(home, "Activity.onStop");
        Thread.sleep(1100); // the app stays in the background
        gather.onActivityLifeInfo(home, "Activity.onStart").onActivityLifeInfo(home, "Activity.onStop");
        assertEquals("0", durations.get(1));
    }
}
