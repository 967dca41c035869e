/*
 * Static tracking hooks for launch, lifecycle, error, login, logout, share and purchase events,
 * all with empty bodies, so calls to them have no effect and any argument, null included, is
 * accepted.
 */
package app.core;

import java.util.Set;

public final class NoOpTracker {

    public static void trackLaunch(ThemeColors.Holder app) {
    }

    public static void trackResume(ThemeColors.Holder app) {
    }

    public static void trackPause(ThemeColors.Holder app) {
    }

    public static void trackStop(ThemeColors.Holder app) {
    }

    public static void trackError(ThemeColors.Holder app, Set errors) {
    }

    public static void trackDestroy(ThemeColors.Holder app) {
    }

    public static void trackLogin(ThemeColors.Holder app) {
    }

    public static void trackLogout(ThemeColors.Holder app) {
    }

    public static void trackShare(ThemeColors.Holder app) {
    }

    public static void trackPurchase(ThemeColors.Holder app) {
    }
}
