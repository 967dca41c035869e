package utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import app.ui.ViewUtils;

/**
 * Small view helpers of the screens: the avatar size, scrolling, and colours that fade with a
 * scroll.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Side of the avatars in lists and streams, in pixels.
     */
    public static int getAvatarSize(Context context) {
        return ViewUtils.getDimension(context.getResources(), de.mcshape.R.dimen.home_screen_stream_avatar);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * color with its alpha scaled by alpha (0: transparent, 1: as it is).
     */
    public static int colorWithAlpha(float alpha, int color) {
        int a = Math.round(Color.alpha(color) * clamp(alpha, 0f, 1f));
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Scrolls a scroll view smoothly to y; other views jump there.
     */
    public static void smoothScrollTo(View scrollView, int y) {
        if (scrollView instanceof NestedScrollView) {
            ((NestedScrollView) scrollView).smoothScrollTo(0, y);
        } else if (scrollView instanceof ScrollView) {
            ((ScrollView) scrollView).smoothScrollTo(0, y);
        } else {
            scrollView.scrollTo(scrollView.getScrollX(), y);
        }
    }
}
