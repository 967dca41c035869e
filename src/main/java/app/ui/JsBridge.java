/*
 * Connects a web page in a WebView with native code in both directions. Native events go out
 * through sendEvent, which loads a javascript: URL calling window.ZFNMobile.toWeb with an escaped
 * event name and optional data; the Bridge overrides use it for beacon and heart-rate updates. The
 * page calls toMobile with a key and data, and its switch hands each known key to the
 * NavigationCallback or, when set, to the BeaconCallback. The gson field starts null and must be
 * assigned from outside before fromJson, toJson or the JSON-carrying keys work.
 */
package app.ui;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.callback.Bridge;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;

public class JsBridge implements Bridge {
    public static final String EAN_FOUND = "ean-found";
    public static final String EAN_SCAN_START = "ean-scan-start";
    public static final String EVENT_BEACON_FOUND = "beacon-found";
    public static final String EVENT_BEACON_SEARCH_START = "beacon-search-start";
    public static final String EVENT_BEACON_SEARCH_STOP = "beacon-search-stop";
    public static final String EVENT_BEACON_TRACK_COUNT = "beacon-track-count";
    public static final String EVENT_BEACON_TRACK_DATA = "beacon-track-data";
    public static final String EVENT_BEACON_TRACK_START = "beacon-track-start";
    public static final String EVENT_BEACON_TRACK_STOP = "beacon-track-stop";
    public static final String EVENT_GOTO = "goto";
    public static final String EVENT_HR_UPDATE = "heart-rate";
    public static final String EVENT_SS_START = "screensaver-start";
    public static final String EVENT_SS_STOP = "screensaver-stop";
    /**
     * Same name as the object that the scripts built in sendEvent call, window.ZFNMobile.
     */
    public static final String JS_INTERFACE_NAME = "ZFNMobile";
    public static final String OPEN_DOWNLOAD_LINK = "open-download-link";
    public static final String OPEN_LOGIN = "open-login";
    public static final String OPEN_PAY = "open-pay-link";
    public static final String QR_SCAN_START = "qr-scan-start";

    /**
     * WebView that receives the JavaScript events
     **/
    private final WebView webView;
    /**
     * GSON object used for the bridge payloads
     **/
    public com.google.gson.Gson gson;
    /**
     * BLE callbacks
     */
    private BeaconCallback beaconsCallbacks;
    /**
     * Navigation callbacks
     */
    private NavigationCallback navigationCallback;

    /**
     * Beacon callbacks start unset, so beacon keys from the page are ignored until
     * setBeaconsJsCallbacks is called.
     */
    public JsBridge(WebView webView, NavigationCallback navigationCallback) {
        this.navigationCallback = navigationCallback;
        this.webView = webView;
    }

    /**
     * Passes null data, which sendEvent treats the same as empty data.
     */
    private void sendSimpleEvent(String eventName) {
        this.sendEvent(eventName, null);
    }

    @Override
    public void beaconFound(String trackString) {
        this.sendEvent(EVENT_BEACON_FOUND, trackString);
    }

    @Override
    public void beaconTrackData(String trackString) {
        this.sendEvent(EVENT_BEACON_TRACK_DATA, trackString);
    }

    @Override
    public void beaconTrackEvent() {
        // Sent with no data, so the page receives only the event name.
        this.sendSimpleEvent(EVENT_BEACON_TRACK_COUNT);
    }

    @Override
    public <T> T fromJson(String json, Type classOfT) {
        // Needs gson to be assigned first, because it is null after construction.
        return gson.fromJson(json, classOfT);
    }

    @Override
    public void onHrUpdate(float hrValue) {
        // Locale.ROOT keeps a dot as the decimal separator so the payload stays valid JSON; 72.46f
        // becomes {"rate":72.5}.
        this.sendEvent(EVENT_HR_UPDATE, String.format(Locale.ROOT, "{\"rate\":%.1f}", hrValue));
    }

    /**
     * Call Javascript
     *
     * @param eventName event name
     */
    public void sendEvent(String eventName, String data) {
        // Null or empty data sends the event name alone, so toWeb then gets one argument instead
        // of two.
        if (EmptyUtils.isEmpty(data)) {
            webView.loadUrl(String.format("javascript:window.ZFNMobile.toWeb('%s');", escapeJs(eventName)));
        } else {
            webView.loadUrl(String.format("javascript:window.ZFNMobile.toWeb('%s','%s');", escapeJs(eventName), escapeJs(data)));
        }
    }

