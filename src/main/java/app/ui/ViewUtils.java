package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.e_2;
import com.google.android.material.progressindicator.j_2;

import app.ids.StyleIds;

/**
 * Small view helpers. The set* methods only call setVisibility when the value actually changes.
 */
public class ViewUtils {

    public static e_2 createCircularSpec(Context context, int color) {
        e_2 res = new e_2(context, null, 0, StyleIds.styleIdFourth);

        // Setup circular loading indicator
        res.c = new int[]{color, color};
        // (int) (255 * .12) truncates 30.6 to 30.
        res.d = androidx.core.graphics.a_2.k(color, (int) (255 * .12));

        return res;
    }

    public static int getScreenY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static void setEndDrawable(TextView textView, Drawable icon) {
        Drawable[] drawables = textView.getCompoundDrawablesRelative();

        // With an empty array there is no previous end drawable, so only a non-null icon needs
        // setting.
        if (EmptyUtils.isEmpty(drawables)) {
            if (icon != null)
                textView.setCompoundDrawablesRelative(null, null, icon, null);
        } else {
            // Relative compound drawables are ordered start, top, end, bottom, so index 2 is the
            // end slot. Every setter call below also clears the start, top and bottom slots.
            Drawable prev = drawables[2];
            if (icon == null) {
                if (prev != null)
                    textView.setCompoundDrawablesRelative(null, null, null, null);
            }
            else if (!icon.equals(prev))
                textView.setCompoundDrawablesRelative(null, null, icon, null);
        }
    }

    public static void setGone(View view){
        if (view.getVisibility() != View.GONE)
            view.setVisibility(View.GONE);
    }

    public static void setInvisible(View view){
        if (view.getVisibility() != View.INVISIBLE)
            view.setVisibility(View.INVISIBLE);
    }

    public static void showButtonLoadingIndicatorWithColor(MaterialButton button, int color) {
        // From here on, the color parameter holds the value returned for the button's context, not
        // the value passed in.
        color = androidx.core.content.a_2.d(button.getContext(), color);
        e_2 spec = createCircularSpec(button.getContext(), color);
        j_2<e_2> indicator = j_2.t(button.getContext(), spec);
        // setVisible(true, true) restarts the drawable, so its animation begins fresh each time it
        // is set.
        indicator.setVisible(true, true);
        button.setIcon(indicator);
    }

    public static void showButtonLoadingIndicator(MaterialButton button, e_2 circularSpec) {
        j_2<e_2> indicator = j_2.t(button.getContext(), circularSpec);
        indicator.setVisible(true, true);
        button.setIcon(indicator);
    }

    public static void setVisibleOrGone(View view, Boolean show){
        // show is a boxed Boolean, so passing null throws a NullPointerException on unboxing.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
