/*
 * Moves a toolbar below the status bar. On API 20 and above, a window-insets listener copies the
 * top system inset into the toolbar's top margin and consumes the insets; it is set on the
 * AppBarLayout if one is given, otherwise on the toolbar. On older versions the window is laid out
 * without limits and the margin is set to a fixed 24dp. ScrollStateListener turns AppBarLayout
 * offsets into expanded, collapsed or in-between states and reports only the changes.
 */
package app.ui;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.AppBarLayout;

public class ToolbarInsets {

    /**
     * Up to Android 4.4 the window is laid out without limits and the given view
     * gets a top margin of the status bar height.
     */
    public static void applyTopInset(Activity a, View toolbar) {
        // 24dp = height of status bar
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // The flag lets the window content extend under the status bar, and the 24dp top
            // margin then shifts the toolbar back below it.
            a.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            p.topMargin = ViewUtils.dpToPx(a.getResources(), 24);
        }
    }

    /**
     * Applies the top window inset as top margin of the Toolbar.
     * The insets are taken from the AppBarLayout if given, else from the Toolbar itself.
     */
    public static void applyToolbarInsets(Activity a, final Toolbar v, AppBarLayout appBTab) {
        // A null toolbar returns early, so no listener is installed.
        if (v == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            if (appBTab != null) {
                androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(appBTab, new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                        ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).topMargin = insets.getSystemWindowInsetTop();
                        // The consumed insets are returned, so they are not applied a second time
                        // further down the hierarchy.
                        return insets.consumeSystemWindowInsets();
                    }
                });
            } else {
                androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(v, new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                        ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).topMargin = insets.getSystemWindowInsetTop();
                        return insets.consumeSystemWindowInsets();
                    }
                });
            }
        } else {
            applyTopInset(a, v);
        }
    }

    /**
     * Subclasses implement onStateChanged and receive 0 for expanded, 1 for collapsed and 2 for
     * anything in between.
     */
    public static abstract class ScrollStateListener implements AppBarLayout.OnOffsetChangedListener {
        // 0 = expanded, 1 = collapsed, 2 = idle
        private int currentState = 2;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            int state;
            // The offset is 0 when fully expanded and grows negative while collapsing. With a
            // scroll range of 200, offsets 0, -120 and -200 give states 0, 2 and 1.
            if (i == 0) {
                state = 0;
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                state = 1;
            } else {
                state = 2;
            }

            // currentState starts at 2, so an in-between offset on the first call is not reported;
            // only transitions reach onStateChanged.
            if (state != currentState) {
                onStateChanged(appBarLayout, state);
            }
            currentState = state;
        }

        public abstract void onStateChanged(AppBarLayout appBarLayout, int state);
    }
}
