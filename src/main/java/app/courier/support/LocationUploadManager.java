/*
 * Keeps location tracking running in the background and uploads fixes to the server. start()
 * launches the core service, takes a partial wake lock, starts LocationHolder and registers poll
 * task 1, whose listener forces an upload. The uploadLocations override uploads only once 30
 * unsent fixes are waiting. Both routes go through uploadPosition, which checks the latest fix,
 * restarts location when fixes go stale, allows one send per 15 seconds and posts the unsent queue
 * as a point_data form field. stop() undoes start().
 */
package app.courier.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import app.common.RateLimitedListener;
import app.location.LocateError;
import app.location.LocationCallback;
import app.location.LocationHolder;
import app.location.LocationServiceBase;
import app.location.LocationUploadCallback;
import polling.core.PollingHelper;
import app.request.RequestManager;
import app.service.ServiceLauncher;
import app.util.DateUtils;

import com.solrodor.ferryman.FerrymanCoreService;
import com.solrodor.ferryman.SfApplication;
import com.solrodor.ferryman.network.FerryOnSubscriberListener;
import com.solrodor.ferryman.network.task.UploadLocationTask;
import com.solrodor.mapsdk.location.SFLocation;

import java.util.ArrayList;
import java.util.List;

public class LocationUploadManager extends LocationServiceBase implements LocationCallback {

    public FerryOnSubscriberListener<String> uploadListener;
    public UploadLocationTask uploadTask;
    /**
     * Set when a request is sent and again when its reply arrives. uploadPosition sends nothing
     * within 15 s of it.
     */
    public long lastUploadTime;
    /**
     * Reused buffer for the fixes of the request being built. Each request keeps its own copy, so
     * clearing this later does not change what a pending reply removes.
     */
    public List<SFLocation> locations = new ArrayList<>();
    public PowerManager.WakeLock wakeLock = null;
    /**
     * Created lazily on the first getInstance call.
     */
    public static LocationUploadManager instance;
    /**
     * Time of the last forced location restart, or of start(). uploadPosition keeps restarts at
     * least 180 s apart.
     */
    public long lastCheckTime;

    public static LocationUploadManager getInstance() {
        if (instance == null) {
            instance = new LocationUploadManager();
        }
        return instance;
    }

    @Override
    public boolean isUploadEnabled() {
        return true;
    }

