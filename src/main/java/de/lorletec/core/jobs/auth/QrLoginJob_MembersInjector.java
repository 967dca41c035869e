package de.lorletec.core.jobs.auth;

import de.lorletec.core.api.interfaces.AuthApi;

/**
 * Sets the @Inject fields of QrLoginJob, which are not public: this class shares their package.
 */
public final class QrLoginJob_MembersInjector {

    public static void injectApi(QrLoginJob instance, AuthApi api) {
        instance.api = api;
    }
}
