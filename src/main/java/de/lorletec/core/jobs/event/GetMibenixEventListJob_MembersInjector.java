package de.lorletec.core.jobs.event;

import de.lorletec.core.api.service.MibenixService;

/**
 * Sets the @Inject fields of GetMibenixEventListJob, which are not public: this class shares their package.
 */
public final class GetMibenixEventListJob_MembersInjector {

    public static void injectMibenixService(GetMibenixEventListJob instance, MibenixService mibenixService) {
        instance.mibenixService = mibenixService;
    }
}
