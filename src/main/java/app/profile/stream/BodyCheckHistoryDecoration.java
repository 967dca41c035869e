/*
 * Draws a four-series line chart behind a list. For each visible item except adapter position 0,
 * it plots weight, fat-free mass, muscle mass and body fat as labelled circles in four stacked
 * bands, joins each one to the same series of the next visible item, and draws separators between
 * the bands. The constructor turns resource dimensions into paints and pixel-per-unit scales once.
 * onDraw then maps each value to a y through valueToY. One Path and one Rect are reused by every
 * draw helper, so each call overwrites what the previous one left there.
 */
package app.profile.stream;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.ui.profile.adapters.HistoryListAdapter;
import de.mcshape.R;

import app.profile.model.BodyAnalysis;

import app.ui.SpanUtils;
import app.ui.ViewUtils;

public class BodyCheckHistoryDecoration extends RecyclerView.ItemDecoration {

    /**
     * Reused for every label; its contents are only valid right after getTextBounds.
     */
    private final Rect textBounds;
    private float headerWidth;
    private float circleSize;

    private Paint linePaint;
    private Paint circleFillPaint;
    private Paint textPaint;
    private Paint circleStrokePaint;
    private Paint gridPaint;

    private float circleOffset;

    private int chartHeight;
    private int titleHeight;
    /**
     * Text size plus data padding, the margin kept between plotted points and the top and bottom
     * of each band.
     */
    private float padding;

    /**
     * Pixels per data unit for each series, sized so a series' full range spans the band height
     * minus both paddings.
     */
    private float weightScale, freeFatScale, muscleScale, fatScale;

    private Path path;

    public BodyCheckHistoryDecoration(Context context, HistoryListAdapter adapter) {
        Resources res = context.getResources();

        float textSize = ViewUtils.getDimension(res, R.dimen.bodycheck_history_text_size_dp);
        headerWidth = ViewUtils.getDimension(res, R.dimen.bodycheck_history_width_header);
        circleSize = ViewUtils.getDimension(res, R.dimen.bodycheck_history_data_circle_size);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(context, R.color.primary_text));
        textPaint.setTextSize(textSize);
        textBounds = new Rect();

        DisplayMetrics m = res.getDisplayMetrics();
        float strokeSize = ViewUtils.dpToPx(m, 1);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(strokeSize);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(ContextCompat.getColor(context, R.color.grey_600));

        circleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleFillPaint.setStyle(Paint.Style.FILL);
        circleFillPaint.setColor(Color.WHITE);

        circleOffset = circleSize + strokeSize;

        circleStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleStrokePaint.setStyle(Paint.Style.STROKE);
        circleStrokePaint.setStrokeWidth(strokeSize);
        circleStrokePaint.setColor(ContextCompat.getColor(context, R.color.grey_600));

        gridPaint = new Paint();
        gridPaint.setStrokeWidth(strokeSize);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(ContextCompat.getColor(context, R.color.semitransparent_lighter));


        chartHeight = ViewUtils.getDimension(res, R.dimen.bodycheck_history_height);
        titleHeight = ViewUtils.getDimension(res, R.dimen.bodycheck_history_title_height);

        padding = textSize + ViewUtils.getDimension(res, R.dimen.bodycheck_history_data_padding);

        // Example: chartHeight 200, padding 20 and weightRange 40 give (200 - 40) / 40 = 4 px per
        // unit. The ranges are read once from the adapter passed here, so later changes to them
        // are not reflected.
        weightScale = (chartHeight - (padding * 2)) / adapter.weightRange;
        freeFatScale = (chartHeight - (padding * 2)) / adapter.fatFreeMassRange;
        muscleScale = (chartHeight - (padding * 2)) / adapter.muscleMassRange;
        fatScale = (chartHeight - (padding * 2)) / adapter.bodyFatRange;

        path = new Path();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        if (childCount == 0) {
            return;
        }

        // The adapter must be a HistoryListAdapter, because its minimums and items are read on
        // every frame.
        HistoryListAdapter adapter = (HistoryListAdapter) parent.getAdapter();
        if (adapter == null) {
            return;
        }

        // draw data points and the lines to the next visible entry
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Position 0 gets no point and never starts a line.
            if (position == 0) continue;
            BodyAnalysis e = adapter.getItem(position);

