package app.ids;

import de.mcshape.R;

/**
 * The layout of a text pair row (TextPairItemBinding).
 */
public final class TextPairLayouts {

    public static final int textPairItem = R.layout.text_pair_item;

    private TextPairLayouts() {
    }
}
