package de.lorletec.ui.messages.adapters;

import app.core.ThemeColors;
import app.image.ImageLoader;

/**
 * Assigns the styler and image loader to a MemberSelectionAdapter's package-visible fields after
 * construction; both are needed before holders are created or bound.
 */
public final class MemberSelectionAdapterInjector {
    public static void injectCheckBoxStyler(MemberSelectionAdapter adapter, ThemeColors checkBoxStyler) {
        adapter.checkBoxStyler = checkBoxStyler;
    }

    public static void injectImageLoader(MemberSelectionAdapter adapter, ImageLoader imageLoader) {
        adapter.imageLoader = imageLoader;
    }
}
