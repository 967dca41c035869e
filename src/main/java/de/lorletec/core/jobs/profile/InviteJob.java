/*
 * Sends one invitation of the given InviteType to the profile profileId and returns the
 * UserActivity the profile service gives back. The InviteRequest result holder carries the same
 * type plus the eventId. profileService is transient and must be assigned by InviteJobInjector
 * before loadResult runs.
 */
package de.lorletec.core.jobs.profile;

import app.network.PermissionCheck;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.type.InviteType;
import de.lorletec.core.model.useractivity.UserActivity;
import core.requests.InviteRequest;

public class InviteJob extends BaseJob<UserActivity> {

    protected transient ProfileService profileService;
    private InviteType type;
    private String profileId;

    public InviteJob(String profileId, InviteType type, String eventId) {
        super(eventId);
        this.profileId = profileId;
        this.type = type;
    }

    @Override
    protected PermissionCheck<UserActivity> createResultHolder() {
        return new InviteRequest(type, eventId);
    }

    @Override
    protected UserActivity loadResult() {
        return profileService.invite(profileId, type);
    }
}