            // x is the child's horizontal centre, so the points move with their views.
            float x = child.getLeft() + ((float) child.getRight() - child.getLeft()) / 2;

            float y2 = valueToY(e.weight, adapter.minWeight, weightScale, 2);
            float y3 = valueToY(e.free_fat_mass, adapter.minFatFreeMass, freeFatScale, 3);
            float y4 = valueToY(e.skeletal_muscle_mass, adapter.minMuscleMass, muscleScale, 4);
            float y5 = valueToY(e.percentage_body_fat, adapter.minBodyFat, fatScale, 5);

            // A line is drawn only when both a later adapter item and a later visible child exist.
            // The next child's centre is paired with the item at position + 1.
            if (position + 1 < adapter.getItemCount() && i + 1 < childCount) {
                View nextChild = parent.getChildAt(i + 1);
                BodyAnalysis next = adapter.getItem(position + 1);

                float nextX = nextChild.getLeft() + ((float) nextChild.getRight() - nextChild.getLeft()) / 2;

                // draw connecting line
                drawDataLine(c, x, nextX, y2, next.weight, adapter.minWeight, weightScale, 2);
                drawDataLine(c, x, nextX, y3, next.free_fat_mass, adapter.minFatFreeMass, freeFatScale, 3);
                drawDataLine(c, x, nextX, y4, next.skeletal_muscle_mass, adapter.minMuscleMass, muscleScale, 4);
                drawDataLine(c, x, nextX, y5, next.percentage_body_fat, adapter.minBodyFat, fatScale, 5);
            }

            // Points are drawn after the lines, so the white-filled circles cover the line ends.
            drawDataPoint(c, x, e.weight, y2);
            drawDataPoint(c, x, e.free_fat_mass, y3);
            drawDataPoint(c, x, e.skeletal_muscle_mass, y4);
            drawDataPoint(c, x, e.percentage_body_fat, y5);

            // draw grid
            drawGrid(c, parent);
        }
    }

    /**
     * Draws a white disc with a grey outline of radius circleSize at (x, y), then the value
     * formatted by SpanUtils, horizontally centred on x using the measured text bounds.
     */
    private void drawDataPoint(Canvas c, float x, float value, float y) {
        c.drawCircle(x, y, circleSize, circleFillPaint);
        c.drawCircle(x, y, circleSize, circleStrokePaint);
        String text = SpanUtils.formatNumber(value);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        c.drawText(text, x - textBounds.centerX(), y + textBounds.centerY(), textPaint);
    }

    /**
     * Full-width separators at the bottom edges of bands 2, 3 and 4, which is between the four
     * series bands.
     */
    private void drawGrid(Canvas c, RecyclerView parent) {
        int width = parent.getWidth();
        drawGridLine(c, 0, 2, width);
        drawGridLine(c, 0, 3, width);
        drawGridLine(c, 0, 4, width);
    }

    private void drawGridLine(Canvas c, int startX, int startY, int endX) {
        // Band n's edge sits at n * chartHeight - titleHeight, the same base valueToY uses, so the
        // separators line up with the plotted bands.
        c.drawLine(startX, chartHeight * startY - titleHeight, endX, chartHeight * startY - titleHeight, gridPaint);
    }

    private void drawDataLine(Canvas c, float startX, float endX, float startY, float nextValue, float minValue, float scale, int pos) {
        // The shared path is cleared before each segment; without this, earlier segments would be
        // drawn again with every new one.
        path.rewind();
        path.moveTo(startX, startY);
        float nextY = valueToY(nextValue, minValue, scale, pos);
        path.lineTo(endX, nextY);
        c.drawPath(path, linePaint);
    }

    /**
     * Band pos runs from (pos - 1) * chartHeight - titleHeight down to pos * chartHeight -
     * titleHeight. A series minimum lands padding above the bottom edge, and each unit above the
     * minimum moves the point up by scale pixels. Example with chartHeight 200, titleHeight 50,
     * padding 20, scale 4 and pos 2: the minimum gives 20 + (400 - 50 - 40) = 330, and min + 40
     * gives 330 - 160 = 170, which is padding below the band top at 150.
     */
    private float valueToY(float value, float minValue, float scale, int pos) {
        return padding + (pos * chartHeight - titleHeight - 2 * padding) - (value - minValue) * scale;
    }
}
