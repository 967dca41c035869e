// Stand-in for MPAndroidChart's IDataSet (com.github.mikephil.charting, not served here): what
// the charts read from any data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    /** Appends an entry and widens the set's range to it. */
    void addEntry(T entry);

    /** Removes every entry. */
    void clear();

    void calcMinMax();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    String getLabel();

    YAxis.AxisDependency getAxisDependency();

    /** The color for the index-th entry or stack segment; colors repeat. */
    int getColor(int index);

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    int getValueTextColor();

    /** In pixels. */
    float getValueTextSize();

    int getHighLightColor();
}
