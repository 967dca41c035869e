// Stand-in for MPAndroidChart's AxisRenderer (com.github.mikephil.charting, not served here):
// places an axis's labels at round values and holds the paints its labels and lines are drawn with.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer extends Renderer {

    protected AxisBase mAxis;
    protected Transformer mTrans;
    protected Paint mGridPaint;
    protected Paint mAxisLabelPaint;
    protected Paint mAxisLinePaint;

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        super(viewPortHandler);
        mTrans = trans;
        mAxis = axis;
        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Transformer getTransformer() {
        return mTrans;
    }

    /**
     * Puts the label positions for the values min..max into the axis: with a forced count exactly
     * that many, evenly spread; otherwise about labelCount round steps, never finer than the
     * granularity when it is on.
     */
    public void computeAxis(float min, float max) {
        double range = Math.abs((double) max - min);
        int labelCount = mAxis.getLabelCount();
        if (labelCount <= 0 || range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            mAxis.mEntries = new float[0];
            mAxis.mEntryCount = 0;
            return;
        }
        double interval;
        if (mAxis.isForceLabelsEnabled()) {
            interval = range / (labelCount - 1);
            mAxis.mEntries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                mAxis.mEntries[i] = (float) (Math.min(min, max) + i * interval);
            }
            mAxis.mEntryCount = labelCount;
        } else {
            interval = roundStep(range / labelCount);
            if (mAxis.isGranularityEnabled() && interval < mAxis.getGranularity()) {
                interval = mAxis.getGranularity();
            }
            double first = Math.ceil(Math.min(min, max) / interval) * interval;
            double last = Math.floor(Math.max(min, max) / interval) * interval;
            int count = last < first ? 0 : (int) Math.round((last - first) / interval) + 1;
            mAxis.mEntries = new float[count];
            for (int i = 0; i < count; i++) {
                double v = first + i * interval;
                mAxis.mEntries[i] = v == 0.0 ? 0f : (float) v; // no "-0"
            }
            mAxis.mEntryCount = count;
        }
        mAxis.mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }

    /** The nearest step of 1, 2 or 5 times a power of ten that is not below raw. */
    private static double roundStep(double raw) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double sig = raw / magnitude;
        double step = sig <= 1 ? 1 : sig <= 2 ? 2 : sig <= 5 ? 5 : 10;
        return step * magnitude;
    }

    protected void setupLabelPaint() {
        mAxisLabelPaint.setTextSize(mAxis.getTextSize());
        mAxisLabelPaint.setColor(mAxis.getTextColor());
    }

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderGridLines(Canvas c);

    public abstract void renderAxisLine(Canvas c);
}
