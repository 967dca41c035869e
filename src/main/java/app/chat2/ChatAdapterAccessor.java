/*
 * Assigns a ChatAdapter's injected image loader and session directly; a session set after
 * construction does not change the stored user id.
 */
package app.chat2;

import app.image.ImageLoader;
import app.session.UserSession;

public final class ChatAdapterAccessor {
    public static void setImageLoader(ChatAdapter adapter, ImageLoader imageLoader) {
        adapter.imageLoader = imageLoader;
    }

    public static void setSession(ChatAdapter adapter, UserSession session) {
        adapter.session = session;
    }
}
