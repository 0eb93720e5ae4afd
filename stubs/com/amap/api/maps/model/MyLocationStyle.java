// Stand-in for AMap's MyLocationStyle (maps SDK renderer): how the own position would be shown.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int myLocationType, strokeColor, radiusFillColor;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }
}
