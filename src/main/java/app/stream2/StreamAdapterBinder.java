/*
 * Assigns the ThemeColors that StreamAdapter.loadColors reads for like colors.
 */
package app.stream2;

import app.core.ThemeColors;

public final class StreamAdapterBinder {
    public static void setLikeStyle(StreamAdapter adapter, ThemeColors likeStyle) {
        adapter.likeStyle = likeStyle;
    }
}
