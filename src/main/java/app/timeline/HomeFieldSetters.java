package app.timeline;

import de.lorletec.ui.home.HomeFragment;

import app.settings.AppSettings;
import app.auth.AuthDataStore;

import store.AppPreferences;

import content.loader.HomeFeedPresenter;

import content.loader.ResultStore;
import app.session.UserSession;

import ads.AdManager;

import app.feed2.WebUrls;

/**
 * Static setters that write straight into HomeFragment fields. A setter's name doesn't match the
 * field it writes, e.g. setLoader writes session.
 */
public final class HomeFieldSetters {

    public static void setMediaSource(HomeFragment home, WebUrls value) {
        home.webUrls = value;
    }

    public static void setProfileSource(HomeFragment home, ResultStore value) {
        home.resultStore = value;
    }

    public static void setExtras(HomeFragment home, AppSettings value) {
        home.settings = value;
    }

    public static void setFilter(HomeFragment home, AppPreferences value) {
        home.prefs = value;
    }

    /**
     * Writes the session field, despite the setter's name.
     */
    public static void setLoader(HomeFragment home, UserSession value) {
        home.session = value;
    }

    /**
     * Writes the feedPresenter field, despite the setter's name.
     */
    public static void setPager(HomeFragment home, HomeFeedPresenter value) {
        home.feedPresenter = value;
    }

    public static void setNotifier(HomeFragment home, AuthDataStore value) {
        home.authDataStore = value;
    }

    public static void setStreamSettings(HomeFragment home, AdManager value) {
        home.adManager = value;
    }
}
