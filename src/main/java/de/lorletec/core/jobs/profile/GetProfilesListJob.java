/*
 * Loads a page of profiles filtered by profession, country filter, place and country, forwarding
 * all values from GetProfilesListParams to ProfileService.getProfilesList. The result is wrapped
 * in a ProfileFollowersRequest holding the current page.
 */
package de.lorletec.core.jobs.profile;

import androidx.annotation.Keep;

import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.user.Profile;
import app.network.PermissionCheck;
import core.requests.ProfileFollowersRequest;

import java.util.List;

public class GetProfilesListJob extends BaseJob<List<Profile>> {

    protected ProfileService profileService;

    @Keep
    public GetProfilesListJob(JobParams params) {
        super(params);
    }

    @Override
    protected PermissionCheck<List<Profile>> createResultHolder() {
        return new ProfileFollowersRequest(page, eventId);
    }

    @Override
    protected List<Profile> loadResult() {
        GetProfilesListParams p = (GetProfilesListParams) jobParams;
        // placeId, country, page and limit come from JobParams; only profession and countryFilter
        // are declared in the nested params class.
        return profileService.getProfilesList(p.profession, p.countryFilter, p.placeId, p.country, p.page, p.limit);
    }

    /**
     * Adds the two filter values to the inherited request fields; both may be left null, and they
     * are forwarded as they are.
     */
    public static class GetProfilesListParams extends JobParams<GetProfilesListJob> {
        public String profession;
        public String countryFilter;
    }
}
