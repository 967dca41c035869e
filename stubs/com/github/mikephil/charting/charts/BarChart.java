// Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting, not served here): draws one
// bar per entry, one x unit wide slot each, stacked segments in the set's colors, values above or
// inside the bars, and the selected bar or segment tinted.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawValueAboveBar = true;
    private boolean mHighlightFullBarEnabled;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBarRect = new RectF();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return mData;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** With it on, a tap on a stacked bar selects the whole bar rather than one segment. */
    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    /** Each bar gets half an x unit of room on both sides; bars stand on zero. */
    @Override
    protected void calcMinMax() {
        // The x range is padded by half an x unit whatever the bar width, and always;
        // MPAndroidChart pads by half the bar width, and only after setFitBars(true).
        mXAxis.calculate(mData.getXMin() - 0.5f, mData.getXMax() + 0.5f);
        float yMin = Math.min(0f, mData.getYMin());
        float yMax = Math.max(0f, mData.getYMax());
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
    }

    /** The pixel rectangle of the values bottom..top of the bar at x. */
    private RectF barRect(Transformer t, float x, float bottom, float top) {
        float half = mData.getBarWidth() / 2f;
        mBarRect.set(t.pixelX(x - half), t.pixelY(Math.max(bottom, top)), t.pixelX(x + half), t.pixelY(Math.min(bottom, top)));
        return mBarRect;
    }

    @Override
    protected void drawData(Canvas c) {
        mBarPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            Transformer t = getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] vals = e.getYVals();
                if (vals == null) {
                    mBarPaint.setColor(set.getColor(i));
                    c.drawRect(barRect(t, e.getX(), 0f, e.getY()), mBarPaint);
                    continue;
                }
                float pos = 0f;
                float neg = 0f;
                for (int k = 0; k < vals.length; k++) {
                    mBarPaint.setColor(set.getColor(k));
                    if (vals[k] >= 0f) {
                        c.drawRect(barRect(t, e.getX(), pos, pos + vals[k]), mBarPaint);
                        pos += vals[k];
                    } else {
                        c.drawRect(barRect(t, e.getX(), neg, neg + vals[k]), mBarPaint);
                        neg += vals[k];
                    }
                }
            }
        }
    }

    @Override
    protected void drawValues(Canvas c) {
        float gap = Utils.convertDpToPixel(4.5f);
        for (IBarDataSet set : mData.getDataSets()) {
            if (!set.isDrawValuesEnabled()) continue;
            mValuePaint.setColor(set.getValueTextColor());
            mValuePaint.setTextSize(set.getValueTextSize());
            float textHeight = Utils.calcTextHeight(mValuePaint);
            Transformer t = getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x = t.pixelX(e.getX());
                if (!mViewPortHandler.isInBoundsX(x)) continue;
                float top = t.pixelY(e.getY());
                // A negative bar's value lands just above the bar's lower end, inside the bar,
                // because the same upward offset is used for every value; MPAndroidChart turns the
                // offset around for negative values so the text sits below the bar.
                float y = mDrawValueAboveBar ? top - gap : top + gap + textHeight * 0.75f;
                // A stacked entry shows only its total here, at the top of the whole bar;
                // MPAndroidChart writes one value per segment.
                c.drawText(formatValue(e.getY()), x, y, mValuePaint);
            }
        }
    }

    @Override
    protected void drawHighlighted(Canvas c, Highlight[] highlights) {
        mBarPaint.setStyle(Paint.Style.FILL);
        for (Highlight h : highlights) {
            IBarDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            BarEntry e = set == null ? null : (BarEntry) mData.getEntryForHighlight(h);
            if (e == null) continue;
            Transformer t = getTransformer(set.getAxisDependency());
            mBarPaint.setColor(set.getHighLightColor());
            mBarPaint.setAlpha(120);
            float[] vals = e.getYVals();
            if (h.getStackIndex() >= 0 && vals != null && h.getStackIndex() < vals.length) {
                float from = 0f;
                for (int k = 0; k < h.getStackIndex(); k++) {
                    if ((vals[k] >= 0f) == (vals[h.getStackIndex()] >= 0f)) from += vals[k];
                }
                c.drawRect(barRect(t, e.getX(), from, from + vals[h.getStackIndex()]), mBarPaint);
            } else {
                c.drawRect(barRect(t, e.getX(), 0f, e.getY()), mBarPaint);
            }
        }
    }

    /** The bar whose slot holds the touch; in a stacked bar, also the segment under it. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        List<IBarDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            MPPointF v = getTransformer(set.getAxisDependency()).getValuesByTouchPoint(x, y);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (Math.abs(e.getX() - v.x) > 0.5f) continue;
                return new Highlight(e.getX(), e.getY(), s, mHighlightFullBarEnabled ? -1 : stackIndexAt(e, v.y));
            }
        }
        return null;
    }

    private static int stackIndexAt(BarEntry e, float y) {
        float[] vals = e.getYVals();
        if (vals == null) return -1;
        float pos = 0f;
        float neg = 0f;
        int last = -1;
        for (int k = 0; k < vals.length; k++) {
            if (vals[k] >= 0f) {
                if (y >= pos && y <= pos + vals[k]) return k;
                pos += vals[k];
            } else {
                if (y <= neg && y >= neg + vals[k]) return k;
                neg += vals[k];
            }
            last = k;
        }
        return last;
    }
}
