// Stand-in for MPAndroidChart's ColorTemplate (com.github.mikephil.charting, not served here): a
// ready set of soft colors for data sets.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public final class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(192, 255, 140), Color.rgb(255, 247, 140), Color.rgb(255, 208, 140),
            Color.rgb(140, 234, 255), Color.rgb(255, 140, 157)
    };

    private ColorTemplate() {
    }
}
