/*
 * Static setters that assign CalculateLinkJob's package-private injected fields. loadResult reads
 * both api and language, so both must be assigned before it runs.
 */
package de.lorletec.core.jobs.calculate;

import de.lorletec.core.api.interfaces.ProfileApi;

import app.core.LocaleManager;

/**
 * Generated class for {@link CalculateLinkJob} to populate @Inject
 */
public final class CalculateLinkJobInjector {

    public static void setApi(CalculateLinkJob instance, ProfileApi api) {
        instance.api = api;
    }

    public static void setLanguage(CalculateLinkJob instance, LocaleManager language) {
        instance.language = language;
    }
}
