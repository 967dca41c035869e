package de.lorletec.core.jobs.event;

import de.lorletec.core.api.service.MibenixService;

/**
 * Sets the @Inject fields of GetMibenixJob, which are not public: this class shares their package.
 */
public final class GetMibenixJob_MembersInjector {

    public static void injectMibenixService(GetMibenixJob instance, MibenixService mibenixService) {
        instance.mibenixService = mibenixService;
    }
}
