/*
 * Returns how many photos the user with the given id has, asking the profile service; the count is
 * held by a CountRequest keyed by event id.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import app.network.PermissionCheck;
import core.requests.CountRequest;
import app.ui.EmptyUtils;

import javax.inject.Inject;

public class UserPhotoCountJob extends BaseJob<Integer> {

    @Inject
    protected transient ProfileService profileService;

    private final String id;

    public UserPhotoCountJob(String id, String sourceId) {
        super(sourceId);
        this.id = id;
    }

    @Override
    protected PermissionCheck<Integer> createResultHolder() {
        return new CountRequest(eventId);
    }

    @Override
    protected Integer loadResult() {
        // An empty id returns 0 without any service call.
        if (EmptyUtils.isEmpty(id)) return 0;
        return profileService.countUserPhotos(id);
    }
}
