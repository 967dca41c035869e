package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import f1.b_2;
import f1.c_2;
import f1.d_2;
import f1.n_2;
import f1.o_2;
import f1.q_2;
import f1.s_2;

/**
 * Fade and slide helpers keyed on visibility. Each returns early when the view is already in its
 * target state, so repeated calls don't restart an animation.
 */
public class ViewAnimations {

    public static void fadeInImage(ImageView image, Drawable imgRes) {
        if (image.getVisibility() != View.INVISIBLE) return;

        // The old listener is cleared before cancel because a cancelled animation still reports
        // its end. Otherwise a pending fade-out's listener could set INVISIBLE after this fade-in
        // begins.
        image.animate().setListener(null).cancel();
        image.setImageDrawable(imgRes);
        image.setVisibility(View.VISIBLE);
        image.setAlpha(0f);
        image.animate()
                .setDuration(300)
                .alpha(1.0f)
                .start();
    }

    public static void replaceImageAndFadeOut(ImageView image, Drawable imgRes) {
        if (image.getVisibility() != View.VISIBLE) return;

        // The listener is not cleared here, and alpha is not reset. The fade-out runs from the
        // current alpha, and the setListener call below replaces any earlier listener.
        image.animate().cancel();
        image.setImageDrawable(imgRes);
        image.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                image.setVisibility(View.INVISIBLE);
            }
        })
                .setDuration(300)
                .alpha(0.0f)
                .start();
    }

    public static void fadeOutAndGone(View v) {
        if (v.getVisibility() == View.GONE)
            return;

        v.animate().setListener(null).cancel();
        v.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
            }
        }).start();
    }

    /**
     * The transition is begun before the visibility change so that the change is captured. When
     * nothing changes, endAction still gets a call with null, so callers always see completion.
     */
    public static void hideWithTransition(View view, ViewGroup container, o_2.f_2 endAction) {
        if (view.getVisibility() == View.VISIBLE) {
            beginFadeTransition(container, endAction);
            view.setVisibility(View.GONE);
        } else {
            if (endAction != null) endAction.e(null);
        }
    }

    public static void fadeOutAndInvisible(View v, int duration) {
        if (v == null)
            return;

        if (v.getVisibility() == View.INVISIBLE) {
            return;
        }

        v.animate().setListener(null).cancel();
        v.animate()
                .alpha(0)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        v.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
    }

    public static void fadeInView(View v) {
        if (v == null)
            return;

        // A view that is visible but partly transparent, for example mid fade-out, still gets the
        // fade-in restarted from 0.
        if (v.getVisibility() == View.VISIBLE && v.getAlpha() == 1.0f)
            return;

        v.animate().setListener(null).cancel();
        v.setAlpha(0);
        v.setVisibility(View.VISIBLE);
        // There is no start() call. ViewPropertyAnimator starts its queued animation on its own at
        // the next frame.
        v.animate().setDuration(250).alpha(1);
    }

    public static void showWithTransition(View v, ViewGroup container, o_2.f_2 endAction) {
        if (v.getVisibility() == View.GONE) {
            beginFadeTransition(container, endAction);
            v.setVisibility(View.VISIBLE);
        } else {
            if (endAction != null) endAction.e(null);
        }
    }

    /**
     * Animates one or more views by sliding them in from the bottom of the screen.
     *
     * @param views Views to be animated
     */
    public static void slideInFromBottom(final View... views) {
        if (EmptyUtils.isEmpty(views)) {
            return;
        }

        // Only the first view is checked, so all views are assumed to share the same visibility.
        if (views[0].getVisibility() == View.VISIBLE) {
            return;
        }

        // Show views
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
            // Start with a large offset (will be recalculated in post())
            view.setTranslationY(1000);
        }

        // Post animation after layout is complete
        views[0].post(new Runnable() {
            @Override
            public void run() {
                // After layout, the offset becomes the first view's own height, not the screen's.
                // Each view then moves by minus that height, so every view ends at translation 0.
                int screenHeight = views[0].getHeight();
                for (View view : views) {
                    view.setTranslationY(screenHeight);
                    view.animate()
                            .setDuration(400)
                            .setInterpolator(new DecelerateInterpolator(2f))
                            .translationYBy(-screenHeight);
                }
            }
        });
    }


    private static void beginFadeTransition(ViewGroup container, o_2.f_2 endAction) {
        s_2 transition = new b_2();
        transition.e0(150);
        transition.k0(0);
        if (endAction != null) transition.a(endAction);

        q_2.e(new n_2(container), transition);
    }

    public static void runSequentialTransition(ViewGroup container, long animDuration) {
        s_2 transition = new s_2();
        transition.x0(1);

        transition.p0(new d_2(2)).p0(new c_2()).p0(new d_2(1))
                .e0(animDuration);

        q_2.e(new n_2(container), transition);
    }

    public static void beginDelayedSequence(ViewGroup container, long delay) {
        o_2 transition = new s_2()
                .x0(0)
                .p0(new d_2(2)).p0(new c_2()).p0(new d_2(1))
                .e0(delay);
        q_2.b(container, transition);
    }
}
