/*
 * Draws a loading spinner whose pulse travels around the circle. Each of the eight dots has a
 * scale animator and an alpha animator, sixteen in all, looping every 1000 ms with start delays
 * 125 ms apart. The update listeners write into scales and alphas and invalidate the drawable, and
 * draw reads those arrays. The animators are created on the first start and reused. Their
 * listeners live in a map: start attaches them, and stop removes them all.
 */
package ui.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loading spinner of eight dots in a circle whose scale and alpha pulse one after another.
 */
public class SpinnerDrawable extends Drawable implements Animatable {

    /**
     * Shared placeholder until bounds are set; with it, width is 0, so draw gives every dot radius
     * 0.
     */
    private static final Rect EMPTY_RECT = new Rect();

    /**
     * The area the dots are laid out in.
     */
    protected Rect bounds = EMPTY_RECT;

    /**
     * Per-dot state indexed by position 0 to 7, written by the animator listeners and read by
     * draw.
     */
    float[] scales = new float[]{1, 1, 1, 1, 1, 1, 1, 1};
    int[] alphas = new int[]{255, 255, 255, 255, 255, 255, 255, 255};

    private Paint paint;

    /**
     * Keeps each animator's listener so start can re-add it after stopAnimators removed all of
     * them.
     */
    private HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> listeners;

    /**
     * A reference to each animator used showing the drawable.
     */
    private ArrayList<ValueAnimator> animators;

    /**
     * True if the spinner animators have been initialized; false otherwise.
     */
    private boolean initialized;

    /**
     * Drawable-level alpha, multiplied with each dot's own alpha in draw.
     */
    private int alpha = 255;

    /**
     * Creates a new spinner drawable with white dots.
     */
    public SpinnerDrawable() {
        listeners = new HashMap<>();
        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    private void ensureAnimators() {
        // Animators are built only once; stop leaves initialized true, so a later start reuses
        // them.
        if (!initialized) {
            animators = createAnimators();
            initialized = true;
        }
    }

    private boolean areAnimatorsStarted() {
        boolean started = false;
        // Looks only at the first animator; startAnimators starts all of them together. An empty
        // list gives false.
        for (ValueAnimator animator : animators) {
            started = animator.isStarted();
            break;
        }
        return started;
    }

    private ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animatorSet = new ArrayList<>();
        // The delays are 1000/8 ms apart, so each dot trails its neighbour by one eighth of a
        // cycle.
        int[] delays = new int[]{0, 125, 250, 375, 500, 625, 750, 875};
        for (int i = 0; i < 8; i++) {
            final int index = i;
            // Shrinks to 40% and back within each 1000 ms cycle.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.4f, 1);
            scaleAnim.setDuration(1000);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            ValueAnimator.AnimatorUpdateListener scaleListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[index] = (float) animation.getAnimatedValue();
                    invalidateSpinner();
                }
            };
            putUpdateListener(scaleAnim, scaleListener);

            // Fades from 255 to 77 and back in step with the scale.
            ValueAnimator alphaAnim = ValueAnimator.ofInt(0xFF, 0x4d, 0xFF);
            alphaAnim.setDuration(1000);
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnim.setStartDelay(delays[i]);
            ValueAnimator.AnimatorUpdateListener alphaListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    alphas[index] = (int) animation.getAnimatedValue();
                    invalidateSpinner();
                }
            };
            putUpdateListener(alphaAnim, alphaListener);
            // Per dot, the scale animator goes in before the alpha one, so the list's first entry
            // is dot 0's scale animator, which has no delay.
            animatorSet.add(scaleAnim);
            animatorSet.add(alphaAnim);
        }

        return animatorSet;
    }

    private void startAnimators() {
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            ValueAnimator.AnimatorUpdateListener listener = listeners.get(animator);
            // Re-attached on each start because stopAnimators removes all update listeners;
            // without this, restarted animators would stop updating the arrays.
            if (listener != null) {
                animator.addUpdateListener(listener);
            }
            animator.start();
        }
    }

    private void stopAnimators() {
        if (animators == null) {
            return;
        }
        for (ValueAnimator animator : animators) {
            if (animator != null && animator.isStarted()) {
                // Listeners come off before end(), so the jump to the final value is not written
                // into scales or alphas.
                animator.removeAllUpdateListeners();
                animator.end();
            }
        }
    }

    /**
     * Storing again for the same animator replaces its listener; it takes effect at the next
     * start.
     */
    public void putUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener updateListener) {
        listeners.put(animator, updateListener);
    }

    public int getHeight() {
        return bounds.height();
    }

    public int getWidth() {
        return bounds.width();
    }

    @Override
    public void draw(Canvas canvas) {
        // Integer division first: width 100 gives radius 10, and distanceAway 50 - 10 = 40, so
        // dots at full scale stay inside the bounds.
        float radius = getWidth() / 10;
        for (int i = 0; i < 8; i++) {
            canvas.save();
            // Angle 0 is to the right of the center, and because the y axis points down, the dots
            // go clockwise.
            double angle = i * (Math.PI / 4); // 45 * i
            float distanceAway = getWidth() / 2 - radius;
            canvas.translate(
                    (float) (bounds.left + getWidth() / 2 + distanceAway * Math.cos(angle)),
                    (float) (bounds.top + getHeight() / 2 + distanceAway * Math.sin(angle))
            );
            float scale = scales[i];
            canvas.scale(scale, scale);
            // Combines both alphas: a dot at 77 with a drawable alpha of 128 draws at 77 * 128 /
            // 255 = 38.
            paint.setAlpha(alphas[i] * alpha / 255);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    public void invalidateSpinner() {
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        // Does not invalidate; the new value shows at the next draw.
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        //do nothing
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public int getOpacity() {
        // Translucent because the dots are drawn with varying alpha on an otherwise empty area.
        return PixelFormat.TRANSLUCENT;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setRectBounds(int left, int top, int right, int bottom) {
        // Assigns a new Rect rather than changing the current one, so the shared EMPTY_RECT stays
        // empty.
        this.bounds = new Rect(left, top, right, bottom);
    }

    @Override
    public void start() {
        ensureAnimators();
        // If the animators have not yet been initialized, nothing more can be done here.
        if (animators == null) {
            return;
        }

        // Determine whether the animators have already been started.
        boolean started = areAnimatorsStarted();

        // If the animators have not yet been started, start them.
        if (!started) {
            startAnimators();

            // Invalidates so the first frame draws without waiting for an animator update.
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        // Only ends the animators; they stay in the list for the next start.
        stopAnimators();
    }

    @Override
    public boolean isRunning() {
        boolean running = false;
        if (animators == null) {
            return false;
        }
        for (ValueAnimator animator : animators) {
            // The first animator has no start delay, so it reports running as soon as start has
            // run.
            running = animator.isRunning();
            break;
        }
        return running;
    }

    public void applyBounds(Rect bounds) {
        setRectBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Copies the new bounds, so draw lays the dots out in the area the host sets.
        applyBounds(bounds);
    }
}
