/*
 * Static setters that assign an ImageLoader, a UserSession and an EventDateFormatter to fields of
 * a CommentsAdapter. Each one writes its field directly, so calling it again replaces the earlier
 * value.
 */
package de.lorletec.ui.comments;

import app.format.EventDateFormatter;

import app.image.ImageLoader;

import app.session.UserSession;

public final class CommentsAdapterInjector {
    public static void injectImageLoader(CommentsAdapter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectSession(CommentsAdapter instance, UserSession session) {
        instance.userSession = session;
    }

    public static void injectDateFormatter(CommentsAdapter instance, EventDateFormatter dateFormatter) {
        instance.dateFormatter = dateFormatter;
    }
}
