package app.ids;

import de.mcshape.R;

/**
 * The two text views of a text pair row (TextPairItemBinding).
 */
public final class TextPairIds {

    public static final int firstText = R.id.first_text;
    public static final int secondText = R.id.second_text;

    private TextPairIds() {
    }
}
