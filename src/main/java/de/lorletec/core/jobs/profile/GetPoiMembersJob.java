/*
 * Loads a page of member profiles for a point of interest, choosing the ProfileService call by
 * memberType. The ProfileListPagedRequest result holder carries the page and memberType, so the
 * receiver can tell which list it got.
 */
package de.lorletec.core.jobs.profile;

import androidx.annotation.Keep;

import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.user.Profile;
import app.network.PermissionCheck;
import core.requests.ProfileListPagedRequest;

import java.util.List;

public class GetPoiMembersJob extends BaseJob<List<Profile>> {

    /**
     * Being transient, the service is not serialized with the job and must be injected again after
     * restore.
     */
    protected transient ProfileService profileService;

    @Keep
    public GetPoiMembersJob(JobParams params) {
        super(params);
    }

    public static GetPoiMembersParams createParams(String eventId) {
        return new GetPoiMembersParams(eventId);
    }

    @Override
    protected PermissionCheck<List<Profile>> createResultHolder() {
        GetPoiMembersParams p = (GetPoiMembersParams) jobParams;
        return new ProfileListPagedRequest(page, p.memberType, eventId);
    }

    @Override
    protected List<Profile> loadResult() {
        int type = ((GetPoiMembersParams) jobParams).memberType;
        List<Profile> r;
        // 2: incoming members, 0: present members, otherwise all gym members
        switch (type) {
            case 2:
                // Only the locale is passed here, so paging fields in the params do not reach this
                // call, unlike the other two branches.
                r = profileService.getIncomingPoiMembers(jobParams.locale);
                break;
            case 0:
                r = profileService.getPresentPoiMembers(jobParams);
                break;
            // Any memberType other than 2 or 0, including the builder's default when
            // withMemberType is never called, leads here only if that default is not 0. A fresh
            // GetPoiMembersParams has memberType 0, so it selects present members.
            default:
                r = profileService.getGymMembers(jobParams);
        }
        return r;
    }

    public static class GetPoiMembersParams extends JobParams<GetPoiMembersJob> {
        public int memberType;

        public GetPoiMembersParams(String eventId) {
            super(eventId);
        }

        public GetPoiMembersParams withMemberType(int type) {
            this.memberType = type;
            return this;
        }
    }
}
