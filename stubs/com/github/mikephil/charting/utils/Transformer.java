// Stand-in for MPAndroidChart's Transformer (com.github.mikephil.charting, not served here): maps
// values of the visible window to pixels of the content area and back.
package com.github.mikephil.charting.utils;

public class Transformer {

    private final ViewPortHandler mViewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** The window of values that fills the content area. */
    public void prepareMatrix(float xMin, float xRange, float yMin, float yRange) {
        this.xMin = xMin;
        this.xRange = xRange > 0f ? xRange : 1f;
        this.yMin = yMin;
        this.yRange = yRange > 0f ? yRange : 1f;
    }

    /** Converts interleaved x/y values into pixels, in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = pixelX(pts[i]);
            pts[i + 1] = pixelY(pts[i + 1]);
        }
    }

    public float pixelX(float x) {
        return mViewPortHandler.contentLeft() + (x - xMin) / xRange * mViewPortHandler.contentWidth();
    }

    public float pixelY(float y) {
        return mViewPortHandler.contentBottom() - (y - yMin) / yRange * mViewPortHandler.contentHeight();
    }

    /** The values under a touched pixel. */
    public MPPointF getValuesByTouchPoint(float x, float y) {
        float w = Math.max(1f, mViewPortHandler.contentWidth());
        float h = Math.max(1f, mViewPortHandler.contentHeight());
        return MPPointF.getInstance(xMin + (x - mViewPortHandler.contentLeft()) / w * xRange,
                yMin + (mViewPortHandler.contentBottom() - y) / h * yRange);
    }
}
