/*
 * Deletes the profile resource named by a ProfileRequest through the profile service; the result
 * holder is built from the same request's API type and id.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import app.network.PermissionCheck;
import core.requests.ResourceActionRequest;

import javax.inject.Inject;

public class ProfileDeleteJob extends BaseJob<Void> {

    private final ProfileApi.ProfileRequest profileRequest;

    @Inject
    protected transient ProfileService profileService;

    public ProfileDeleteJob(ProfileApi.ProfileRequest profileRequest, String eventId) {
        super(eventId);
        this.profileRequest = profileRequest;
    }

    @Override
    protected PermissionCheck<Void> createResultHolder() {
        return new ResourceActionRequest(profileRequest.profileApiType, profileRequest.profileId, eventId);
    }

    @Override
    protected Void loadResult() {
        // The delete returns nothing to pass on, and the Void result type admits only null.
        profileService.delete(profileRequest);
        return null;
    }
}
