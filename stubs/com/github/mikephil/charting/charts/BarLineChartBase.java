// Stand-in for MPAndroidChart's BarLineChartBase (com.github.mikephil.charting, not served here):
// the base of line and bar charts: x axis and two y axes, the visible window of values (zoomed by
// pinch or double tap, moved by dragging or moveViewTo) and the drawing order of grid, data,
// selection, axes and values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    /**
     * Zoom stops at 20 times on each axis here; MPAndroidChart's viewport has no upper zoom limit
     * unless one is set.
     */
    private static final float MAX_ZOOM = 20f;

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    protected final YAxisRenderer mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    protected final YAxisRenderer mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);

    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mDragXEnabled = true;
    protected boolean mDragYEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    protected boolean mDrawGridBackground;
    protected boolean mDrawBorders;
    protected float mMinOffset = Utils.convertDpToPixel(15f);
    protected final Paint mGridBackgroundPaint = new Paint();
    protected final Paint mBorderPaint = new Paint();

    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mZoomX = 1f;
    private float mZoomY = 1f;
    /** Left edge of the visible window, in x values. */
    private float mViewXMin = Float.NEGATIVE_INFINITY;
    /** Bottom of the visible window, as a share of the y axes' range. */
    private float mViewYFraction;
    private float mVisibleXRange = 1f;

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    public BarLineChartBase(Context context) {
        super(context);
        initTouch(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouch(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouch(context);
    }

    private void initTouch(Context context) {
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (canDrag() && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!mDoubleTapToZoomEnabled || hasNoData()) return false;
                zoom(mScaleXEnabled ? 1.4f : 1f, mScaleYEnabled ? 1.4f : 1f, e.getX(), e.getY());
                return true;
            }

            // Dragging moves the window only while the finger moves, since no fling is handled
            // here; MPAndroidChart by default keeps the chart gliding with deceleration after the
            // finger lifts.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (canDrag()) {
                    drag(dx, dy);
                } else if (mHighlightPerDragEnabled && mHighLightPerTapEnabled && !hasNoData()) {
                    Highlight h = getHighlightByTouchPoint(e2.getX(), e2.getY());
                    if (h != null && !(valuesToHighlight() && h.equalTo(mIndicesToHighlight[0]))) {
                        highlightValue(h, true);
                    }
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!mScaleXEnabled && !mScaleYEnabled) return false;
                float f = detector.getScaleFactor();
                zoom(mScaleXEnabled ? f : 1f, mScaleYEnabled ? f : 1f, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) return super.onTouchEvent(event);
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData != null) {
            calcMinMax();
            if (mLogEnabled) android.util.Log.i(LOG_TAG, "x " + mXAxis.mAxisMinimum + ".." + mXAxis.mAxisMaximum);
        }
        invalidate();
    }

    /** Takes the axes' ranges from the data. */
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    private boolean canDrag() {
        return (mDragXEnabled && mVisibleXRange < mXAxis.mAxisRange) || (mDragYEnabled && mZoomY > 1f);
    }

    private void drag(float dx, float dy) {
        float width = Math.max(1f, mViewPortHandler.contentWidth());
        float height = Math.max(1f, mViewPortHandler.contentHeight());
        if (mDragXEnabled) mViewXMin += dx / width * mVisibleXRange;
        if (mDragYEnabled) mViewYFraction -= dy / height / mZoomY;
        invalidate();
    }

    /** Zooms by the factors, keeping the values under the pivot pixel where they are. */
    private void zoom(float scaleX, float scaleY, float pivotX, float pivotY) {
        MPPointF value = mLeftAxisTransformer.getValuesByTouchPoint(pivotX, pivotY);
        float width = Math.max(1f, mViewPortHandler.contentWidth());
        float height = Math.max(1f, mViewPortHandler.contentHeight());
        mZoomX = Math.max(1f, Math.min(MAX_ZOOM, mZoomX * scaleX));
        mZoomY = Math.max(1f, Math.min(MAX_ZOOM, mZoomY * scaleY));
        float visibleX = visibleXRange();
        mViewXMin = value.x - (pivotX - mViewPortHandler.contentLeft()) / width * visibleX;
        float yShare = mAxisLeft.mAxisRange == 0f ? 0f : (value.y - mAxisLeft.mAxisMinimum) / mAxisLeft.mAxisRange;
        mViewYFraction = yShare - (mViewPortHandler.contentBottom() - pivotY) / height / mZoomY;
        invalidate();
    }

    private float visibleXRange() {
        return Math.min(mXAxis.mAxisRange, Math.min(mXAxis.mAxisRange / mZoomX, mVisibleXRangeMaximum));
    }

    /** At most this many x units are visible at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        // The limit is stored and applied at every draw, so it holds however the data changes
        // later, and zero or a negative value removes it; MPAndroidChart turns it into a minimum
        // zoom from the x range at the time of the call, so it needs data set first.
        mVisibleXRangeMaximum = maxXRange > 0f ? maxXRange : Float.MAX_VALUE;
        invalidate();
    }

    /** Puts xValue at the left edge and yValue in the vertical middle, as far as the window allows. */
    public void moveViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        YAxis yAxis = axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
        mViewXMin = xValue;
        if (yAxis.mAxisRange > 0f) {
            mViewYFraction = (yValue - yAxis.mAxisMinimum) / yAxis.mAxisRange - 0.5f / mZoomY;
        }
        invalidate();
    }

    /** Clamps the window, lays out axes and offsets, and aims the transformers at the window. */
    protected void prepareViewport() {
        float xMin = mXAxis.mAxisMinimum;
        mVisibleXRange = visibleXRange();
        mViewXMin = Math.max(xMin, Math.min(mViewXMin, xMin + mXAxis.mAxisRange - mVisibleXRange));
        float yShare = 1f / mZoomY;
        mViewYFraction = Math.max(0f, Math.min(mViewYFraction, 1f - yShare));

        mXAxisRenderer.computeAxis(mViewXMin, mViewXMin + mVisibleXRange);
        computeYAxis(mAxisLeft, mAxisRendererLeft, yShare);
        computeYAxis(mAxisRight, mAxisRendererRight, yShare);

        float xHeight = mXAxisRenderer.getRequiredHeight();
        // Only BOTTOM reserves room below the content; every other position, BOTH_SIDED and the
        // inside ones included, reserves room above it. MPAndroidChart reserves both sides for
        // BOTH_SIDED and no room for the inside positions.
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float left = mExtraLeftOffset + mAxisRendererLeft.getRequiredWidth();
        float right = mExtraRightOffset + mAxisRendererRight.getRequiredWidth();
        float top = mExtraTopOffset + (bottom ? 0f : xHeight);
        float bot = mExtraBottomOffset + (bottom ? xHeight : 0f) + getLegendHeight();
        mViewPortHandler.restrainViewPort(Math.max(mMinOffset, left), Math.max(mMinOffset, top),
                Math.max(mMinOffset, right), Math.max(mMinOffset, bot));

        prepareTransformer(mLeftAxisTransformer, mAxisLeft, yShare);
        prepareTransformer(mRightAxisTransformer, mAxisRight, yShare);
    }

    private void computeYAxis(YAxis axis, YAxisRenderer renderer, float yShare) {
        float min = axis.mAxisMinimum + mViewYFraction * axis.mAxisRange;
        renderer.computeAxis(min, min + yShare * axis.mAxisRange);
    }

    private void prepareTransformer(Transformer t, YAxis axis, float yShare) {
        t.prepareMatrix(mViewXMin, mVisibleXRange,
                axis.mAxisMinimum + mViewYFraction * axis.mAxisRange, yShare * axis.mAxisRange);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hasNoData()) {
            super.onDraw(canvas);
            return;
        }
        prepareViewport();
        if (mDrawGridBackground) canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        if (mDrawBorders) canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);

        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);

        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        drawData(canvas);
        if (valuesToHighlight()) drawHighlighted(canvas, mIndicesToHighlight);
        canvas.restoreToCount(save);

        // Axis lines are drawn after the data, so they lie over the bars; MPAndroidChart draws
        // them before the data.
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);

        drawValues(canvas);
        drawLegend(canvas);
    }

    protected abstract void drawData(Canvas c);

    protected abstract void drawValues(Canvas c);

    protected abstract void drawHighlighted(Canvas c, Highlight[] highlights);

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    /** Replaces the renderer that draws the x axis's labels and grid lines. */
    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragXEnabled = enabled;
        mDragYEnabled = enabled;
    }

    public void setDragYEnabled(boolean enabled) {
        mDragYEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    /** While nothing can be dragged, dragging a finger moves the selection with it. */
    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    /** Smallest gap between the view's edge and the content area, in dp. */
    public void setMinOffset(float minOffset) {
        mMinOffset = Utils.convertDpToPixel(minOffset);
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }
}
