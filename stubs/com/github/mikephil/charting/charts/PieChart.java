// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting, not served here): draws the
// slices of a ring with gaps between them, a hole with a see-through rim, a styled center text,
// slice labels and values; a tap pushes a slice out, a drag turns the ring.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

public class PieChart extends Chart<PieData> {

    /**
     * The hole and transparent-circle radii are fixed here at 50 and 55 percent of the radius;
     * MPAndroidChart has the same defaults but lets setHoleRadius and setTransparentCircleRadius
     * change them.
     */
    private static final float HOLE_RADIUS_PERCENT = 50f;
    private static final float TRANSPARENT_CIRCLE_RADIUS_PERCENT = 55f;

    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 105;
    private boolean mDrawCenterText = true;
    private boolean mRotationEnabled = true;
    private boolean mDrawEntryLabels = true;
    private CharSequence mCenterText = "";
    private float mCenterTextSize = Utils.convertDpToPixel(12f);
    private float mRotationAngle = 270f;
    /**
     * The shift is one fixed 12 dp for the whole chart, whereas MPAndroidChart takes it from each
     * data set's own selection shift.
     */
    private final float mSelectionShift = Utils.convertDpToPixel(12f);

    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEntryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mCenterTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBox = new RectF();
    private GestureDetector mGestureDetector;
    private float mCenterX;
    private float mCenterY;
    private float mRadius;

    public PieChart(Context context) {
        super(context);
        initPie(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPie(context);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPie(context);
    }

    private void initPie(Context context) {
        mHolePaint.setColor(Color.WHITE);
        mEntryLabelPaint.setColor(Color.WHITE);
        mEntryLabelPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelPaint.setTextSize(Utils.convertDpToPixel(13f));
        mCenterTextPaint.setColor(Color.BLACK);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            // The ring turns only while the finger moves; unlike MPAndroidChart, which by default
            // keeps it spinning and slowing down after release, nothing carries the motion on
            // here.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!mRotationEnabled) return false;
                float before = angleOf(e2.getX() + dx, e2.getY() + dy);
                mRotationAngle = (mRotationAngle + angleOf(e2.getX(), e2.getY()) - before + 360f) % 360f;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) return super.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData != null) mData.notifyDataChanged();
        invalidate();
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    /** 0 (invisible) to 255 (opaque). */
    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /** Whether a drag turns the ring. */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    /** In dp; spans in the center text may scale it. */
    public void setCenterTextSize(float sizeDp) {
        mCenterTextSize = Utils.convertDpToPixel(sizeDp);
        invalidate();
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        PieDataSet set = mData.getDataSet();
        int index = (int) h.getX();
        return index < 0 || index >= set.getEntryCount() ? null : set.getEntryForIndex(index);
    }

    /** Angle of a point around the center, clockwise from 3 o'clock, in degrees. */
    private float angleOf(float x, float y) {
        double a = Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
        return (float) ((a + 360.0) % 360.0);
    }

    /** The slice under the touch, by its angle; the hole and the outside select nothing. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float distance = (float) Math.hypot(x - mCenterX, y - mCenterY);
        if (distance > mRadius || distance < mRadius * HOLE_RADIUS_PERCENT / 100f) return null;
        PieDataSet set = mData.getDataSet();
        float total = set.getYValueSum();
        if (total <= 0f) return null;
        float angle = (angleOf(x, y) - mRotationAngle + 720f) % 360f;
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            if (angle >= start && angle < start + sweep) {
                return new Highlight(i, set.getEntryForIndex(i).getValue(), 0);
            }
            start += sweep;
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hasNoData()) {
            super.onDraw(canvas);
            return;
        }
        mViewPortHandler.restrainViewPort(mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset,
                mExtraBottomOffset + getLegendHeight());
        RectF content = mViewPortHandler.getContentRect();
        mCenterX = content.centerX();
        mCenterY = content.centerY();
        mRadius = Math.max(0f, Math.min(content.width(), content.height()) / 2f - mSelectionShift);

        PieDataSet set = mData.getDataSet();
        float total = set.getYValueSum();
        // Only the first highlight is pushed out, whereas MPAndroidChart pushes out every
        // highlighted slice.
        int selected = valuesToHighlight() ? (int) mIndicesToHighlight[0].getX() : -1;
        float spaceAngle = mRadius > 0f ? (float) Math.toDegrees(set.getSliceSpace() / mRadius) : 0f;
        float angle = mRotationAngle;
        mSlicePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount() && total > 0f; i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            if (sweep > 0f) {
                float r = mRadius + (i == selected ? mSelectionShift : 0f);
                mCircleBox.set(mCenterX - r, mCenterY - r, mCenterX + r, mCenterY + r);
                mSlicePaint.setColor(set.getColor(i));
                float gap = sweep > spaceAngle ? spaceAngle : 0f;
                canvas.drawArc(mCircleBox, angle + gap / 2f, sweep - gap, true, mSlicePaint);
            }
            angle += sweep;
        }

        mHolePaint.setColor(mTransparentCircleColor);
        mHolePaint.setAlpha(mTransparentCircleAlpha);
        canvas.drawCircle(mCenterX, mCenterY, mRadius * TRANSPARENT_CIRCLE_RADIUS_PERCENT / 100f, mHolePaint);
        mHolePaint.setColor(Color.WHITE);
        float holeRadius = mRadius * HOLE_RADIUS_PERCENT / 100f;
        canvas.drawCircle(mCenterX, mCenterY, holeRadius, mHolePaint);

        drawSliceTexts(canvas, set, total);
        drawCenterText(canvas, holeRadius);
        drawLegend(canvas);
    }

    /** Labels and values in the middle of each slice's ring. */
    private void drawSliceTexts(Canvas canvas, PieDataSet set, float total) {
        boolean values = set.isDrawValuesEnabled();
        if ((!mDrawEntryLabels && !values) || total <= 0f) return;
        mValuePaint.setColor(set.getValueTextColor());
        mValuePaint.setTextSize(set.getValueTextSize());
        float r = mRadius * (1f + HOLE_RADIUS_PERCENT / 100f) / 2f;
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = mCenterX + (float) (r * Math.cos(mid));
            float y = mCenterY + (float) (r * Math.sin(mid));
            boolean label = mDrawEntryLabels && e.getLabel() != null && !e.getLabel().isEmpty();
            if (label) canvas.drawText(e.getLabel(), x, y, mEntryLabelPaint);
            if (values) canvas.drawText(formatValue(e.getValue()), x, y + (label ? mValuePaint.getTextSize() : 0f), mValuePaint);
            angle += sweep;
        }
    }

    /** The center text, wrapped to the hole and centered in it. */
    private void drawCenterText(Canvas canvas, float holeRadius) {
        if (!mDrawCenterText || mCenterText.length() == 0 || holeRadius <= 0f) return;
        mCenterTextPaint.setTextSize(mCenterTextSize);
        int width = Math.max(1, (int) (holeRadius * 2f * 0.9f));
        StaticLayout layout = StaticLayout.Builder.obtain(mCenterText, 0, mCenterText.length(), mCenterTextPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
        int save = canvas.save();
        canvas.translate(mCenterX - width / 2f, mCenterY - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restoreToCount(save);
    }
}
