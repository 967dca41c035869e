// Stand-in for MPAndroidChart's BarDataSet (com.github.mikephil.charting, not served here): the
// bars of one set; a stacked bar takes its segments' colors in order.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
