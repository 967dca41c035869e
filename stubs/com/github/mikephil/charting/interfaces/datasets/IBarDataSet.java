// Stand-in for MPAndroidChart's IBarDataSet (com.github.mikephil.charting, not served here): what
// the bar chart reads from a bar data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
