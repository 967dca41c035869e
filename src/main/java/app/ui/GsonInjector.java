package app.ui;

/**
 * Provide Gson object to JsBridge
 */
public final class GsonInjector {

    /**
     * Until this runs, JsBridge skips goto and download-link events.
     */
    public static void injectGson(JsBridge mBridge,com.google.gson.Gson mGson){
        mBridge.gson = mGson;
    }
}
