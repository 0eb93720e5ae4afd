// Stand-in for com.github.PhilJay:MPAndroidChart 3.x (not served by Maven Central): Legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
