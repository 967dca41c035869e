/*
 * Fetches, as a list, the followed profiles that the given request selects, through the profile
 * service.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.user.Profile;
import app.network.PermissionCheck;
import core.requests.ProfileSearchRequest;

import java.util.List;

import javax.inject.Inject;

public class FollowingProfilesJob extends BaseJob<List<Profile>> {

    @Inject
    protected transient ProfileService profileService;

    private final ProfileApi.ProfilesRequest request;

    public FollowingProfilesJob(ProfileApi.ProfilesRequest request, String sourceId) {
        super(sourceId);
        // The page is copied from the request into the inherited page field because the
        // one-argument super call does not take it, and createResultHolder reads page to build the
        // search request.
        this.page = request.getPage();
        this.request = request;
    }

    @Override
    protected PermissionCheck<List<Profile>> createResultHolder() {
        return new ProfileSearchRequest(page, eventId);
    }

    @Override
    protected List<Profile> loadResult() {
        return profileService.following(request);
    }
}
