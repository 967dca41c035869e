/*
 * Static setters that fill the fragment's package-private serviceLoader and tipState fields from
 * outside the fragment instance.
 */
package search2;

import content.loader.ContentLoader;

import app.core.ThemeColors;

public final class SearchFilterFragmentBinder {
    public static void setServiceLoader(SearchFilterFragment target, ContentLoader value) {
        target.serviceLoader = value;
    }

    public static void setTipState(SearchFilterFragment target, ThemeColors value) {
        target.tipState = value;
    }
}
