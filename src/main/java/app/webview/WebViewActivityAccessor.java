/*
 * Static setters that put dependencies into package-visible fields of a WebViewActivity. Some
 * setter names do not match the field they write, so the comments on each method name the field.
 */
package app.webview;

import jobqueue.JobQueue;

import com.google.gson.Gson;

import de.lorletec.ui.webview.WebViewActivity;

import app.core.LocaleManager;
import app.feed2.DeviceUuidFactory;
import app.feed2.WebUrls;

import dagger.Lazy;

public final class WebViewActivityAccessor {

    /**
     * Stores the lazy DeviceUuidFactory in the activity's deviceUuidFactory field.
     */
    public static void setResultListener(WebViewActivity instance, Lazy<DeviceUuidFactory> value) {
        instance.deviceUuidFactory = value;
    }

    public static void setGson(WebViewActivity instance, Gson value) {
        instance.gson = value;
    }

    /**
     * Stores the JobQueue in jobManager.
     */
    public static void setClient(WebViewActivity instance, JobQueue value) {
        instance.jobManager = value;
    }

    /**
     * Stores the LocaleManager in language.
     */
    public static void setHandler(WebViewActivity instance, LocaleManager value) {
        instance.language = value;
    }

    /**
     * Stores the WebUrls in webUtils.
     */
    public static void setSettingsHelper(WebViewActivity instance, WebUrls value) {
        instance.webUtils = value;
    }
}
