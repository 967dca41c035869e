/*
 * Fetches the list of blocked user profiles through ProfileService for a given ProfilesRequest,
 * one page per job.
 */
package de.lorletec.core.jobs.profile;

import app.network.PermissionCheck;
import core.requests.ProfileListRequest;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.user.Profile;

import java.util.List;

public class BlockedUsersJob extends BaseJob<List<Profile>> {
    protected transient ProfileService profileService;

    private final ProfileApi.ProfilesRequest request;

    public BlockedUsersJob(ProfileApi.ProfilesRequest request, String eventId) {
        super(eventId);

        this.request = request;
        // The page comes from the request, so the ProfileListRequest result holder carries the
        // same page number that is fetched.
        this.page = request.getPage();
    }

    @Override
    protected PermissionCheck<List<Profile>> createResultHolder() {
        return new ProfileListRequest(page, eventId);
    }

    @Override
    protected List<Profile> loadResult() {
        return profileService.blockedUsers(request);
    }
}
