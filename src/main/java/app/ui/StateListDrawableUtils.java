package app.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Reads the items of a StateListDrawable: how many there are, each one's state set and drawable.
 */
public final class StateListDrawableUtils {

    private StateListDrawableUtils() {
    }

    public static int getStateCount(StateListDrawable d) {
        return d.getStateCount();
    }

    public static int[] getStateSet(StateListDrawable d, int index) {
        return d.getStateSet(index);
    }

    public static Drawable getStateDrawable(StateListDrawable d, int index) {
        return d.getStateDrawable(index);
    }
}
