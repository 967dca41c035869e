package app.ui;

import android.view.LayoutInflater;
import android.view.View;

public class ViewMeasure {

    /**
     * inflate and return measured height
     *
     * @param inflater the inflater
     * @param resource layout resource
     * @return measure height
     */
    public static int measureInflatedHeight(LayoutInflater inflater, int resource) {

        // With a null root, the layout_width and layout_height of the layout's root are not
        // applied.
        View v = inflater.inflate(resource, null);
        return measureHeight(v);

    }

    /**
     * @param view view to get dimensions of
     * @return the measured height
     */
    public static int measureHeight(View view) {
        // A 0 spec is UNSPECIFIED, so the view reports the size it wants with no parent limit.
        view.measure(0, 0);
        return view.getMeasuredHeight();
    }

    /**
     * @param view view to get dimensions of
     * @return measured width
     */
    public static int measureWidth(View view) {
        view.measure(0, 0);
        return view.getMeasuredWidth();
    }
}
