/*
 * Measures a FrameLayout so its size follows a set width-to-height ratio, and clips everything it
 * draws to a rectangle or a rounded rectangle. onMeasure takes the parent's first measurement. If
 * that ratio differs from the target by more than one percent, it adjusts the width or the height
 * according to the resize mode and measures again with exact specs. onSizeChanged rebuilds the
 * clip path from the new size and the current corner radius, and draw wraps the whole drawing pass
 * in that path.
 */
package de.lorletec.ui.view.exo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Configure a layout to have a specific aspect ratio and rounded corners.
 */
public class RoundedCornerAspectLayout extends FrameLayout {

    public RoundedCornerAspectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        resizeMode = 0;
        cornerRadius = 0.0f;
        // A layout with nothing of its own to draw can have draw skipped and only its children
        // drawn. Clearing the flag keeps draw, and so the clip, running.
        setWillNotDraw(false);
    }

    /**
     * Defaults to 0, which turns off ratio adjustment in onMeasure until setAspectRatio supplies a
     * positive value.
     */
    private float aspectRatio;
    private int resizeMode;
    private float cornerRadius;
    private Path clipPath;

    /**
     * Requests a layout once if either value changed, and does nothing when both match the current
     * values.
     */
    public void setResizeModeAndCornerRadius(int resizeMode, float cornerRadius) {
        boolean requestLayout = false;
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout = true;
        }
        if (this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            requestLayout = true;
        }
        if (requestLayout) {
            requestLayout();
        }
    }

    /**
     * Handle rounded corners
     */
    @Override
    public void draw(Canvas canvas) {
        // clipPath stays null until the first onSizeChanged, so anything drawn before the first
        // layout is not clipped.
        if (clipPath != null) {
            canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    public int getResizeMode() {
        return resizeMode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (aspectRatio <= 0) {
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float viewAspectRatio = (float) width / height;
        // Worked example: target 16/9 ≈ 1.778 on a measured 1000x1000 view gives 1.778 / 1.0 - 1 ≈
        // 0.778. A positive value means the view is narrower than the target.
        float aspectDeformation = aspectRatio / viewAspectRatio - 1;
        // A mismatch within 1% keeps the parent's measurement and skips the second measure pass.
        if (Math.abs(aspectDeformation) <= 0.01f) {
            return;
        }

        // With the 1000x1000 example, fit sets height to 1000 / 1.778 = 562 and zoom sets width to
        // 1000 * 1.778 = 1777. Modes other than 0, 1, 2 and 4 keep the measured size but still
        // re-measure exactly.
        switch (resizeMode) {
            case 1: // fixed width
                height = (int) (width / aspectRatio);
                break;
            case 2: // fixed height
                width = (int) (height * aspectRatio);
                break;
            case 0: // fit
                if (aspectDeformation > 0) {
                    height = (int) (width / aspectRatio);
                } else {
                    width = (int) (height * aspectRatio);
                }
                break;
            case 4: // zoom
                if (aspectDeformation > 0) {
                    width = (int) (height * aspectRatio);
                } else {
                    height = (int) (width / aspectRatio);
                }
                break;
        }

        // Measuring again with EXACTLY specs fixes this view at the adjusted size and lays out the
        // children within it.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is rebuilt on every size change. A radius of 0 uses a plain rectangle.
        RectF rect = new RectF(0, 0, w, h);
        clipPath = new Path();
        if (cornerRadius == 0.0f) {
            clipPath.addRect(rect, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        clipPath.close();
    }

    public void setAspectRatio(float aspectRatio) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    public void setCorners(int cornerRadius) {
        // The int argument is widened to float for both the comparison and the stored radius.
        if (this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            // A layout at the same size skips onSizeChanged, so the clip path is rebuilt and redrawn here.
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
            invalidate();
            requestLayout();
        }
    }

}
