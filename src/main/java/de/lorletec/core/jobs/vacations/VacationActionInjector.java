/*
 * Sets the ProfileApi that VacationActionJob calls for its membership action, by writing the job's
 * field directly.
 */
package de.lorletec.core.jobs.vacations;

import de.lorletec.core.api.interfaces.ProfileApi;

public final class VacationActionInjector {
    public static void injectProfileApi(final VacationActionJob object,
        final ProfileApi value) {
        object.profileApi = value;
    }

}
