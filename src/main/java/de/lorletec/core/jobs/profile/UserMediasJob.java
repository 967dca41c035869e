/*
 * Loads a page of media activities from the profile service, taking every query argument from the
 * params built by newParams. The params subclass adds no fields, so locale, search, persist, place
 * id, page and limit all come from the base JobParams.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.useractivity.UserActivity;
import app.network.PermissionCheck;
import core.requests.UserActivityFeedRequest;

import java.util.List;

import javax.inject.Inject;

public class UserMediasJob extends BaseJob<List<UserActivity>> {

    public static UserMediasJobParams newParams(String sourceId) {
        return new UserMediasJobParams(sourceId);
    }

    public static class UserMediasJobParams extends JobParams {

        public UserMediasJobParams(String sourceId) {
            super(sourceId);
        }

        @Override
        public UserMediasJob build() {
            return new UserMediasJob(this);
        }
    }

    @Inject
    ProfileService profileService;

    public UserMediasJob(UserMediasJobParams jobParams) {
        super(jobParams);
    }

    @Override
    protected PermissionCheck<List<UserActivity>> createResultHolder() {
        // Reads the job's page field, while loadResult reads the page stored in the params.
        return new UserActivityFeedRequest(page, eventId);
    }

    @Override
    protected List<UserActivity> loadResult() {
        final JobParams p = jobParams;
        return profileService.getUserMedias(p.locale, p.search, p.persist, p.placeId, p.page, p.limit);
    }
}
