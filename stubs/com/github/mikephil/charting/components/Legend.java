// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting, not served here): a row of
// color boxes with the data sets' labels under the chart, drawn by the chart while enabled.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

public class Legend extends ComponentBase {

    /** Side of one color box, in pixels. */
    public float getFormSize() {
        return Utils.convertDpToPixel(8f);
    }
}
