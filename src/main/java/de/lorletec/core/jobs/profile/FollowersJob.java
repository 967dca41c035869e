package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.user.Profile;
import core.requests.ProfileSearchRequest;
import app.network.PermissionCheck;

import java.util.List;

/**
 * Job for followers of a profile
 */

public class FollowersJob extends BaseJob<List<Profile>> {

    private final ProfileApi.ProfilesRequest request;

    /**
     * Transient. FollowersInjector sets it, since serialization does not keep it.
     */
    protected transient ProfileService profileService;

    /**
     * Creates the job
     * @param request request settings
     * @param eventId id of the event to identify the job for result checks
     */
    public FollowersJob(ProfileApi.ProfilesRequest request, String eventId) {
        super(eventId);
        // The page is taken from the request so the ProfileSearchRequest result holder reports the
        // page that is fetched.
        this.page = request.getPage();
        this.request = request;
    }

    @Override
    protected PermissionCheck<List<Profile>> createResultHolder() {
        return new ProfileSearchRequest(page, eventId);
    }

    /**
     * loads the results data to the result
     */
    @Override
    protected List<Profile> loadResult() {
        return profileService.followers(request);
    }

}
