package eightbitlab.com.blurview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.blur.BitmapCanvas;
import app.blur.BlurBuilder;
import app.blur.BlurEffect;

final class RootViewBlurController implements BlurController {

    /**
     * Reused location buffers, so setupInternalCanvasMatrix() allocates nothing per frame.
     */
    private final int[] rootLocation = new int[2];
    private final int[] blurViewLocation = new int[2];
    private final SizeScaler sizeScaler = new SizeScaler(8);
    private float scaleFactor = 1;
    private float blurRadius = 16;
    private BlurEffect blurAlgorithm;

    final View blurView;
    private Bitmap internalBitmap;
    private BitmapCanvas internalCanvas;

    private boolean blurEnabled = true;
    private boolean opaque;
    private Drawable backgroundDrawable;
    private int overlayColor;
    private final ViewGroup rootView;

    private boolean initialized;

    /**
     * Refreshes the blurred bitmap before each frame; returning true lets the frame draw.
     */
    private final ViewTreeObserver.OnPreDrawListener drawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            updateBlur();
            return true;
        }
    };

    private final Paint paint;

    RootViewBlurController(View targetView, ViewGroup rootView, int overlayColor) {
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        this.rootView = rootView;
        this.blurView = targetView;
        this.overlayColor = overlayColor;
        blurAlgorithm = new NoBlurEffect();

        init(targetView.getMeasuredWidth(), targetView.getMeasuredHeight());
    }

    /**
     * scaleFactor keeps the factor sizeScaler returns for this size; the bitmap uses the reduced
     * size from the same result.
     */
    private void allocateBitmap(int width, int height) {
        SizeScaler.Size scaledSize = sizeScaler.scale(width, height);
        scaleFactor = scaledSize.scaleFactor;
        internalBitmap = Bitmap.createBitmap(scaledSize.width, scaledSize.height, blurAlgorithm.getConfig());
    }

    private void blurInternalBitmap() {
        // internalBitmap may be replaced by blurAlgorithm.blur; when blurAlgorithm.preservesAlpha() is
        // false the canvas is pointed at the new bitmap.
        internalBitmap = blurAlgorithm.blur(internalBitmap, blurRadius);
        if (!blurAlgorithm.preservesAlpha()) {
            internalCanvas.setBitmap(internalBitmap);
        }
    }

    // Moves the blur canvas to this view's position inside the root view, at the reduced scale.
    private void setupInternalCanvasMatrix() {
        rootView.getLocationOnScreen(rootLocation);
        blurView.getLocationOnScreen(blurViewLocation);
        // Offset of the view inside the root, divided by scaleFactor because the canvas is scaled
        // down: 100 px with scaleFactor = 8 shifts by -12.5.
        int left = blurViewLocation[0] - rootLocation[0];
        int top = blurViewLocation[1] - rootLocation[1];
        internalCanvas.translate(-left / scaleFactor, -top / scaleFactor);
        internalCanvas.scale(1 / scaleFactor, 1 / scaleFactor);
    }

    @Override
    public BlurBuilder setBlurAutoUpdate(boolean forceCopy) {
        // Removes the listener first, so repeated calls never register it twice.
        blurView.getViewTreeObserver().removeOnPreDrawListener(drawListener);
        if (forceCopy) {
            blurView.getViewTreeObserver().addOnPreDrawListener(drawListener);
        }
        return this;
    }

    @Override
    public BlurBuilder setBlurAlgorithm(BlurEffect algorithm) {
        this.blurAlgorithm = algorithm;
        return this;
    }

    @Override
    public BlurBuilder setHasFixedTransformationMatrix(boolean opaque) {
        this.opaque = opaque;
        return this;
    }

    @Override
    public BlurBuilder setRadius(float blurRadius) {
        this.blurRadius = blurRadius;
        return this;
    }

    @Override
    public void updateBlurViewSize() {
        init(blurView.getMeasuredWidth(), blurView.getMeasuredHeight());
    }

    void init(int width, int height) {
        // When sizeScaler.isZeroSized reports true, no bitmap or canvas is made and the view skips drawing.
        if (sizeScaler.isZeroSized(width, height)) {
            blurView.setWillNotDraw(true);
        } else {
            blurView.setWillNotDraw(false);
            allocateBitmap(width, height);
            internalCanvas = new BitmapCanvas(internalBitmap);
            initialized = true;

            // With opaque set, the offset is baked into the canvas once here; otherwise updateBlur()
            // applies it per frame inside save/restore.
            if (opaque) {
                setupInternalCanvasMatrix();
            }
        }
    }

    @Override
    public void destroy() {
        setBlurAutoUpdate(false);
        blurAlgorithm.destroy();
        initialized = false;
    }

    @Override
    public boolean draw(Canvas canvas) {
        if (blurEnabled && initialized) {
            // not supported
            if (canvas instanceof BitmapCanvas) {
                // The root redraw in updateBlur() reaches this view with a BitmapCanvas; returning false
                // keeps the view out of its own source.
                return false;
            }
            updateBlur();
            canvas.save();
            // Scales back up by scaleFactor so the reduced bitmap covers the full view.
            canvas.scale(scaleFactor, scaleFactor);
            canvas.drawBitmap(internalBitmap, 0, 0, paint);
            canvas.restore();
            // The overlay is drawn after the bitmap, so it tints the result.
            if (overlayColor != Color.TRANSPARENT) {
                canvas.drawColor(overlayColor);
            }
        }
        return true;
    }

    void updateBlur() {
        if (blurEnabled && initialized) {
            if (backgroundDrawable == null) {
                // Clears the previous frame when no background drawable is set.
                internalBitmap.eraseColor(Color.TRANSPARENT);
            } else {
                this.backgroundDrawable.draw(internalCanvas);
            }
            if (opaque) {
                rootView.draw(internalCanvas);
            } else {
                internalCanvas.save();
                setupInternalCanvasMatrix();
                rootView.draw(internalCanvas);
                internalCanvas.restore();
            }
            blurInternalBitmap();
        }
    }

}
