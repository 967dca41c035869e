package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.blur.BlurBuilder;

/**
 * A frame that shows a blurred copy of what lies behind it in a root view, with its own children
 * drawn on top. Until setupWith names the root, it draws like a plain FrameLayout. The blurred
 * copy is redrawn before each frame while the view is attached.
 */
public class BlurView extends FrameLayout {

    private static final String TAG = BlurView.class.getSimpleName();

    /**
     * Does nothing until setupWith gives a root to blur.
     */
    private BlurController blurController = new NoOpBlurController();

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        // False while the root is drawn into the blur bitmap, so this view is not in its own source.
        boolean shouldDraw = blurController.draw(canvas);
        if (shouldDraw) {
            super.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        blurController.updateBlurViewSize();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        blurController.setBlurAutoUpdate(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isHardwareAccelerated()) {
            Log.e(TAG, "BlurView can't be used in not hardware-accelerated window!");
        } else {
            blurController.setBlurAutoUpdate(true);
        }
    }

    /**
     * Starts blurring the content of rootView behind this view, replacing an earlier root. The
     * returned builder sets the algorithm, radius and the rest.
     */
    public BlurBuilder setupWith(@NonNull ViewGroup rootView) {
        blurController.destroy();
        BlurController controller = new RootViewBlurController(this, rootView, Color.TRANSPARENT);
        blurController = controller;
        return controller;
    }
}
