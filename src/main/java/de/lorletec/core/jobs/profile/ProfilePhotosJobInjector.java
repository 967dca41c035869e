/*
 * Writes the given profile service into a DataExportJob's profileService field.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;

public final class ProfilePhotosJobInjector {

    public static void inject(DataExportJob object, ProfileService value) {
        object.profileService = value;
    }
}