    @SuppressLint({"WakelockTimeout", "InvalidWakeLockTag"})
    public final void acquireWakeLock() {
        try {
            PowerManager powerManager = (PowerManager)
                    SfApplication.instance.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK |
                        PowerManager.ON_AFTER_RELEASE, "LocationUploadManager");
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire();
            }
        } catch (Exception e) {
        }
    }

    public void start() {

        ServiceLauncher.start(FerrymanCoreService.class);

        this.acquireWakeLock();
        LocationHolder.setInterval(100);
        LocationHolder.getInstance().addCallback(this);
        LocationHolder.getInstance().startLocation();
        LocationHolder.setEnabled(true);
        // Starting the restart clock here means no forced restart can happen in the first 180 s.
        lastCheckTime = System.currentTimeMillis();
        // The listener calls uploadPosition(true), which skips the 30-fix minimum. Exceptions are
        // swallowed inside the listener.
        PollingHelper.startPolling(1, "", new RateLimitedListener(30000L) {
            @Override
            public void emit(int code, String content, long diffTime) {
                try {
                    uploadPosition(true);
                } catch (Exception exc) {
                }
            }
        }, 3000L, 30000L);
    }

    /**
     * Releases the most recently created lock, if any. Errors are ignored.
     */
    public final void releaseWakeLock() {
        try {
            if (wakeLock != null) {
                wakeLock.release();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Stops the core service and wake lock first, then location updates, callbacks and cached
     * fixes, and finally poll task 1. The first two sit in a try block, so a failure there still
     * lets location stop.
     */
    public void stop() {

        try {
            Context context = SfApplication.instance;
            context.stopService(new Intent(context, FerrymanCoreService.class));
            releaseWakeLock();
        } catch (Exception e) {
        }

        LocationHolder.getInstance().stopLocation();
        LocationHolder.getInstance().removeCallbacks();
        LocationHolder.getInstance().clearCache();
        if (locations != null) {
            locations.clear();
        }
        PollingHelper.stopPolling(1);
    }

    @Override
    public void onLocation(SFLocation location) {


    }


    @Override
    public void onError(LocateError error, String msg) {

    }

    @Override
    public void uploadLocations(List<SFLocation> locations, LocationUploadCallback callback) {

        try {
            uploadPosition(false);

        } catch (Exception run) {

        }
    }

    /**
     * Uses the latest fix as a gate. Nothing is sent when there is no fix, when either coordinate
     * equals Double.MIN_VALUE, when a coordinate is within 1e-9 of zero, or when the radius
     * exceeds 1000. With checkUnsent true a send needs only 15 s since lastUploadTime; with false
     * it also needs 30 unsent fixes. An empty queue sends the latest fix alone.
     */
    public final void uploadPosition(boolean checkUnsent) {

        SFLocation sfLoc = LocationHolder.getInstance().getLastLocation();
        if (sfLoc == null) {
            return;
        }

        double myLatitude = sfLoc.getLatitude();
        double myLongitude = sfLoc.getLongitude();
        String myTimeStr = sfLoc.getTimeStr();
        if (myLatitude != Double.MIN_VALUE && myLongitude != Double.MIN_VALUE) {

            // For example, latitude 0.0 with any longitude returns here.
            if (Math.abs(myLatitude - 0.0) < 1e-9 || Math.abs(myLongitude - 0.0) < 1e-9) {
                return;
            }

            if (sfLoc.getRadius() > 1000) {
                return;
            }

            if (!TextUtils.isEmpty(myTimeStr)) {
                long time = DateUtils.parseDefault(myTimeStr);

                //判断距离最后一次定位的时间，超过180秒做一次重启。
                long locationTimeGape = System.currentTimeMillis() - time;
                // Restarts only when the fix is over 180 s old and the last restart was over 180 s
                // ago. For a 200 s old fix, a restart 100 s ago means no restart, while one 200 s
                // ago triggers one. The upload still goes on with the old fix.
                if (locationTimeGape > (180 * 1000)) {

                    long gapNum = System.currentTimeMillis() - lastCheckTime;

                    if (gapNum > 180 * 1000) {
                        lastCheckTime = System.currentTimeMillis();

                        LocationHolder.getInstance().restart(this);
                    }
                }
            }

            List<SFLocation> unsentLoc = LocationHolder.getInstance().getUnsentLocations();
            int iCount = unsentLoc.size();

            // With checkUnsent false, 29 unsent fixes return here, while 30 go on to the time
            // check.
            if (!checkUnsent && iCount < 30) {

                return;
            } else {


                long gapUploadTime = System.currentTimeMillis() - lastUploadTime;
                // Also applies to the polling path; for example, a call 10 s after the last send
                // returns.
                if (gapUploadTime < 15 * 1000) {
                    return;
                }

                if (uploadTask == null) {
                    uploadTask = new UploadLocationTask();
                }
                if (locations == null) {
                    locations = new ArrayList<>();
                }
                // Set before sending, so a second call within 15 s is refused even while this
                // request is still pending.
                lastUploadTime = System.currentTimeMillis();

                locations.clear();

                if (iCount > 0) {

                    locations.addAll(unsentLoc);
                } else {
                    locations.add(sfLoc);

                }
                // Snapshot of what this request sends. The success handler removes exactly these
                // fixes from the unsent queue, so fixes added in the meantime stay.
                final List<SFLocation> sentLocations = new ArrayList<>(locations);

                // Created for each request and bound to the list that request sends. Only a "true"
                // reply removes the sent fixes; failures leave them queued for the next upload.
                    uploadListener = new FerryOnSubscriberListener<String>() {
                        @Override
                        public void onResultSuccess(String result) {


                            // Every outcome resets lastUploadTime, so the next send also waits 15
                            // s from the reply.
                            lastUploadTime = System.currentTimeMillis();
                            if ("true".equals(result)) {
                                LocationHolder.getInstance().getUnsentLocations().removeAll(sentLocations);
                            }
                        }

                        @Override
                        public void onResultFailure(int code, String msg) {


                            lastUploadTime = System.currentTimeMillis();
                        }

                        @Override
                        public void onExceptionFailure(Throwable e) {

                            lastUploadTime = System.currentTimeMillis();
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish() {

                        }
                    };

                // point_data: [[latitude,longitude,speed,radius,seconds],...]
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("[");
                int locSize = locations.size();
                for (int i = 0; i < locSize; i++) {
                    SFLocation sfLocation = locations.get(i);


                    stringBuilder.append("[");
                    stringBuilder.append(sfLocation.getLatitude());
                    stringBuilder.append(",");
                    stringBuilder.append(sfLocation.getLongitude());
                    stringBuilder.append(",");
                    // Speed is divided by 3.6, the km/h to m/s factor; for example, 36 is sent as
                    // 10.0.
                    stringBuilder.append(sfLocation.getSpeed() / 3.6f);
                    stringBuilder.append(",");
                    stringBuilder.append(sfLocation.getRadius());
                    stringBuilder.append(",");

                    // Fix time in whole seconds, or the current time when the fix has no time
                    // string.
                    long timeStamp = 0;
                    if (!TextUtils.isEmpty(sfLocation.getTimeStr())) {
                        timeStamp = DateUtils.parseDefault(sfLocation.getTimeStr());
                        stringBuilder.append(timeStamp / 1000);
                    } else {
                        stringBuilder.append(System.currentTimeMillis() / 1000);
                    }
                    stringBuilder.append("]");
                    if (i < locSize - 1) {
                        stringBuilder.append(",");
                    }
                }
                stringBuilder.append("]");

                Log.e("uploadPosition", stringBuilder.toString());

                // The task is reused across requests, so point_data is overwritten each time.
                uploadTask.getFormParams().put("point_data", stringBuilder.toString());

                // The listener just created for this request receives the reply.
                RequestManager.getInstance().register(uploadTask).request(uploadListener);
            }

        }
    }

}
