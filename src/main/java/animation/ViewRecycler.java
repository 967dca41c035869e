package animation;

import android.view.ViewGroup;

import androidx.transition.TransitionManager;

/**
 * Animates the next layout change of a view group: called right before children are shown,
 * hidden or added, it lets them fade and move into place instead of jumping.
 */
public final class ViewRecycler {

    private ViewRecycler() {
    }

    public static void animateLayoutChanges(ViewGroup root) {
        if (root != null) {
            TransitionManager.beginDelayedTransition(root);
        }
    }

    /**
     * Like animateLayoutChanges, for a root whose children are about to be cleared or hidden.
     */
    public static void recycle(ViewGroup root) {
        animateLayoutChanges(root);
    }
}
