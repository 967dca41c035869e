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
     * Reused location buffers, so j() allocates nothing per frame.
     */
    private final int[] h = new int[2];
    private final int[] i = new int[2];
    private final SizeScaler j = new SizeScaler(8);
    private float k = 1;
    private float a = 16;
    private BlurEffect b;

    final View e;
    private Bitmap d;
    private BitmapCanvas c;

    private boolean m = true;
    private boolean p;
    private Drawable o;
    private int f;
    private final ViewGroup g;

    private boolean n;

    /**
     * Refreshes the blurred bitmap before each frame; returning true lets the frame draw.
     */
    private final ViewTreeObserver.OnPreDrawListener l = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            k();
            return true;
        }
    };

    private final Paint q;

    RootViewBlurController(View targetView, ViewGroup rootView, int overlayColor) {
        q = new Paint(Paint.FILTER_BITMAP_FLAG);

        this.g = rootView;
        this.e = targetView;
        this.f = overlayColor;
        b = new NoBlurEffect();

        i(targetView.getMeasuredWidth(), targetView.getMeasuredHeight());
    }

    /**
     * k keeps the factor j returns for this size; the bitmap uses the reduced size from the same
     * result.
     */
    private void g(int width, int height) {
        SizeScaler.Size scaledSize = j.scale(width, height);
        k = scaledSize.scaleFactor;
        d = Bitmap.createBitmap(scaledSize.width, scaledSize.height, b.getConfig());
    }

    private void h() {
        // d may be replaced by b.blur; when b.preservesAlpha() is false the canvas is pointed at the new bitmap.
        d = b.blur(d, a);
        if (!b.preservesAlpha()) {
            c.setBitmap(d);
        }
    }

    // Moves the blur canvas to this view's position inside the root view, at the reduced scale.
    private void j() {
        g.getLocationOnScreen(h);
        e.getLocationOnScreen(i);
        // Offset of the view inside the root, divided by k because the canvas is scaled down: 100
        // px with k = 8 shifts by -12.5.
        int left = i[0] - h[0];
        int top = i[1] - h[1];
        c.translate(-left / k, -top / k);
        c.scale(1 / k, 1 / k);
    }

    @Override
    public BlurBuilder setForceCopy(boolean forceCopy) {
        // Removes the listener first, so repeated calls never register it twice.
        e.getViewTreeObserver().removeOnPreDrawListener(l);
        if (forceCopy) {
            e.getViewTreeObserver().addOnPreDrawListener(l);
        }
        return this;
    }

    @Override
    public BlurBuilder setBlurAlgorithm(BlurEffect algorithm) {
        this.b = algorithm;
        return this;
    }

    @Override
    public BlurBuilder setOpaque(boolean opaque) {
        p = opaque;
        return this;
    }

    @Override
    public BlurBuilder setRadius(float blurRadius) {
        this.a = blurRadius;
        return this;
    }

    @Override
    public void d() {
        i(e.getMeasuredWidth(), e.getMeasuredHeight());
    }

    void i(int width, int height) {
        // When j.isZeroSized reports true, no bitmap or canvas is made and the view skips drawing.
        if (j.isZeroSized(width, height)) {
            e.setWillNotDraw(true);
        } else {
            e.setWillNotDraw(false);
            g(width, height);
            c = new BitmapCanvas(d);
            n = true;

            // With p set, the offset is baked into the canvas once here; otherwise k() applies it
            // per frame inside save/restore.
            if (p) {
                j();
            }
        }
    }

    @Override
    public void destroy() {
        setForceCopy(false);
        b.destroy();
        n = false;
    }

    @Override
    public boolean e(Canvas canvas) {
        if (m && n) {
            // not supported
            if (canvas instanceof BitmapCanvas) {
                // The root redraw in k() reaches this view with a BitmapCanvas; returning false
                // keeps the view out of its own source.
                return false;
            }
            k();
            canvas.save();
            // Scales back up by k so the reduced bitmap covers the full view.
            canvas.scale(k, k);
            canvas.drawBitmap(d, 0, 0, q);
            canvas.restore();
            // The overlay is drawn after the bitmap, so it tints the result.
            if (f != Color.TRANSPARENT) {
                canvas.drawColor(f);
            }
        }
        return true;
    }

    void k() {
        if (m && n) {
            if (o == null) {
                // Clears the previous frame when no background drawable is set.
                d.eraseColor(Color.TRANSPARENT);
            } else {
                this.o.draw(c);
            }
            if (p) {
                g.draw(c);
            } else {
                c.save();
                j();
                g.draw(c);
                c.restore();
            }
            h();
        }
    }

}
