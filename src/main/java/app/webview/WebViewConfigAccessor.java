/*
 * Static setters that put a Gson instance and WebUrls into a WebViewFragment's package-visible
 * fields.
 */
package app.webview;

import app.feed2.WebUrls;

import com.google.gson.Gson;

import de.lorletec.ui.webview.WebViewFragment;

public final class WebViewConfigAccessor {

    public static void setGson(WebViewFragment instance, Gson value) {
        instance.gson = value;
    }

    public static void setSettingsHelper(WebViewFragment instance, WebUrls value) {
        instance.webUtils = value;
    }
}
