package app.ids;

import de.mcshape.R;

/**
 * The drawables TintUtils styles buttons with.
 */
public final class DrawableIds {

    public static final int BUTTON_SHAPE = R.drawable.button_shape;
    public static final int BUTTON_SHAPE_SELECTED = R.drawable.button_shape_selected;

    private DrawableIds() {
    }
}
