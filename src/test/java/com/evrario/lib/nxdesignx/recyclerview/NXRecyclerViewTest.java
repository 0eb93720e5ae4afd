/*
 * Drives an `NXRecyclerView` with made-up touch gestures and counts the calls that reach its
 * refresh listener. A 60-pixel pull must call nothing, and a 300-pixel pull calls `onAttach` once.
 * A second long pull adds nothing until `resetPulling` is called, after which the next long pull
 * fires again.
 */
package com.evrario.lib.nxdesignx.recyclerview;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.recyclerview.grid.RecyclerViewListener;

@RunWith(RobolectricTestRunner.class)
public class NXRecyclerViewTest {

    /**
     * Sends a down event at y 0, then moves in 20-pixel steps up to `toY`, then an up event at
     * `toY`. All events share one timestamp; for `toY` 60 the moves are at 20, 40 and 60.
     */
    private static void drag(NXRecyclerView view, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        for (int y = 20; y <= toY; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void aLongPullDownRefreshesOnceAndAShortOneDoesNot() {
        NXRecyclerView view = new NXRecyclerView(RuntimeEnvironment.getApplication());
        final List<String> calls = new ArrayList<>();
        // `onAttach` records "refresh" and `onDetach` records "load"; the expected lists hold only
        // "refresh", so these pulls never reach `onDetach`.
        view.setRefreshListener(new RecyclerViewListener() {
            @Override
            public void onAttach(NXRecyclerView recyclerView) {
                calls.add("refresh");
            }

            @Override
            public void onDetach(NXRecyclerView recyclerView) {
                calls.add("load");
            }
        });
        drag(view, 60);
        assertEquals(0, calls.size());
        drag(view, 300);
        // Pulled again without a reset, this long pull adds no second call.
        drag(view, 300);
        assertEquals("[refresh]", calls.toString());
        // After this reset, the next long pull counts again.
        view.resetPulling();
        drag(view, 300);
        assertEquals("[refresh, refresh]", calls.toString());
    }
}
