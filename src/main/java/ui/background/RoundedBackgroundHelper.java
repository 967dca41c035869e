/*
 * Gives a view a rounded background built from the RoundedBackground styled attributes: a corner
 * radius, a fill color and, from Lollipop on, an elevation and clipping to the drawable's outline.
 * The fill comes from the backgroundColor attribute, or else from the view's existing plain color
 * background; with neither, no fill color is set.
 */
package ui.background;


import player.PlayerControls;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import app.ids.ResourceIds;

public final class RoundedBackgroundHelper {

    public static void apply(PlayerControls player, View circleView, Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.RoundedBackground, 0, 0);

        // A missing attribute reads as 0, giving square corners.
        float cornerRadius = a.getDimension(ResourceIds.RoundedBackground_cornerRadius, 0);

        final RoundedDrawable background = new RoundedDrawable(cornerRadius);

        if (a.hasValue(ResourceIds.RoundedBackground_backgroundColor)) {
            ColorStateList backgroundColor = a.getColorStateList(ResourceIds.RoundedBackground_backgroundColor);
            background.setFillColor(backgroundColor);
        } else {
            Drawable viewBackground = circleView.getBackground();
            if (viewBackground instanceof ColorDrawable) {
                ColorStateList backgroundColor = ColorStateList.valueOf(((ColorDrawable) viewBackground).getColor());
                background.setFillColor(backgroundColor);
            }
        }

        circleView.setBackground(background);

        // Elevation and outline clipping exist only from Lollipop on; clipping uses the rounded
        // outline that RoundedDrawable reports.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float elevation = a.getDimension(ResourceIds.RoundedBackground_elevation, 0);
            if (elevation != 0) {
                circleView.setElevation(elevation);
            }

            circleView.setClipToOutline(true);
        }

        // Recycled only after every attribute has been read.
        a.recycle();
    }
}
