// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting, not served here): a vertical
// axis on the chart's left or right side, with some room above the highest value.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    /** Room above the data, as a share of the data's range. */
    private static final float SPACE_TOP = 0.1f;

    private final AxisDependency mAxisDependency;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        super.calculate(dataMin, dataMax);
        mAxisMaximum = mAxisMaximum + mAxisRange * SPACE_TOP;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }
}
