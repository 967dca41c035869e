package de.lorletec.core.jobs.profile;

import app.network.PermissionCheck;
import app.ui.EmptyUtils;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.user.Profile;
import core.requests.ProfileListByNameRequest;

import java.util.List;

/**
 * Job to get friends of a user
 */

public class FriendsJob extends BaseJob<List<Profile>> {

    ProfileApi profileService;

    /**
     * Set once in the constructor and may be null.
     */
    private final String query;

    /**
     * Creates the job
     * @param query search query
     * @param eventID id of the event to identify the job for result checks
     */
    public FriendsJob(String query, String eventID) {
        super(eventID);
        this.query = query;
    }

    @Override
    protected PermissionCheck<List<Profile>> createResultHolder() {
        return new ProfileListByNameRequest(eventId);
    }

    @Override
    protected List<Profile> loadResult() {
        // A null or empty query lists all friends unfiltered. Otherwise the query is sent with the
        // field list username,first_name,last_name.
        if (EmptyUtils.isEmpty(query)) {
            return profileService.queryFriends(null, null).data;
        } else {
            return profileService.queryFriends(query, "username,first_name,last_name").data;
        }
    }

}
