/*
 * Sets the ImageLoader that MemberListAdapter uses to load avatars while binding rows.
 */
package app.stream2;

import app.image.ImageLoader;

public final class MemberAdapterBinder {

    public static void setPresenter(MemberListAdapter adapter, ImageLoader presenter) {
        adapter.presenter = presenter;
    }

}
