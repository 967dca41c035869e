/*
 * Reads or changes profile events through ProfileService, with the params' action code choosing
 * the call. Codes 0 and 1 load a page of events and return it; codes 2 to 4 create, update or
 * delete an event on the "me" profile and return null. The locale param carries a profile id for
 * reads but an event id for update and delete.
 */
package de.lorletec.core.jobs.profile;

import app.network.PermissionCheck;
import app.ui.EmptyUtils;
import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.user.ProfileEvent;
import core.requests.ProfileEventsRequest;

import java.util.List;

public class ProfileNewsJob extends BaseJob<List<ProfileEvent>> {

    NewsService newsService;
    ProfileService api;

    public ProfileNewsJob(ProfileEventParams jobParams) {
        super(jobParams);
    }

    @Override
    protected PermissionCheck<List<ProfileEvent>> createResultHolder() {
        ProfileEventsRequest r = new ProfileEventsRequest(page, eventId);
        // The request's mode field carries the action code (0 to 4).
        r.mode = ((ProfileEventParams) jobParams).action;
        return r;
    }

    @Override
    protected List<ProfileEvent> loadResult() {
        String profileId;
        switch (((ProfileEventParams) jobParams).action) {
            case 0:
            case 1:
                // An empty locale falls back to the literal "me"; page and limit come straight
                // from the params.
                profileId = EmptyUtils.isEmpty(jobParams.locale) ? "me" : jobParams.locale;
                return api.getProfileEvents(profileId, jobParams.page, jobParams.limit);
            case 2:
                api.createProfileEvent("me", ((ProfileEventParams) jobParams).event);
                break;
            case 3:
                // Here locale is the id of the event to change and body is the patch sent
                // unchanged.
                api.updateProfileEvent("me", jobParams.locale, jobParams.body);
                break;
            case 4:
                api.deleteProfileEvent("me", jobParams.locale);
                break;
        }
        return null;
    }

    public static class ProfileEventParams extends JobParams {
        /**
         * 0, 1 -- get profile events;
         * 2 -- create profile event;
         * 3 -- update profile event;
         * 4 -- delete profile event;
         */
        public int action;
        /**
         * Event payload, read only by action 2.
         */
        public ProfileEvent event;

        @Override
        public ProfileNewsJob build() {
            return new ProfileNewsJob(this);
        }
    }
}
