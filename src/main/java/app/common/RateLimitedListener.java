/*
 * Throttles polling results: onPolling forwards a call to emit only on the first call, or once at
 * least interval has passed since the last forwarded call, and passes that gap along; calls in
 * between are dropped, not queued.
 */
package app.common;

import polling.core.PollingListener;

public abstract class RateLimitedListener implements PollingListener {
    public long interval;
    public long lastTime;

    public RateLimitedListener(long interval) {
        //interval毫秒
        this.interval = interval;
        lastTime = -1;
    }

    public abstract void emit(int code, String content, long diffTime);

    @Override
    public final void onPolling(int code, String content) {
        long curTime = System.currentTimeMillis();
        // -1 marks that nothing has been emitted yet, so the first call always goes through with a
        // gap of 0.
        if (lastTime == -1) {
            emit(code, content, 0);
            lastTime = curTime;
        } else if (curTime - lastTime >= interval) {
            emit(code, content, curTime - lastTime);
            lastTime = curTime;
        }
    }
}
