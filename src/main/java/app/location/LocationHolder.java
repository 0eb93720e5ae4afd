/*
 * Keeps the app-wide latest fix. LocationManager2 feeds AMap fixes into onLocationChanged, which
 * converts each success to an SFLocation and stores it. It queues the fix as unsent when queueing
 * is enabled and the fix is far enough in time from the last queued one, then calls the persistent
 * callbacks, the upload callbacks and the one-shot callbacks. Failures go to both callback lists
 * as a permission or data error instead.
 */
package app.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.solrodor.mapsdk.location.SFLocation;
import com.solrodor.mapsdk.location.SFMapType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the app's latest fix from LocationManager2 and hands each fix to the registered callbacks.
 * While enabled, fixes at least interval ms apart are queued as unsent until an upload removes
 * them; upload callbacks (LocationServiceBase) get the queue after each fix.
 */
public class LocationHolder implements AMapLocationListener {

    /**
     * The instance is created eagerly; init hands it to LocationManager2 as the listener of its
     * fixes.
     */
    private static final LocationHolder instance = new LocationHolder();

    /**
     * These fields are static and volatile because they are set from any thread and read in
     * onLocationChanged without a lock. The default interval 0 queues every fix that is not
     * earlier than the last queued one.
     */
    private static volatile long interval;
    /**
     * Defaults to false, so nothing is queued until setEnabled(true).
     */
    private static volatile boolean enabled;

    /**
     * A copy-on-write list lets callbacks be added during a delivery loop without
     * ConcurrentModificationException; the loop sees the list as it was when it began.
     */
    private final List<LocationCallback> callbacks = new CopyOnWriteArrayList<>();
    private final List<LocationCallback> singleCallbacks = new CopyOnWriteArrayList<>();
    /**
     * getUnsentLocations returns this live list, so a caller that iterates it must hold its lock,
     * as onLocationChanged does for its check-then-add.
     */
    private final List<SFLocation> unsentLocations = Collections.synchronizedList(new ArrayList<SFLocation>());
    /**
     * This is null before the first fix and after clearCache.
     */
    private volatile SFLocation location;
    /**
     * Guarded by this object's lock in startLocation and stopLocation.
     */
    private boolean started;

    public static LocationHolder getInstance() {
        return instance;
    }

    /** The least time in ms between two queued fixes. */
    public static void setInterval(long ms) {
        interval = ms;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public void init(Context context) {
        LocationManager2.getInstance().init(context, this);
    }

    public SFLocation getLocation() {
        return location;
    }

    public SFLocation getLastLocation() {
        return location;
    }

    public SFLocation lastLocation() {
        return location;
    }

    public List<SFLocation> getUnsentLocations() {
        return unsentLocations;
    }

    public void addCallback(LocationCallback callback) {
        // Duplicates are ignored, so a callback added twice still gets each fix once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallbacks() {
        callbacks.clear();
    }

    /** callback gets the next fix or error only. */
    public void registerSingleCallback(LocationCallback callback) {
        // There is no duplicate check here, so a callback registered twice is called twice for the
        // next fix.
        singleCallbacks.add(callback);
    }

    /** Asks for one fix, starting location when it is not running. */
    public void requestLocation(LocationCallback callback) {
        registerSingleCallback(callback);
        // When location is already running, no new start happens and the callback waits for the
        // running source's next fix.
        startLocation();
    }

    public synchronized void startLocation() {
        if (!started) {
            started = true;
            LocationManager2.getInstance().start();
        }
    }

    public synchronized void stopLocation() {
        // Clearing started lets the next startLocation call start LocationManager2 again.
        started = false;
        LocationManager2.getInstance().stop();
    }

    /** Restarts a location source that stopped delivering, keeping callback registered. */
    public void restart(LocationCallback callback) {
        // Stopping first resets started, so startLocation really restarts the source instead of
        // being skipped.
        stopLocation();
        addCallback(callback);
        startLocation();
    }

    public void clearCache() {
        location = null;
        unsentLocations.clear();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The copy is taken and removed before delivery, so a callback registered during this call
        // waits for the next fix.
        List<LocationCallback> single = new ArrayList<>(singleCallbacks);
        singleCallbacks.removeAll(single);
        if (aMapLocation == null || aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            // Only the permission code is told apart; every other failure, and a null fix, is
            // reported as a data error.
            LocateError error = aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION
                    ? LocateError.LOCATE_NO_PERMISSION : LocateError.LOCATE_DATA_ERROR;
            String desc = aMapLocation == null ? "" : aMapLocation.getErrorInfo();
            for (LocationCallback callback : callbacks) {
                callback.onError(error, desc);
            }
            for (LocationCallback callback : single) {
                callback.onError(error, desc);
            }
            return;
        }
        SFLocation sfLocation = new SFLocation(SFMapType.AMAP, aMapLocation);
        location = sfLocation;
        synchronized (unsentLocations) {
            int size = unsentLocations.size();
            // With interval 5000 and the last queued fix at t=8000, a fix at t=12000 is skipped
            // but still becomes the latest location, while one at t=13000 is queued.
            if (enabled && (size == 0
                    || sfLocation.getTimeMills() - unsentLocations.get(size - 1).getTimeMills() >= interval)) {
                unsentLocations.add(sfLocation);
            }
        }
        for (LocationCallback callback : callbacks) {
            callback.onLocation(sfLocation);
            // Each upload gets a copy of every fix still queued, not just the new one; nothing
            // here removes them from the queue.
            if (callback instanceof LocationServiceBase && ((LocationServiceBase) callback).isUploadEnabled()) {
                ((LocationServiceBase) callback).uploadLocations(new ArrayList<>(unsentLocations), null);
            }
        }
        // One-shot callbacks get the same fix after the persistent ones.
        for (LocationCallback callback : single) {
            callback.onLocation(sfLocation);
        }
    }
}
