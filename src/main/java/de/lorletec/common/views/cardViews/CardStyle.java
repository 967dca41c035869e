package de.lorletec.common.views.cardViews;

import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import de.mcshape.R;

/**
 * The card look shared by the card layouts: 8 dp corners, 2 dp elevation and the surface colour.
 */
final class CardStyle {

    private CardStyle() {
    }

    static void apply(View view, @Nullable AttributeSet attrs) {
        float density = view.getResources().getDisplayMetrics().density;
        // A background set in the layout wins over the card's own.
        boolean ownBackground = attrs != null
                && attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") != null;
        if (!ownBackground) {
            MaterialShapeDrawable shape = new MaterialShapeDrawable(
                    ShapeAppearanceModel.builder().setAllCornerSizes(8 * density).build());
            int surface = MaterialColors.getColor(view, R.attr.colorSurface, 0xFFFFFFFF);
            shape.setFillColor(ColorStateList.valueOf(surface));
            view.setBackground(shape);
        }
        view.setClipToOutline(true);
        if (view.getElevation() == 0f) {
            view.setElevation(2 * density);
        }
    }
}