    /**
     * Escapes a value so it stays inside a single-quoted JavaScript string literal
     */
    private static String escapeJs(String value) {
        if (value == null) return null;
        // Backslashes must be doubled first; if done later, the backslashes added before quotes
        // and for newlines would be doubled too. Example: it's becomes it\'s.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * Null is allowed and turns the beacon keys into no-ops.
     */
    public void setBeaconsJsCallbacks(BeaconCallback beaconsCallbacks) {
        this.beaconsCallbacks = beaconsCallbacks;
    }

    /**
     * Replaces the callback given to the constructor; passing null makes toMobile ignore every
     * key.
     */
    public void setNavigationCallback(NavigationCallback navigationCallback) {
        this.navigationCallback = navigationCallback;
    }

    @Override
    public String toJson(Object o) {
        return gson.toJson(o);
    }

    /**
     * WebView calls JavascriptInterface methods on a background thread, so every callback below
     * runs off the UI thread.
     */
    @JavascriptInterface
    public void toMobile(String key, String data) {
        if (EmptyUtils.isEmpty(key)) {
            return;
        }
        // Without a navigation callback every key is dropped, including the beacon keys.
        if (navigationCallback == null) {
            return;
        }
        // Keys are matched against the string constants above with String equality.
        switch (key) {
            case QR_SCAN_START:
                navigationCallback.startQrScan(data);
                break;
            case EAN_SCAN_START:
                navigationCallback.startEanScan();
                break;
            case EVENT_BEACON_TRACK_START:
                if (beaconsCallbacks != null)
                    beaconsCallbacks.startBeaconTracking();
                break;
            case EVENT_BEACON_TRACK_STOP:
                if (beaconsCallbacks != null)
                    beaconsCallbacks.stopBeaconTracking();
                break;
            case EVENT_BEACON_SEARCH_START:
                if (beaconsCallbacks != null)
                    beaconsCallbacks.startBeaconSearch(data);
                break;
            case EVENT_BEACON_SEARCH_STOP:
                if (beaconsCallbacks != null)
                    beaconsCallbacks.stopBeaconSearch();
                break;
            case OPEN_PAY:
                navigationCallback.openPayLink(data);
                break;
            case OPEN_LOGIN:
                navigationCallback.openLogin();
                break;
            case EVENT_GOTO:
                // data is a JSON object such as {"page":"home"}, which leads to
                // navigateTo("home"); a missing or empty page entry does nothing.
                if (EmptyUtils.isEmpty(data) || gson == null)
                    break;
                HashMap<String, String> map = gson.fromJson(data, new com.google.gson.reflect.TypeToken<HashMap<String, String>>() {
                }.getType());
                if (!EmptyUtils.isEmpty(map)) {
                    String gotoLink = map.get("page");
                    if (!EmptyUtils.isEmpty(gotoLink))
                        navigationCallback.navigateTo(gotoLink);
                }
                break;
            case OPEN_DOWNLOAD_LINK:
                if (EmptyUtils.isEmpty(data) || gson == null)
                    break;
                // Works like goto, but the value under "link" goes to openDownloadLink.
                HashMap<String, String> mapLink = gson.fromJson(data, new com.google.gson.reflect.TypeToken<HashMap<String, String>>() {
                }.getType());
                if (!EmptyUtils.isEmpty(mapLink)) {
                    String gotoLink = mapLink.get("link");
                    if (!EmptyUtils.isEmpty(gotoLink))
                        navigationCallback.openDownloadLink(gotoLink);
                }
                break;
            case EVENT_SS_START:
                // Screensaver start is forwarded to both callbacks, to the beacon one only when it
                // is set.
                navigationCallback.setScreensaver(true);
                if (beaconsCallbacks != null)
                    beaconsCallbacks.setScreensaver(true);
                break;
            case EVENT_SS_STOP:
                navigationCallback.setScreensaver(false);
                if (beaconsCallbacks != null)
                    beaconsCallbacks.setScreensaver(false);
                break;
            // Unknown keys are ignored without any response.
            default:
                break;
        }
    }

    /**
     * Callbacks for BLE functionality
     */
    public interface BeaconCallback {

        void startBeaconTracking();

        void stopBeaconTracking();

        void startBeaconSearch(String data);

        void stopBeaconSearch();

        void setScreensaver(boolean enable);
    }

    /**
     * Callbacks for Navigation functionality
     */
    public interface NavigationCallback {

        void startQrScan(String data);

        void startEanScan();

        void openPayLink(String data);

        void openDownloadLink(String link);

        void openLogin();

        void setScreensaver(boolean enable);

        void navigateTo(String page);
    }
}
