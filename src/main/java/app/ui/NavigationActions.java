/*
 * Static methods that mirror several JsBridge.NavigationCallback methods, each taking the callback
 * plus that method's argument; their bodies do nothing.
 */
package app.ui;

public final class NavigationActions {
    public static void openDownloadLink(JsBridge.NavigationCallback callbacks, String link) {

    }

    public static void navigateTo(JsBridge.NavigationCallback callbacks, String s) {
    }

    public static void startEanScan(JsBridge.NavigationCallback callbacks) {
    }

    public static void setScreensaver(JsBridge.NavigationCallback callbacks, boolean b) {
    }
}
