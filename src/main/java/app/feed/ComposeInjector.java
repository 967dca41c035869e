/*
 * Static setters that assign collaborators straight into the package-visible fields of
 * WoymComposeFragment. Each method only assigns, so those fields stay null until the matching
 * setter has run.
 */
package app.feed;

import app.session.UserSession;

import jobqueue.JobQueue;

import app.image.ImageLoader;

import app.session.UserSession;

import app.core.ThemeColors;

import org.greenrobot.eventbus.EventBus;

public final class ComposeInjector {
    public static void setEventBus(WoymComposeFragment fragment, EventBus object) {
        fragment.eventBus = object;
    }

    public static void setThemeColors(WoymComposeFragment fragment, ThemeColors object) {
        fragment.themeColors = object;
    }

    public static void setImageLoader(WoymComposeFragment fragment, ImageLoader object) {
        fragment.imageLoader = object;
    }

    public static void setJobQueue(WoymComposeFragment fragment, JobQueue object) {
        fragment.jobQueue = object;
    }

    public static void setUserSession(WoymComposeFragment fragment, UserSession object) {
        fragment.userSession = object;
    }

    /**
     * Takes the same UserSession type as setUserSession but fills the separate accountManager
     * field, which the fragment reads for the signed-in profile's avatar and username.
     */
    public static void setAccountManager(WoymComposeFragment fragment, UserSession object) {
        fragment.accountManager = object;
    }
}
