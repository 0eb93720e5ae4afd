// Stand-in for com.github.PhilJay:MPAndroidChart 3.x (not served by Maven Central): Description.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
