/*
 * Measures the wall-clock time since construction and reports it in the unit fixed at
 * construction, which is milliseconds by default.
 */
package com.sf.gather.model;

import java.util.concurrent.TimeUnit;

public class EventTimer {
    private long startTime;

    private TimeUnit timeUnit;

    public EventTimer() {
        this(TimeUnit.MILLISECONDS);
    }

    public EventTimer(TimeUnit unit) {
        this.timeUnit = unit;
        startTime = System.currentTimeMillis();
    }

    public long duration() {
        // TimeUnit.convert truncates, so 1500 elapsed ms read in SECONDS gives 1.
        return timeUnit.convert(System.currentTimeMillis() - startTime,
                TimeUnit.MILLISECONDS);
    }
}
