package utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import app.ui.ViewUtils;

/**
 * Small view helpers of the screens: sizes in pixels, the keyboard, scrolling, and colours that
 * fade with a scroll.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return ViewUtils.dpToPx(context, dp);
    }

    public static int dpToPx(Resources res, float dp) {
        return ViewUtils.dpToPx(res, dp);
    }

    public static int getDimensionPx(Resources res, int dimenRes) {
        return ViewUtils.getDimension(res, dimenRes);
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

    /**
     * @return true when the keyboard was shown for view's window and is now hidden
     */
    public static boolean hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && view != null && imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean hideKeyboard(Activity activity, View view) {
        return activity != null && hideKeyboard((Context) activity, view);
    }

    /**
     * Hides the keyboard of the focused view, or of the window when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) ViewUtils.hideKeyboard(activity);
    }

    public static void showKeyboard(Context context, View view) {
        ViewUtils.showKeyboard(context, view);
    }
}
