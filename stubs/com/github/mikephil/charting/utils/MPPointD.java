// Stand-in for com.github.PhilJay:MPAndroidChart 3.x (not served by Maven Central): MPPointD.
package com.github.mikephil.charting.utils;

public class MPPointD {
    public double x;
    public double y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
