/*
 * Sets the profile service DataRecord uses to load an invited workout.
 */
package de.lorletec.core.jobs.vacations;

import de.lorletec.core.api.service.ProfileService;

public final class DataRecordInjector {
    public static void injectProfileService(final DataRecord object,
        final ProfileService value) {
        // Must be set before the job runs, since loadResult calls it.
        object.profileService = value;
    }

}
