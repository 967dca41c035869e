package de.lorletec.common.views;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

/**
 * The top edge of the bottom bar with a round cradle in its middle, where the raised centre icon
 * sits: a half circle a little wider than the icon, cut into the bar.
 */
public class CenterIconShapeTreatment extends EdgeTreatment {

    private final float radius;

    /**
     * @param iconSize the diameter of the centre icon in pixels
     */
    public CenterIconShapeTreatment(float iconSize) {
        this.radius = iconSize / 2f + iconSize / 8f;
    }

    @Override
    public void getEdgePath(float length, float center, float interpolation, ShapePath shapePath) {
        float r = radius * interpolation;
        if (r <= 0f) {
            shapePath.lineTo(length, 0f);
            return;
        }
        float left = center - r;
        float right = center + r;
        shapePath.lineTo(left, 0f);
        // the cradle: a half circle below the edge, from left to right
        shapePath.addArc(left, -r, right, r, 180f, -180f);
        shapePath.lineTo(length, 0f);
    }
}
