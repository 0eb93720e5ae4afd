// Stand-in for com.github.PhilJay:MPAndroidChart 3.x (not served by Maven Central): ChartAnimator; the stand-in does not animate, the phases stay at 1.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
