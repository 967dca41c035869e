/*
 * Assigns each collaborator a ConversationAdapter needs directly to its package-visible field, one
 * static method per field, with no checks or ordering between them.
 */
package de.lorletec.ui.messages.adapters;

import app.core.ThemeColors;
import app.image.ImageLoader;
import app.format.EventDateFormatter;
import app.session.UserSession;

/**
 * Static-only helper, so the adapter's fields must be visible within this package.
 */
public final class ConversationAdapterInjector {
    public static void injectFeatureFlags(ConversationAdapter adapter, ThemeColors featureFlags) {
        adapter.featureFlags = featureFlags;
    }

    public static void injectImageLoader(ConversationAdapter adapter, ImageLoader imageLoader) {
        adapter.imageLoader = imageLoader;
    }

    public static void injectUserSession(ConversationAdapter adapter, UserSession userSession) {
        adapter.userSession = userSession;
    }

    public static void injectDateFormatter(ConversationAdapter adapter, EventDateFormatter dateFormatter) {
        adapter.dateFormatter = dateFormatter;
    }
}
