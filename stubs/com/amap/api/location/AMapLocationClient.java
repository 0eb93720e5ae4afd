// Stand-in for AMap's location client, a device: while started it reports, every option interval,
// the position of the system property "amap.location" ("lat,lng[,accuracy m[,speed km/h]]"), or error 12 when unset.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    public static final String POSITION_PROPERTY = "amap.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (listener != null) {
                listener.onLocationChanged(read());
            }
            handler.postDelayed(this, option.getInterval());
        }
    };

    /**
     * The context is ignored.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(tick);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    private static AMapLocation read() {
        AMapLocation location = new AMapLocation("amap");
        location.setTime(System.currentTimeMillis());
        String setting = System.getProperty(POSITION_PROPERTY);
        // An unset or blank property gives error code 6 and no coordinates; fewer than two comma
        // parts, or a part that is not a number, makes the parsing below throw.
        if (setting == null || setting.trim().isEmpty()) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("no position set (" + POSITION_PROPERTY + ")");
            return location;
        }
        String[] parts = setting.split(",");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setAccuracy(parts.length > 2 ? Float.parseFloat(parts[2].trim()) : 10f);
        location.setSpeed(parts.length > 3 ? Float.parseFloat(parts[3].trim()) : 0f);
        location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        return location;
    }
}
