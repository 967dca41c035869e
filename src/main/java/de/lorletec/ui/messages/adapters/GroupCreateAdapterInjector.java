/*
 * Sets the ImageLoader on a GroupCreateAdapter's package-visible field after construction.
 */
package de.lorletec.ui.messages.adapters;

import app.image.ImageLoader;

public final class GroupCreateAdapterInjector {
    public static void injectImageLoader(GroupCreateAdapter adapter, ImageLoader imageLoader) {
        adapter.imageLoader = imageLoader;
    }
}
