/*
 * Returns the number of videos for the given user id through the profile service, passing the id
 * on without an emptiness check. The holder is an UnreadCountRequest keyed by event id.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import app.network.PermissionCheck;
import core.requests.UnreadCountRequest;

import javax.inject.Inject;

public class UserVideoCountJob extends BaseJob<Integer> {

    @Inject
    protected transient ProfileService profileService;

    private final String id;

    public UserVideoCountJob(String id, String sourceId) {
        super(sourceId);
        this.id = id;
    }

    @Override
    protected PermissionCheck<Integer> createResultHolder() {
        return new UnreadCountRequest(eventId);
    }

    @Override
    protected Integer loadResult() {
        return profileService.countUserVideos(id);
    }
}
