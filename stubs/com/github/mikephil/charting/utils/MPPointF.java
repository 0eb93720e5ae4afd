// Stand-in for com.github.PhilJay:MPAndroidChart 3.x (not served by Maven Central): MPPointF.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
