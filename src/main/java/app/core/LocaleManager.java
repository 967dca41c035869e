/*
 * Decides the app language and country from preferences and caller values, publishes them into
 * LorleTecApp static state, and applies the language to Android Contexts. The constructors and
 * updateSettings go through applySettings with the IS_LANGUAGE_ALLOWED and IS_COUNTRY_ALLOWED
 * flags. The static applyLocale(Context) reads the published language and system-language flag
 * back, while wrapContext uses the instance's own language. localizeNames fills display names for
 * country and language lists from string resources.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import de.lorletec.BaseLorleTecApp;
import de.lorletec.LorleTecApp;
import de.lorletec.core.db.model.Country;
import de.lorletec.core.db.model.LanguageModel;
import de.lorletec.core.model.user.CountriesAndLanguages;

import java.util.Locale;

import app.locale.LocaleUtils;

import store.AppPreferences;

import app.ui.EmptyUtils;
import app.ui.EqualityUtils;

/**
 * Holds the language and country choice and copies them into LorleTecApp static state on every
 * applySettings call.
 */
public class LocaleManager {
    public String country;
    public String language;
    /**
     * Boolean.TRUE when no language was chosen and the device default was used, FALSE when one was
     * chosen, null until applySettings runs with language allowed; a disallowed language leaves it
     * as it was.
     */
    public Boolean useSystemLanguage;

    public LocaleManager(AppPreferences userSession) {
        // Only fitness builds load settings here; otherwise both fields start null and nothing is
        // written to LorleTecApp.
        if (BaseLorleTecApp.isFitnessApp()) {
            applySettings(userSession.getBoolean("IS_LANGUAGE_ALLOWED"), userSession.getBoolean("IS_COUNTRY_ALLOWED"), null, null, userSession);
        } else {
            language = null;
            country = null;
        }
    }

    /**
     * deviceLanguage is never read. Returns base unchanged when language is null, when the system
     * language is requested, or when the current locale already has that language.
     */
    public static Context applyLocale(String language, String deviceLanguage, Boolean useSystemLanguage, Context base) {
        // NO SESSION - no locale
        if (language == null) {
            return base;
        }

        // if locale never were set and the current is the device system locale return
        if (Boolean.TRUE.equals(useSystemLanguage)) {
            return base;
        }

        // check locale
        if (Build.VERSION.SDK_INT >= 24) {
            // getLocales exists from API 24; older releases expose a single locale field.
            LocaleList locales = base.getResources().getConfiguration().getLocales();
            if (locales.size() > 0 && EqualityUtils.stringsEqual(locales.get(0).getLanguage(), language)) {
                // already set
                return base;
            }
        } else {
            Locale locale = base.getResources().getConfiguration().locale;
            if (locale != null && EqualityUtils.stringsEqual(locale.getLanguage(), language)) {
                // already set
                return base;
            }
        }

        Locale locale = new Locale(language);
        // setDefault changes the process-wide default locale, not only the returned context.
        Locale.setDefault(locale);
        // Copying the configuration leaves base's own configuration untouched and the caller gets
        // a new Context, e.g. language "fr" on an "en" device yields a French-configured context.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);

        return base.createConfigurationContext(configuration);
    }

    public static Context applyLocale(Context base) {
        // The language comes from getSessionId and the system flag from getHasLocalSettings, which
        // applySettings writes through setSessionId and setHasLocalSettings.
        return applyLocale(LorleTecApp.getSessionId(), LorleTecApp.getLanguageCode(), LorleTecApp.getHasLocalSettings(), base);
    }

    public static void localizeNames(CountriesAndLanguages c, Resources res, Context base) {
        if (base == null || c == null) {
            return;
        }
        String pkg = base.getPackageName();
        if (!EmptyUtils.isEmpty(c.countries)) {
            for (Country cc : c.countries) {
                // Country names use a string resource named exactly after the code, e.g. code "de"
                // looks up string "de"; id 0 means no such resource.
                int id = res.getIdentifier(cc.code, "string", pkg);
                if (id > 0) {
                    try {
                        cc.name = res.getString(id);
                    } catch (Resources.NotFoundException nfe) {
                        cc.name = cc.code;
                    }
                } else {
                    // Without a resource an existing name is kept, and only an empty one falls
                    // back to the code.
                    if (EmptyUtils.isEmpty(cc.name)) {
                        cc.name = cc.code;
                    }
                }
            }
        }
        if (!EmptyUtils.isEmpty(c.languages)) {
            for (LanguageModel cc : c.languages) {
                // Language names use the code plus "_lang", e.g. "en" looks up "en_lang".
                int id = res.getIdentifier(cc.code + "_lang", "string", pkg);
                if (id > 0) {
                    try {
                        cc.name = res.getString(id);
                    } catch (Resources.NotFoundException nfe) {
                        cc.name = cc.code;
                    }
                } else {
                    if (EmptyUtils.isEmpty(cc.name)) {
                        cc.name = cc.code;
                    }
                }
            }
        }
    }

