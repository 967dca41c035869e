/*
 * Shows and hides views with fades, slides and transitions. The show and hide methods first check
 * the view's visibility and return, or call the end listener at once, when there is nothing to
 * change. The property-animation ones cancel the view's running animation before starting their
 * own. The transition methods start a transition on the container just before the visibility
 * change, so that the change is animated.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.transition.AutoTransition;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

public class ViewAnimations {

    public static void fadeInImage(ImageView image, Drawable imgRes) {
        // A GONE image stays gone, and one that is already fully shown is left alone.
        if (image.getVisibility() == View.GONE || (image.getVisibility() == View.VISIBLE && image.getAlpha() == 1.0f)) return;

        // A ViewPropertyAnimator keeps its listener for later animations, so it is cleared before
        // cancelling; otherwise a hide listener from replaceImageAndFadeOut could fire and hide
        // the image again.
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

        // Swaps the drawable first, so the new image is the one that fades out; the image ends
        // INVISIBLE, keeping its space.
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
        // No duration is set, so the animator's current duration is used; the view is removed from
        // layout only when the fade ends.
        v.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
            }
        }).start();
    }

    public static void hideWithTransition(View view, ViewGroup container, Transition.TransitionListener endAction) {
        if (view.getVisibility() == View.VISIBLE) {
            // The transition must start before the visibility change so that it captures the
            // visible state as its start.
            beginFadeTransition(container, endAction);
            view.setVisibility(View.GONE);
        } else {
            // Nothing to animate, so the listener is told at once; it then receives null and must
            // accept it.
            if (endAction != null) endAction.onTransitionEnd(null);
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

        // Only a view that is already visible and fully opaque is skipped; a half-faded one
        // restarts from alpha 0.
        if (v.getVisibility() == View.VISIBLE && v.getAlpha() == 1.0f)
            return;

        v.animate().setListener(null).cancel();
        v.setAlpha(0);
        v.setVisibility(View.VISIBLE);
        // Not started explicitly; a ViewPropertyAnimator starts on its own at the next frame.
        v.animate().setDuration(250).alpha(1);
    }

    public static void showWithTransition(View v, ViewGroup container, Transition.TransitionListener endAction) {
        // Only a GONE view is shown; an INVISIBLE one stays invisible while endAction is still
        // called.
        if (v.getVisibility() == View.GONE) {
            beginFadeTransition(container, endAction);
            v.setVisibility(View.VISIBLE);
        } else {
            if (endAction != null) endAction.onTransitionEnd(null);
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

        // Only the first view's visibility decides whether the whole group slides in.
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
                // The first view's height, read after layout, is the offset for every view: with a
                // height of 300 px each view starts 300 px down and moves by -300 to 0.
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


    private static void beginFadeTransition(ViewGroup container, Transition.TransitionListener endAction) {
        // AutoTransition fades out, moves and resizes, then fades in; here it runs for 150 ms with
        // no delay.
        TransitionSet transition = new AutoTransition();
        transition.setDuration(150);
        transition.setStartDelay(0);
        if (endAction != null) transition.addListener(endAction);

        TransitionManager.go(new Scene(container), transition);
    }

    public static void fadeOutImage(ImageView image, Drawable imgRes) {
        replaceImageAndFadeOut(image, imgRes);
    }

    public static void animateChanges(ViewGroup container, long duration) {
        beginDelayedSequence(container, duration);
    }

    /**
     * Ordering 1 is sequential, Fade(2) fades out and Fade(1) fades in, so removed views fade
     * first, then bounds change, then added views fade in, each step lasting animDuration.
     */
    public static void runSequentialTransition(ViewGroup container, long animDuration) {
        TransitionSet transition = new TransitionSet();
        transition.setOrdering(1);

        transition.addTransition(new Fade(2)).addTransition(new ChangeBounds()).addTransition(new Fade(1))
                .setDuration(animDuration);

        TransitionManager.go(new Scene(container), transition);
    }

    /**
     * The same sequence, applied to the changes the caller makes to the container before the next
     * frame; delay is each step's duration, so 300 gives three 300 ms steps.
     */
    public static void beginDelayedSequence(ViewGroup container, long delay) {
        Transition transition = new TransitionSet()
                .setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
                .addTransition(new Fade(2)).addTransition(new ChangeBounds()).addTransition(new Fade(1))
                .setDuration(delay);
        TransitionManager.beginDelayedTransition(container, transition);
    }
}
