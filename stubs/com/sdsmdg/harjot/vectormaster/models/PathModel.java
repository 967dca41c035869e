// Stand-in for VectorMaster's PathModel (com.sdsmdg.harjot:vectormaster, not served here): one
// <path> of a vector drawable, its outline in viewport units and the colours it is drawn with.
package com.sdsmdg.harjot.vectormaster.models;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class PathModel {

    private final String name;
    private final Path path;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;
    private Runnable onChange;

    public PathModel(String name, Path path, int fillColor, int strokeColor, float strokeWidth) {
        this.name = name;
        this.path = path;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
    }

    public String getName() {
        return name;
    }

    public int getFillColor() {
        return fillColor;
    }

    /** Colours the path's fill; the drawable that holds it draws again. */
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        if (onChange != null) {
            onChange.run();
        }
    }

    public void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }

    /** Draws the path scaled from the viewport into the canvas by matrix. */
    public void draw(Canvas canvas, Matrix matrix, Paint paint) {
        Path scaled = new Path(path);
        scaled.transform(matrix);
        if (Color.alpha(fillColor) != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            canvas.drawPath(scaled, paint);
        }
        if (Color.alpha(strokeColor) != 0 && strokeWidth > 0) {
            float[] values = new float[9];
            matrix.getValues(values);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth * values[Matrix.MSCALE_X]);
            paint.setColor(strokeColor);
            canvas.drawPath(scaled, paint);
        }
    }
}
