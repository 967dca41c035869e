/*
 * Fetches a profile's future vacations as a list of VacationPost objects. Callers set profileId
 * through setProfileId and may set the public simpleOnly field, and the params object is passed
 * straight to the service. With simpleOnly, the service returns Vacation objects, which are
 * wrapped one by one into posts. Otherwise the service's post list is returned unchanged.
 */
package de.lorletec.core.jobs.vacations;

import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.vacation.Vacation;
import de.lorletec.core.model.vacation.VacationPost;
import app.network.PermissionCheck;
import app.ui.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Future vacations for the given profile id
 */
public class FutureVacationsJob extends BaseJob<List<VacationPost>> {

    protected transient ProfileService profileService;

    public FutureVacationsJob(FutureVacationsParams jobParams) {
        super(jobParams);
    }

    public static FutureVacationsParams paramsFor(String eventId) {
        return new FutureVacationsParams(eventId);
    }

    public static class FutureVacationsParams extends JobParams {

        public String profileId;

        /**
         * This field has no setter, so callers assign it directly before build().
         */
        public boolean simpleOnly = false;

        public FutureVacationsParams(String eventId) {
            super(eventId);
        }

        @Override
        public FutureVacationsJob build() {
            return new FutureVacationsJob(this);
        }

        public FutureVacationsParams setProfileId(String profileId) {
            this.profileId = profileId;
            return this;
        }

    }

    @Override
    protected PermissionCheck<List<VacationPost>> createResultHolder() {
        return new VacationPostsLoader(eventId);
    }

    @Override
    protected List<VacationPost> loadResult() {
        if (((FutureVacationsParams) jobParams).simpleOnly) {
            List<Vacation> list = profileService.getFutureVacationsByProfileSimple((FutureVacationsParams) jobParams);
            // An empty simple list yields null, not an empty list.
            if (EmptyUtils.isEmpty(list)) {
                return null;
            }
            // The list is sized to the source list and filled in the same order, so three
            // vacations give three posts at matching positions.
            List<VacationPost> ll = new ArrayList<>(list.size());
            for (Vacation v : list) {
                ll.add(new VacationPost(v));
            }
            return ll;
        } else {
            return profileService.getFutureVacationsByProfile((FutureVacationsParams) jobParams);
        }
    }
}