    public String getLanguageOrDefault() {
        if (EmptyUtils.isEmpty(language)) {
            return LocaleUtils.getDefaultLanguage();
        }
        return language;
    }

    public String getLanguageOrEmpty() {
        if (!EmptyUtils.isEmpty("")) {
            return "";
        }

        return language;
    }

    public String getLanguageOrDeviceLanguage() {
        if (!EmptyUtils.isEmpty("")) {
            return "";
        }

        if (EmptyUtils.isEmpty(language)) {
            // An empty chosen language falls back to LorleTecApp.getLanguageCode().
            return LorleTecApp.getLanguageCode();
        }
        return language;

    }

    public void applySettings(boolean canLanguage, boolean canCountry, String lang, String country, AppPreferences prefs) {
        // language / country settings
        if (canLanguage) {
            // An explicit lang wins over the stored LS_LANGUAGE preference; the same holds for
            // country with LS_COUNTRY.
            if (EmptyUtils.isEmpty(lang)) {
                language = prefs.getString("LS_LANGUAGE");
            } else {
                language = lang;
            }

            if (EmptyUtils.isEmpty(language)) {
                // With nothing chosen the device default language is used and flagged, so
                // applyLocale leaves contexts unchanged: empty prefs on a German device give
                // language "de" and useSystemLanguage TRUE.
                language = Locale.getDefault().getLanguage();
                this.useSystemLanguage = Boolean.TRUE;
            } else {
                this.useSystemLanguage = Boolean.FALSE;
            }
        } else {
            language = null;
        }
        if (canCountry) {
            if (EmptyUtils.isEmpty(country)) {
                this.country = prefs.getString("LS_COUNTRY");
            } else {
                this.country = country;
            }
        } else {
            this.country = null;
        }

        // These setters publish the flag, language and country to the static state that
        // applyLocale(Context) reads; they run on every call, also when both permissions are
        // false.
        LorleTecApp.setHasLocalSettings(useSystemLanguage);
        LorleTecApp.setSessionId(this.language);
        LorleTecApp.setPushToken(this.country);
    }

    /**
     * Publishes nulls for language and country but leaves useSystemLanguage and the LorleTecApp
     * flag as they were.
     */
    public void clear() {
        language = null;
        country = null;

        LorleTecApp.setSessionId(null);
        LorleTecApp.setPushToken(null);
    }

    public void updateSettings(AppPreferences userSession, String lang, String country) {
        // Outside fitness builds this wipes language and country and publishes nulls, ignoring
        // lang and country.
        if (!BaseLorleTecApp.isFitnessApp()) {
            applySettings(false, false, null, null, userSession);
        } else {
            applySettings(userSession.getBoolean("IS_LANGUAGE_ALLOWED"), userSession.getBoolean("IS_COUNTRY_ALLOWED"), lang, country, userSession);
        }
    }

    /**
     * Gated by isAnalyticsEnabled and reads a new AppPreferences; when disabled only language is set
     * to null.
     */
    public LocaleManager(Context context) {
        if (BaseLorleTecApp.isAnalyticsEnabled()) {
            AppPreferences userSession = new AppPreferences(context);
            applySettings(userSession.getBoolean("IS_LANGUAGE_ALLOWED"), userSession.getBoolean("IS_COUNTRY_ALLOWED"), null, null, userSession);
        } else {
            language = null;
        }
    }

    public Context wrapContext(Context base, String deviceLanguage, Boolean useSystemLanguage) {


        // Uses the instance field, so it reflects this manager's last applySettings rather than
        // LorleTecApp's static values.
        return applyLocale(language, deviceLanguage, useSystemLanguage, base);
    }
}
