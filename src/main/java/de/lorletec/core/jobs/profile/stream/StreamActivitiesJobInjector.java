/*
 * Static setters fill the package-private fields of StreamActivitiesJob, which only code in this
 * package can reach.
 */
package de.lorletec.core.jobs.profile.stream;

import app.feed2.CustomDateFormatter;
import de.lorletec.core.api.service.ProfileService;

/**
 * Fills StreamActivitiesJob's dependency fields; loadResult reads both.
 */
public final class StreamActivitiesJobInjector {
    public static void setProfileService(StreamActivitiesJob target, ProfileService profileService) {
        target.profileService = profileService;
    }

    /**
     * loadResult passes this formatter on to StreamItem.fromList, or null if it was never set.
     */
    public static void setDateFormatter(StreamActivitiesJob target, CustomDateFormatter dateFormatter) {
        target.dateFormatter = dateFormatter;
    }
}
