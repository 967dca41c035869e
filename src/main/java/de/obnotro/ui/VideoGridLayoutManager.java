package de.obnotro.ui;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The grid of the call's tiles. In portrait one column for up to two tiles, else two; in
 * landscape the tiles side by side up to four, else two rows, where an odd count splits the width
 * in pixels so both rows are filled (see the span lookup of VideoChatImpl).
 */
public class VideoGridLayoutManager extends GridLayoutManager {

    public VideoGridLayoutManager(Context context) {
        super(context, 1);
    }

    public void updateLayout(boolean landscape, int itemCount, int screenWidth) {
        int spans;
        if (landscape) {
            if (itemCount <= 4) {
                spans = Math.max(itemCount, 1);
            } else if (itemCount % 2 != 0) {
                spans = Math.max(screenWidth, 1);
            } else {
                spans = itemCount / 2;
            }
        } else {
            spans = itemCount <= 2 ? 1 : 2;
        }
        if (spans != getSpanCount()) {
            setSpanCount(spans);
        }
    }
}
