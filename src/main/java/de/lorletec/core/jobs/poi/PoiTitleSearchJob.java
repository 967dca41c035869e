/*
 * Produces a light, sectioned list of POI titles as ProfilePoi rows. loadResult searches titles,
 * filters them by id when FILTER_POIS is on and converts them. On the first page, with own gyms
 * enabled, it also fetches approved titles and places them under a "your gyms" header, followed by
 * an "all gyms" header. A cancelled job returns null after either service call.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.AppConfig;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.ui.profile.ProfilePoi;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.List;

import app.network.PermissionCheck;
import events.GetPoiTitlesListEvent;
import app.core.ThemeColors;
import app.ui.EmptyUtils;

/**
 * Returns a light list of POIs
 *
 */
public class PoiTitleSearchJob extends BaseJob<List<ProfilePoi>> {

    ThemeColors configuration;

    PoiService poiService;

    public static class PoiTitleSearchParams extends JobParams {

        /**
         * Set through enableOwnGyms; it turns on the own-gyms section on the first page.
         */
        public boolean includeOwnGyms;

        public PoiTitleSearchParams(String eventId) {
            super(eventId);
        }

        public PoiTitleSearchParams enableOwnGyms() {
            this.includeOwnGyms = true;
            return this;
        }

        @Override
        public PoiTitleSearchJob build() {
            return new PoiTitleSearchJob(this);
        }
    }

    public static PoiTitleSearchParams createParams(String eventId) {
        return new PoiTitleSearchParams(eventId);
    }

    public PoiTitleSearchJob(PoiTitleSearchParams params) {
        super(params);
    }

    @Override
    protected PermissionCheck<List<ProfilePoi>> createResultHolder() {
        return new GetPoiTitlesListEvent(page, eventId);
    }

    @Override
    protected List<ProfilePoi> loadResult() {
        PoiTitleSearchParams params = (PoiTitleSearchParams) jobParams;

        // Clearing page also makes the own-gyms section apply, since a null page counts as the
        // first page.
        if (configuration.hasPoiLocation()) {
            params.page = null;
            params.limit = 0;
        }

        List<Poi> recentGyms = poiService.searchPoiTitles(params);
        if (isCancelled()) {
            return null;
        }

        if (AppConfig.FILTER_POIS) {
            recentGyms = configuration.filterPoisByIds(recentGyms);
        }

        ArrayList<ProfilePoi> pagerTabs = ProfilePoi.fromList(recentGyms);

        // Only the first page or an unpaged request gets the section, so later pages are not
        // prefixed with own gyms.
        if (params.includeOwnGyms && (params.page == null || params.page.intValue() == 1)) {
            List<Poi> ownGyms = poiService.searchApprovedPoiTitles(params);
            if (isCancelled()) {
                return null;
            }

            if (!EmptyUtils.isEmpty(ownGyms)) {
                if (AppConfig.FILTER_POIS) {
                    ownGyms = configuration.filterPoisByIds(ownGyms);
                }

                if (!EmptyUtils.isEmpty(ownGyms)) {
                    ProfilePoi tab = new ProfilePoi();
                    // type 1 marks the own-gyms header row and type 2 the all-gyms header row.
                    tab.type = 1;
                    tab.title = getApplicationContext().getResources().getString(R.string.your_gyms);
                    pagerTabs.add(0, tab);

                    pagerTabs.addAll(1, ProfilePoi.fromList(ownGyms));
                }

                // If filtering removed every own gym, the all-gyms header goes to index 0,
                // provided any recent rows exist.
                if (!EmptyUtils.isEmpty(pagerTabs)) {
                    ProfilePoi tab = new ProfilePoi();
                    tab.type = 2;
                    tab.title = getApplicationContext().getResources().getString(R.string.all_gyms);
                    // Example: 2 own gyms and 3 recent ones give [your gyms header, own1, own2,
                    // all gyms header, recent1, recent2, recent3], with the second header at 2 + 1
                    // = 3.
                    pagerTabs.add(EmptyUtils.isEmpty(ownGyms) ? 0 : ownGyms.size() + 1, tab);
                }
            }
        }
        return pagerTabs;
    }
}
