// Stand-in for MPAndroidChart's Chart (com.github.mikephil.charting, not served here): the base
// view of every chart: its data, legend, offsets, tap selection and the text shown without data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    public static final String LOG_TAG = "MPAndroidChart";
    private static final String NO_DATA_TEXT = "No chart data available.";

    protected T mData;
    /**
     * The description is only held for callers to configure and is never drawn by these charts,
     * whereas MPAndroidChart draws its text in the chart's bottom right corner while it is
     * enabled.
     */
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected boolean mLogEnabled;
    protected boolean mHighLightPerTapEnabled = true;
    protected Highlight[] mIndicesToHighlight;
    protected OnChartValueSelectedListener mSelectionListener;
    protected float mExtraTopOffset;
    protected float mExtraLeftOffset;
    protected float mExtraRightOffset;
    protected float mExtraBottomOffset;

    protected final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLegendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mValueFormat = new DecimalFormat("###,###,##0.0");

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    /** Shows new data; any selection is cleared. */
    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (mLogEnabled && data != null) {
            Log.i(LOG_TAG, "Data is set: " + data.getDataSetCount() + " data sets, " + data.getEntryCount() + " entries");
        }
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Recomputes the chart after its data changed, and redraws it. */
    public abstract void notifyDataSetChanged();

    protected boolean hasNoData() {
        return mData == null || mData.getEntryCount() == 0;
    }

    /** Selects these entries without telling the listener; null clears the selection. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    protected Entry getEntryForHighlight(Highlight h) {
        return mData.getEntryForHighlight(h);
    }

    /** Selects one entry, or clears the selection with null, and tells the listener. */
    protected void highlightValue(Highlight h, boolean callListener) {
        Entry e = null;
        if (h != null && mData != null) e = getEntryForHighlight(h);
        if (e == null) {
            h = null;
            mIndicesToHighlight = null;
        } else {
            mIndicesToHighlight = new Highlight[]{h};
        }
        if (callListener && mSelectionListener != null) {
            if (h == null) mSelectionListener.onNothingSelected();
            else mSelectionListener.onValueSelected(e, h);
        }
        invalidate();
    }

    /** A tap selects the entry under it; tapping the selected entry again clears the selection. */
    protected void onTap(float x, float y) {
        if (!mHighLightPerTapEnabled || hasNoData()) return;
        Highlight h = getHighlightByTouchPoint(x, y);
        if (h == null || (valuesToHighlight() && h.equalTo(mIndicesToHighlight[0]))) {
            highlightValue(null, true);
        } else {
            highlightValue(h, true);
        }
    }

    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
    }

    /** In dp. */
    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = Utils.convertDpToPixel(offset);
    }

    /** In dp. */
    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = Utils.convertDpToPixel(offset);
    }

    /** In dp. */
    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = Utils.convertDpToPixel(offset);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        if (mLogEnabled) Log.i(LOG_TAG, "onSizeChanged: " + w + "x" + h);
    }

    /** Without data the chart only shows that it has none. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (hasNoData()) {
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
        }
    }

    /**
     * Every value gets exactly one decimal here, and any value formatter is ignored;
     * MPAndroidChart picks the number of decimals from the data's range, or uses a data set's own
     * formatter.
     */
    protected String formatValue(float value) {
        return mValueFormat.format(value);
    }

    /** Room the legend takes under the chart, in pixels; none while disabled or without labels. */
    protected float getLegendHeight() {
        if (!mLegend.isEnabled() || !hasLegendLabels()) return 0f;
        mLegendPaint.setTextSize(mLegend.getTextSize());
        return Math.max(mLegend.getFormSize(), Utils.calcTextHeight(mLegendPaint)) + 2f * mLegend.getYOffset();
    }

    private boolean hasLegendLabels() {
        if (mData == null) return false;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) return true;
        }
        return false;
    }

    /** A color box and the label of each labelled data set, in a row at the bottom left. */
    protected void drawLegend(Canvas c) {
        // The legend here is a single unwrapped row at the bottom left that ignores the legend's
        // alignment and orientation, and each set shows only its first color. MPAndroidChart wraps
        // entries, follows those settings and lists a stacked set's colors one by one.
        float height = getLegendHeight();
        if (height == 0f) return;
        mLegendPaint.setColor(mLegend.getTextColor());
        float form = mLegend.getFormSize();
        float x = mLegend.getXOffset();
        float centerY = getHeight() - height / 2f;
        Paint.FontMetrics fm = mLegendPaint.getFontMetrics();
        Paint box = new Paint();
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            String label = set.getLabel();
            if (label == null || label.isEmpty()) continue;
            box.setColor(set.getColor(0));
            c.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, box);
            x += form + form / 2f;
            c.drawText(label, x, centerY - (fm.ascent + fm.descent) / 2f, mLegendPaint);
            x += mLegendPaint.measureText(label) + form;
        }
    }
}
