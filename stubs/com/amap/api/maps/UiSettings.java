// Stand-in for AMap's UiSettings (maps SDK renderer): keeps the gesture and control switches.
package com.amap.api.maps;

/**
 * These switches are only stored here, while in AMap gesture handling and the on-screen zoom
 * controls follow them.
 */
public class UiSettings {
    private boolean rotateGestures = true, tiltGestures = true, zoomControls = true, scaleByMapCenter;

    public boolean isRotateGesturesEnabled() {
        return rotateGestures;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public boolean isTiltGesturesEnabled() {
        return tiltGestures;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControls;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setGestureScaleByMapCenter(boolean byCenter) {
        scaleByMapCenter = byCenter;
    }
}
