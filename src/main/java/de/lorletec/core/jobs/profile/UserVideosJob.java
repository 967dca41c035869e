/*
 * Loads one page of a profile's videos as activities from the profile service.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;
import app.network.PermissionCheck;
import core.requests.UserActivityHistoryRequest;

import java.util.List;

import javax.inject.Inject;

public class UserVideosJob extends BaseJob<List<UserActivity>> {

    @Inject
    protected transient ProfileService profileService;

    private final String profileId;

    public UserVideosJob(String profileId, int page, String sourceId) {
        // The base job receives a fixed limit of 20, but loadResult passes only the profile id and
        // page, so the service decides the page size it uses.
        super(page, 20, sourceId);
        this.profileId = profileId;
    }

    @Override
    protected PermissionCheck<List<UserActivity>> createResultHolder() {
        return new UserActivityHistoryRequest(page, eventId);
    }

    @Override
    protected List<UserActivity> loadResult() {
        return profileService.getUserVideos(profileId, page);
    }
}
