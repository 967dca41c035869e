package app.ui;

import android.content.res.Resources;
import android.view.View;

/**
 * Shows and hides views (hidden views take no space) and converts dp for the insets.
 */
public final class ViewUtils2 {

    private ViewUtils2() {
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void showHide(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static void setVisible(View view, boolean visible) {
        showHide(view, visible);
    }

    public static int dpToPx(Resources res, float dp) {
        return ViewUtils.dpToPx(res, dp);
    }
}
