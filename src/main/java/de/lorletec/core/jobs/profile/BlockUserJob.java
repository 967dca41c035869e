/*
 * Blocks another profile through the profile service, then stores the returned list of blocked ids
 * in the session's user profile and returns that same list as the job result, which is delivered
 * through a string-list request holder keyed by the event id.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import app.network.PermissionCheck;
import core.requests.StringListRequest;
import app.session.UserSession;

import java.util.List;

public class BlockUserJob extends BaseJob<List<String>> {

    ProfileService profileService;

    UserSession settings;

    private final String blockedProfileId;

    public BlockUserJob(String blockedProfileId, String id) {
        super(id);
        this.blockedProfileId = blockedProfileId;
    }

    @Override
    protected PermissionCheck<List<String>> createResultHolder() {
        return new StringListRequest(eventId);
    }

    @Override
    protected List<String> loadResult() {
        List<String> blocked = profileService.blockUser(blockedProfileId);
        settings.getUserProfile().setBlocking(blocked, true, true);
        return blocked;
    }

}
