/*
 * Job that loads a page of mibenix entries through MibenixService, filtered by the fields of
 * GetMibenixEventListJobParams. Callers start from newParams and chain the setters. Both
 * createResultHolder and loadResult cast jobParams back to that params type, so the job has to be
 * built from it. The featured flag goes into the MibenixListRequest along with the page, and into
 * the service query.
 */
package de.lorletec.core.jobs.event;

import androidx.annotation.Keep;

import de.lorletec.core.api.service.MibenixService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.Mibenix;

import javax.inject.Inject;

import app.network.PermissionCheck;
import app.ui.EmptyUtils;
import requests2.MibenixListRequest;

import java.util.List;

public class GetMibenixEventListJob extends BaseJob<List<Mibenix>> {

    @Inject protected transient MibenixService mibenixService;

    @Keep
    public GetMibenixEventListJob(JobParams<?> jobParams) {
        super(jobParams);
    }

    public static GetMibenixEventListJobParams newParams(String eventId) {
        return new GetMibenixEventListJobParams(eventId);
    }

    @Override
    protected PermissionCheck<List<Mibenix>> createResultHolder() {
        // The cast assumes the job was built from GetMibenixEventListJobParams; any other
        // params type throws ClassCastException.
        return new MibenixListRequest(page, ((GetMibenixEventListJobParams) jobParams).featured, eventId);
    }

    @Override
    protected List<Mibenix> loadResult() {
        // page and limit come from BaseJob, while all filters come from the cast params.
        GetMibenixEventListJobParams p = (GetMibenixEventListJobParams) jobParams;
        // searchText is searched in title and desc
        String fields = !EmptyUtils.isEmpty(p.searchText) ? "title,desc" : null;
        // With an empty searchText, fields is null and searchText is still passed through as given.
        return mibenixService.get(page, limit, fields,
                p.searchText, p.featured, p.location, p.subProject, p.subSubProject, p.query, p.country);
    }

    public static class GetMibenixEventListJobParams extends JobParams<GetMibenixEventListJob> {
        /**
         * A boxed Boolean, so it stays null when setFeatured is never called, and that null is
         * passed on unchanged.
         */
        public Boolean featured;
        public String searchText;

        public GetMibenixEventListJobParams(String eventId) {
            super(eventId);
        }

        /**
         * Returns this so the setter can be chained after newParams.
         */
        public GetMibenixEventListJobParams setFeatured(Boolean featured) {
            this.featured = featured;
            return this;
        }
    }
}
