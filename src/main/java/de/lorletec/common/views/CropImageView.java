package de.lorletec.common.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * A header image that fills its bounds like centerCrop, but crops around a point a third from the
 * top of the picture instead of its centre, where faces in portraits and course photos usually
 * are. Horizontally it stays centred.
 */
public class CropImageView extends AppCompatImageView {

    private static final float FOCUS_X = 0.5f;
    private static final float FOCUS_Y = 1f / 3f;

    private final Matrix cropMatrix = new Matrix();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        updateCrop();
        return changed;
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        updateCrop();
    }

    private void updateCrop() {
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            // Colours and shapes have no size of their own: stretch them over the view.
            cropMatrix.setScale(viewWidth / (float) Math.max(1, dw), viewHeight / (float) Math.max(1, dh));
            setImageMatrix(cropMatrix);
            return;
        }
        float scale = Math.max(viewWidth / (float) dw, viewHeight / (float) dh);
        float scaledWidth = dw * scale;
        float scaledHeight = dh * scale;
        // Put the focus point in the middle of the view, but never show past the image edges.
        float dx = clamp(viewWidth / 2f - scaledWidth * FOCUS_X, viewWidth - scaledWidth, 0);
        float dy = clamp(viewHeight / 2f - scaledHeight * FOCUS_Y, viewHeight - scaledHeight, 0);
        cropMatrix.setScale(scale, scale);
        cropMatrix.postTranslate(Math.round(dx), Math.round(dy));
        setImageMatrix(cropMatrix);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
