/*
 * Buffers query models in memory and writes them to the database in batches from a ThreadHandler
 * whose callback is this object. save queues a model up to a size cap and schedules a delayed
 * flush tick if none is pending. Each tick drains the queue into one insert and passes the saved
 * count to the listener. Empty ticks lengthen the delay until a ceiling stops polling, and the
 * next save restarts it.
 */
package com.sf.gather.db;

import android.os.Handler;
import android.os.Message;

import com.sf.gather.log.DebugLoger;
import com.sf.gather.model.QueryModel;
import com.sf.gather.utils.ThreadHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class DaoImpl implements Handler.Callback {

    private static final long ANR_TIME = 4000;
    private static final int WHAT_FLUSH_ONCE = 1;
    private static final long FLUSH_INTERVAL = 4000L;
    private static final String TAG = "DaoImpl";

    private DBHelper dbHelper;
    private long flushInterval = FLUSH_INTERVAL;
    private long flushIntervalUp = 0L;
    private long maxFlushInterval = 120 * 1000;
    /**
     * Kept beside the queue and changed with every offer and poll; pop reads it to decide whether
     * anything is left.
     */
    private AtomicInteger cacheSize = new AtomicInteger(0);
    private ConcurrentLinkedQueue<QueryModel> queryModels;
    private ThreadHandler threadHandler;
    /**
     * True while a flush tick is scheduled; it is read and written only inside synchronized
     * (this), so save and handleMessage cannot both start a chain.
     */
    private boolean isStart;
    private int maxCache = 80;
    public OnSaveListener onSaveListener;

    public DaoImpl(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
        threadHandler = new ThreadHandler("DaoImpl", this);
        queryModels = new ConcurrentLinkedQueue<>();
    }

    private void flushOnce() {
        DebugLoger.d(TAG, "flushOnce-begin");
        // Locking on the class rather than the instance makes flushOnce and flushAll of every
        // DaoImpl run one at a time.
        synchronized (DaoImpl.class) {
            List<QueryModel> queryModels = new ArrayList<>();
            long now = System.currentTimeMillis();
            long diffTime = 0;

            // Draining stops when the queue is empty or 4000 ms have passed since it began; the
            // insert afterwards is outside that bound.
            while (diffTime < ANR_TIME) {
                QueryModel queryModel = pop();
                if (queryModel == null) {
                    break;
                }
                queryModels.add(queryModel);
                diffTime = System.currentTimeMillis() - now;
            }
            if (!queryModels.isEmpty()) {
                int save = dbHelper.insert(queryModels);
                if (onSaveListener != null) {
                    onSaveListener.onEventSaveToDb(save);
                }
                DebugLoger.d(TAG, "flushOnce-size=" + queryModels.size() + "; saved=" + save);
                // A productive flush resets the backoff, while an empty one adds 4000 ms, so after
                // three empty ticks the next delay is 4000 + 12000 = 16000 ms with the default
                // interval.
                flushIntervalUp = 0L;
            } else {
                flushIntervalUp += FLUSH_INTERVAL;
            }
        }

    }

    private QueryModel pop() {
        // Returns null once the counter reaches zero, which ends the drain loops in flushOnce and
        // flushAll.
        if (cacheSize.get() > 0) {
            cacheSize.decrementAndGet();
            return queryModels.poll();
        }
        return null;
    }

    /**
     * Drains the whole queue with no time bound into one insert and leaves the backoff unchanged.
     */
    public void flushAll() {
        DebugLoger.d(TAG, "flushAll");
        synchronized (DaoImpl.class) {
            List<QueryModel> queryModels = new ArrayList<>();
            QueryModel queryModel;
            while (true) {
                queryModel = pop();
                if (queryModel == null) {
                    break;
                }
                queryModels.add(queryModel);
            }
            if (!queryModels.isEmpty()) {
                int save = dbHelper.insert(queryModels);
                if (onSaveListener != null) {
                    onSaveListener.onEventSaveToDb(save);
                }
                DebugLoger.d(TAG, "flushAll-size=" + queryModels.size() + "; saved=" + save);
            }
        }
    }

    public DBHelper getDbHelper() {
        return dbHelper;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == WHAT_FLUSH_ONCE) {
            DebugLoger.d(TAG, "handleMessage; flushInterval=" + flushInterval
                    + "; flushIntervalUp=" + flushIntervalUp);
            flushOnce();
            if (flushIntervalUp < maxFlushInterval) {
                threadHandler.sendEmptyMessageDelayed(WHAT_FLUSH_ONCE, flushInterval + flushIntervalUp);
            } else {
                // Polling ends after flushIntervalUp reaches maxFlushInterval (120000 / 4000 = 30
                // empty ticks by default), unless a save queued an event meanwhile. isStart is
                // cleared so the next save restarts the timer.
                flushIntervalUp = maxFlushInterval + 1;
                // Shares the lock with save so the isStart check and set cannot interleave; the
                // chain restarts only if models are still queued.
                synchronized (this) {
                    if (cacheSize.get() > 0) {
                        isStart = threadHandler.sendEmptyMessageDelayed(WHAT_FLUSH_ONCE, flushInterval);
                    } else {
                        isStart = false;
                    }
                }
            }
        }
        return false;
    }

    public void save(QueryModel query) {
        // The check runs before the increment, so a queue holding exactly maxCache still accepts
        // one more: with the default 80 it holds up to 81, and later models are logged and
        // dropped.
        if (cacheSize.get() <= maxCache) {
            queryModels.offer(query);
            cacheSize.incrementAndGet();
            DebugLoger.d(TAG, "db cache save; count=" + query.count + "; maxCache=" + maxCache);
        } else {
            DebugLoger.e(TAG, "db cache save-fail; maxCache=" + maxCache + ", give up count=" + query.count);
        }
        // A dropped model still starts the flush timer when none is running.
        synchronized (this) {
            if (!isStart) {
                isStart = threadHandler.sendEmptyMessageDelayed(WHAT_FLUSH_ONCE, flushInterval);
            }
        }
    }

    public void setFlushInterval(long flushInterval) {
        this.flushInterval = flushInterval;
    }

    public void setMaxCache(int maxCache) {
        this.maxCache = maxCache;
    }

    public void setMaxFlushInterval(long maxFlushInterval) {
        this.maxFlushInterval = maxFlushInterval;
    }

    public void setOnSaveListener(OnSaveListener onSaveListener) {
        this.onSaveListener = onSaveListener;
    }

    public void shutdown() {
        threadHandler.shutdown();
    }

    public interface OnSaveListener {
        void onEventSaveToDb(int save);
    }
}
