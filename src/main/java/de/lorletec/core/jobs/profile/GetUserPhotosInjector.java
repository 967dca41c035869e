/*
 * Two setters fill a GetUserPhotos job's date formatter and profile service fields; each is
 * assigned independently, so callers must invoke both.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;
import app.feed2.CustomDateFormatter;

public final class GetUserPhotosInjector {

    public static void injectPrettyTime(GetUserPhotos object, CustomDateFormatter value) {
        object.prettyTime = value;
    }

    public static void injectProfileService(GetUserPhotos object, ProfileService value) {
        object.profileService = value;
    }
}
