package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RateLimitedListenerTest {

    @Test
    public void firstCallPassesCallsInsideTheIntervalAreDroppedLaterOnesPass() {
        final List<Long> diffs = new ArrayList<>();
        final List<String> contents = new ArrayList<>();
        RateLimitedListener listener = new RateLimitedListener(60_000) {
            @Override
            public void emit(int code, String content, long diffTime) {
                diffs.add(diffTime);
                contents.add(content);
            }
        };
        listener.onPolling(1, "a");
        listener.onPolling(1, "b");
        listener.lastTime -= 60_000; // a minute has passed since the first call
        listener.onPolling(1, "c");
        assertEquals("[a, c]", contents.toString());
        assertEquals(0L, (long) diffs.get(0));
        assertTrue(diffs.get(1) >= 60_000);
    }
}
