// Stand-in for AMap's CameraUpdate (maps SDK renderer): where a camera move goes.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
