package de.lorletec.ui.messages.adapters;

import app.core.ThemeColors;
import image.ImageLoader;
import dates.EventDateFormatter;
import session.UserSession;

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
