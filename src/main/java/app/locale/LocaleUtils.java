/*
 * Resolves which UI language the app uses and applies it to contexts and resources. The saved
 * choice lives in the "new_prefs" preferences under "LS_LANGUAGE". getSavedLanguage reads it only
 * when "IS_LANGUAGE_ALLOWED" is set; otherwise it falls back to getDefaultLanguage, which prefers
 * the phone language if supported, then a build config value, then "en". applySavedLanguage and
 * getLocalizedResources copy the current Configuration, set the target locale on the copy and
 * return a derived context or its resources.
 */
package app.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

import app.ui.BuildConfigReader;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;

/**
 * Various utility methods for localization
 */
public class LocaleUtils {

    /**
     * Codes are compared exactly with Locale.getLanguage(), so a phone set to any region of "de"
     * still matches "de".
     */
    private static final String[] SUPPORTED_LANGUAGES = {
            "de", "en", "nl", "es", "it", "pl",
            "sv", "cs", "ro"
    };

    /**
     * Get phone default language.
     * It will return default language if phone language is not supported
     *
     * @return default language
     */
    public static String getDefaultLanguage() {
        String phoneLanguage = Locale.getDefault().getLanguage();

        for (String supportedLanguage : SUPPORTED_LANGUAGES) {
            if (supportedLanguage.equals(phoneLanguage)) {
                return supportedLanguage;
            }
        }

        // Fallback for an unsupported phone language such as "fr": the DEFAULT_LANGUAGE build
        // config value if it is non-empty, else "en".
        String id = BuildConfigReader.getBuildConfigValue("DEFAULT_LANGUAGE");
        return !EmptyUtils.isEmpty(id) ? id : "en";
    }

    /**
     * Get the language saved in preferences, or the default language if none is saved
     */
    public static String getSavedLanguage(Context context) {
        String savedLanguage = null;
        try {

            SharedPreferences prefs = context.getSharedPreferences("new_prefs", Context.MODE_PRIVATE);
            if (prefs != null) {
                // Without this flag the stored language is ignored and the default applies.
                boolean isLanguageAllowed = prefs.getBoolean("IS_LANGUAGE_ALLOWED", false);
                if (isLanguageAllowed) {
                    savedLanguage = prefs.getString("LS_LANGUAGE", "");
                }
            }

            if (EmptyUtils.isEmpty(savedLanguage)) {
                savedLanguage = getDefaultLanguage();
            }
        } catch (Throwable t) {
            // Any failure is only logged; if it happens before the fallback step, null is
            // returned.
            t.printStackTrace();
        }

        return savedLanguage;
    }

    /**
     * Apply saved language to {@link Context}
     *
     * @return new context
     */
    public static Context applySavedLanguage(Context base) {
        try {

            SharedPreferences prefs = base.getSharedPreferences("new_prefs", Context.MODE_PRIVATE);
            if (prefs != null) {

                // Unlike getSavedLanguage, this ignores IS_LANGUAGE_ALLOWED; an absent or empty
                // value leaves the context unchanged.
                if (prefs.contains("LS_LANGUAGE")) {

                    String languageName = prefs.getString("LS_LANGUAGE", "");
                    if (!EmptyUtils.isEmpty(languageName)) {

                        Locale locale = new Locale(languageName);
                        // This also changes the process-wide default locale, which
                        // getDefaultLanguage later reads.
                        Locale.setDefault(locale);

                        Resources res = base.getResources();
                        Configuration config = new Configuration(res.getConfiguration());

                        config.setLocale(locale);
                        base = base.createConfigurationContext(config);
                    }
                }
            }
        } catch (Exception e) {
        }

        // On any exception the original context is returned, because failures are silently
        // swallowed.
        return base;
    }

    /**
     * Get resources with applied configuration in given locale
     */
    public static Resources getLocalizedResources(String lang, Context c) {
        if (EmptyUtils.isEmpty(lang)) {
            return c.getResources();
        }

        // If the context's primary locale already has the requested language, its own resources
        // are returned without building a new configuration; API 24 and later read the first
        // LocaleList entry, older versions read the deprecated locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = c.getResources().getConfiguration().getLocales();
            if (locales.size() > 0) {
                if (EqualityUtils.stringsEqual(locales.get(0).getLanguage(), lang)) {
                    return c.getResources();
                }
            }
        } else {
            Locale deviceLocale = c.getResources().getConfiguration().locale;
            if (deviceLocale != null) {
                if (EqualityUtils.stringsEqual(deviceLocale.getLanguage(), lang)) {
                    return c.getResources();
                }
            }
        }

        Configuration conf = new Configuration(c.getResources().getConfiguration());
        final Locale locale = new Locale(lang);
        conf.setLocale(locale);
        return c.createConfigurationContext(conf).getResources();
    }
}
