/*
 * Concrete application. Before onCreate, attachBaseContext reads the locale manager's settings
 * into static fields and wraps the base context with them. onConfigurationChanged keeps the
 * language code current, and onCreate starts the beacon manager after the base class has injected
 * its fields.
 */
package de.lorletec;

import android.content.Context;
import android.content.res.Configuration;

import app.auth2.RegisterBaseActivity;

import app.beacon.BleBeaconManager;

import java.util.Locale;

import app.core.LocaleManager;

import okhttp3.OkHttpClient;

import dagger.Lazy;

public class LorleTecApp extends BaseLorleTecApp {
    /**
     * Static, so they can be read without the Application instance; attachBaseContext writes them
     * before onCreate.
     */
    private static String sessionId;
    private static String pushToken;
    private static String languageCode;
    private static Boolean hasLocalSettings;


    protected Lazy<OkHttpClient> okHttpClientProvider;

    public static String getSessionId() {
        return sessionId;
    }

    public static String getPushTokenIfEnabled() {
        // FLAG_C resolves to FALSE, so this returns null whatever token was stored.
        if (AppConfig.FLAG_C) {
            return pushToken;
        }
        return null;
    }

    public static String getLanguageCode() {
        return languageCode;
    }

    public static Boolean getHasLocalSettings() {
        return hasLocalSettings;
    }

    public static void initDependencies(Context context) {
        RegisterBaseActivity.startRegister(context);
    }

    public static void setPushToken(String token) {
        LorleTecApp.pushToken = token;
    }

    public static void setSessionId(String sessionId) {
        LorleTecApp.sessionId = sessionId;
    }


    public static void setHasLocalSettings(Boolean hasLocalSettings) {
        LorleTecApp.hasLocalSettings = hasLocalSettings;
    }

    @Override
    protected void attachBaseContext(Context base) {
        LocaleManager localeManager = new LocaleManager(base);
        setSessionId(localeManager.language);
        setPushToken(localeManager.country);
        languageCode = Locale.getDefault().getLanguage();
        hasLocalSettings = localeManager.useSystemLanguage;

        // The base class receives the locale-wrapped context, so resources read through the app
        // use that language.
        base = localeManager.wrapContext(base, languageCode, hasLocalSettings);
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the language code is refreshed, and the other statics keep their startup values.
        languageCode = Locale.getDefault().getLanguage();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // bleBeaconManager that needs to be initialized at startup
        if (!AppConfig.FLAG_R) {
            // Runs after super.onCreate because preferences is set during injection there. The
            // OkHttpClient behind the Lazy is created on its first get.
            BleBeaconManager.initWithProvider(this, okHttpClientProvider, preferences.getAppPreferences().getPreferences());
        }
    }
}
