/*
 * Static setters that assign VerifySubscriptionJob's package-private injected fields. loadResult
 * reads both api and language, so both must be assigned before it runs.
 */
package de.lorletec.core.jobs.calculate;

import de.lorletec.core.api.interfaces.ProfileApi;

import app.core.LocaleManager;

/**
 * Generated class for {@link VerifySubscriptionJob} to populate @Inject
 */
public final class VerifySubscriptionJobInjector {

    public static void setApi(VerifySubscriptionJob instance, ProfileApi api) {
        instance.api = api;
    }

    public static void setLanguage(VerifySubscriptionJob instance, LocaleManager language) {
        instance.language = language;
    }
}
