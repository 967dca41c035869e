// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting, not served here): the
// chart's caption; this stand-in carries no text, so it only has its on/off switch.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
