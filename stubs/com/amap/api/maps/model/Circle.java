// Stand-in for AMap's Circle (maps SDK renderer): a circle kept on the map.
package com.amap.api.maps.model;

public final class Circle {
    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }
}
