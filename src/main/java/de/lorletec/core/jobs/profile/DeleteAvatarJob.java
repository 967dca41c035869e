/*
 * Deletes the user's avatar as a background job. loadResult calls the profile service and returns
 * null. The VoidRequest result holder is keyed by the job's eventId.
 */
package de.lorletec.core.jobs.profile;

import app.session.UserSession;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import app.network.PermissionCheck;
import core.requests.VoidRequest;

public class DeleteAvatarJob extends BaseJob<Void> {

    /**
     * Assigned from outside by DeleteAvatarJobInjector; loadResult calls it directly, so it must
     * be set before the job runs.
     */
    ProfileService profileService;
    UserSession settings;

    @Override
    protected PermissionCheck<Void> createResultHolder() {
        return new VoidRequest(eventId);
    }

    @Override
    protected Void loadResult() {
        profileService.deleteAvatar();
        return null;
    }
}
