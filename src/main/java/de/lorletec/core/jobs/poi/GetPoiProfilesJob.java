/*
 * Fetches profiles linked to a point of interest by forwarding a ProfilesRequest to
 * PoiService.getProfiles. The request's page is copied into the ProfileSearchRequest result
 * holder, so the receiver knows which page arrived.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.user.Profile;
import app.network.PermissionCheck;
import core.requests.ProfileSearchRequest;

import java.util.List;

public class GetPoiProfilesJob extends BaseJob<List<Profile>> {

    protected transient PoiService poiService;

    /**
     * The request is fixed at construction and serves both the service call and the page number in
     * the result holder.
     */
    private final PoiApi.ProfilesRequest request;

    public GetPoiProfilesJob(PoiApi.ProfilesRequest request, String eventId) {
        super(eventId);
        this.request = request;
    }

    @Override
    protected PermissionCheck<List<Profile>> createResultHolder() {
        return new ProfileSearchRequest(request.page, eventId);
    }

    @Override
    protected List<Profile> loadResult() {
        return poiService.getProfiles(request);
    }
}
