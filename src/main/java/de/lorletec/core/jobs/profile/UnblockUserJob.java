/*
 * Unblocks one profile. loadResult asks the profile service to unblock it, passes the returned
 * tags to the session user profile's setBlocking with both flags true, and returns the same tags.
 * The TagListRequest result holder carries eventId and the unblocked profile id. profileService
 * and settings are assigned by UnblockUserJobInjector.
 */
package de.lorletec.core.jobs.profile;

import app.network.PermissionCheck;
import app.session.UserSession;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import core.requests.TagListRequest;

import java.util.List;

public class UnblockUserJob extends BaseJob<List<String>> {

    ProfileService profileService;
    UserSession settings;

    private String blockedProfileId;

    public UnblockUserJob(String blockedProfileId, String loginToken) {
        super(loginToken);
        this.blockedProfileId = blockedProfileId;
    }

    @Override
    protected PermissionCheck<List<String>> createResultHolder() {
        return new TagListRequest(eventId, blockedProfileId);
    }

    @Override
    protected List<String> loadResult() {
        List<String> tags = profileService.unblockUser(blockedProfileId);
        settings.getUserProfile().setBlocking(tags, true, true);
        return tags;
    }
}
