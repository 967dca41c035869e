// Stand-in for MPAndroidChart's LineData (com.github.mikephil.charting, not served here): the line
// data sets of one line chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData extends ChartData<ILineDataSet> {

    public LineData(List<? extends ILineDataSet> dataSets) {
        super(dataSets == null ? null : new ArrayList<ILineDataSet>(dataSets));
    }
}
