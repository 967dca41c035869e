package de.lorletec.core.jobs.profile;

import app.network.PermissionCheck;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import core.requests.ProfileSearchRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Job to load the distinct owners of user activities
 */

@SuppressWarnings("unused")
public class ActivityProfilesJob extends BaseJob<List<Profile>> {

    private final ActivityApi.ActivityRequest activityRequest;

    /**
     * Transient. ActivityInjector sets it again, since serialization does not keep it.
     */
    protected transient ActivityService activityService;

    /**
     * Creates the job
     *
     * @param activityRequest request settings
     * @param page            page of the result
     * @param limit           limit per result page
     * @param eventId         id of the event to identify the job for result checks
     */
    public ActivityProfilesJob(ActivityApi.ActivityRequest activityRequest, Integer page, Integer limit, String eventId) {
        super(page, limit, eventId);
        this.activityRequest = activityRequest;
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
        // Paging applies to activities, not profiles, so a page can yield fewer profiles than
        // limit, or none.
        List<UserActivity> list = activityService.getListWithFlags(activityRequest, page, limit);
        List<Profile> profiles = new ArrayList<>();
        // Activities without an owner are skipped. contains relies on Profile.equals to drop
        // repeated owners, which keeps the order in which owners first appear.
        for (UserActivity a : list) {
            if (a.getReferences().getOwner() != null) {
                if (!profiles.contains(a.getReferences().getOwner())) {
                    profiles.add(a.getReferences().getOwner());
                }
            }
        }
        return profiles;
    }
}
