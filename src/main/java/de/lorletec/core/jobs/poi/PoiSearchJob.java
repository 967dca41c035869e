/*
 * Searches POIs and can merge in personal trainers and custom-tagged POIs. PoiSearchParams
 * collects the filters: setTypes turns PERSONAL_TRAINER into flags, and build() moves a combined
 * name and address into query fields. loadResult first resolves a custom tag from the origin text.
 * It then either only counts matches in offline mode, returning null, or runs the search, adds
 * professionals that have a location and appends the raw custom-tag results. configuration,
 * poiService and profileService come from PoiSearchJobInjector.
 */
package de.lorletec.core.jobs.poi;

import com.google.android.gms.maps.model.LatLng;

import de.lorletec.AppConfig;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.db.model.CustomTag;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.profile.CustomTagsJob;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.user.Profile;

import java.util.ArrayList;
import java.util.List;

import app.session.UserDataRepository;
import app.network.PermissionCheck;
import events.SearchPoiEvent;
import app.core.ThemeColors;
import app.ui.EmptyUtils;
import app.ui.SpanUtils;

/**
 * Search for POIs of given type
 *
 */
public class PoiSearchJob extends BaseJob<List<Poi>> {

    /**
     * Supplies hasPoiLocation and filterPoisByIds, which reset the limit and can replace the whole
     * result.
     */
    ThemeColors configuration;

    PoiService poiService;

    ProfileService profileService;

    public static class PoiSearchParams extends JobParams {

        public String types;

        public String categories;

        public String latLng;

        public String radius;

        public String addressQuery;

        public String nameQuery;

        public String address;

        /**
         * Set by setTypes when PERSONAL_TRAINER is the only type; loadResult then skips the POI
         * search.
         */
        public boolean onlyProfessionals;

        public boolean useCustomTags;

        public String customTagId;

        public Float rating;

        public String name;

        public Boolean approvedOnly;

        public Boolean verifiedOnly;

        public Boolean openNow;

        /**
         * Set by setTypes whenever PERSONAL_TRAINER is among the types; loadResult then adds
         * professionals to the list.
         */
        public boolean includeProfessionals;

        public PoiSearchParams(String eventId) {
            super(eventId);
        }

        public PoiSearchParams setTypes(ArrayList<String> types) {
            // Example: [GYM, PERSONAL_TRAINER] sets includeProfessionals and leaves only GYM for
            // types, while [PERSONAL_TRAINER] sets both flags and leaves types unchanged. A null
            // or empty list changes nothing, and the copy keeps the caller's list intact.
            if (!EmptyUtils.isEmpty(types)) {
                if (types.contains("PERSONAL_TRAINER")) {
                    includeProfessionals = true;
                    ArrayList<String> exclProfs = new ArrayList<>(types);
                    exclProfs.remove("PERSONAL_TRAINER");
                    if (exclProfs.isEmpty()) {
                        onlyProfessionals = true;
                    } else {
                        this.types = SpanUtils.join(",", exclProfs);
                    }
                } else {
                    this.types = SpanUtils.join(",", types);
                }
            }
            return this;
        }

        public PoiSearchParams setCategories(ArrayList<String> categories) {
            this.categories = SpanUtils.join("+", categories);
            return this;
        }

        public PoiSearchParams setAddress(String address) {
            this.address = address;
            return this;
        }

        public PoiSearchParams setCustomTag(CustomTag tag) {
            // A null tag clears any customTagId set earlier.
            if (tag != null) {
                this.customTagId = tag.id;
            } else {
                this.customTagId = null;
            }
            return this;
        }

        public PoiSearchParams setUseCustomTags() {
            this.useCustomTags = true;
            return this;
        }

        public PoiSearchParams setLocation(LatLng location) {
            // location must be non-null; its latitude and longitude go to SpanUtils.join with a
            // comma.
            this.latLng = SpanUtils.join(",", location.latitude, location.longitude);
            return this;
        }

        public PoiSearchParams setRadius(Double radius) {
            // radius is unboxed here, so null is not allowed; the text comes from Double.toString,
            // for example 2.5 becomes "2.5".
            String rs = Double.toString(radius);
            rs = rs.replace(',', '.');

            this.radius = rs;
            return this;
        }

        public PoiSearchParams setOpenNow(boolean openNow) {
            // false is stored as null, so after this call openNow is either TRUE or null.
            this.openNow = openNow ? true : null;
            return this;
        }

        @Override
        public PoiSearchParams setCountry(String country) {
            this.country = country;
            return this;
        }

        @Override
        public PoiSearchJob build() {
            // Example: name "Gym A" with address "Main St" becomes nameQuery "Gym A" and
            // addressQuery "Main St", and name and address are cleared; with only one of them set,
            // both stay as they are.
            if (!EmptyUtils.isEmpty(this.name) && !EmptyUtils.isEmpty(this.address)) {
                this.nameQuery = name;
                this.addressQuery = address;

                this.name = null;
                this.address = null;
            }
            return new PoiSearchJob(this);
        }
    }

    public static PoiSearchParams createParams(String eventId) {
        return new PoiSearchParams(eventId);
    }

    public PoiSearchJob(PoiSearchParams params) {
        super(params);
    }

    @Override
    protected PermissionCheck<List<Poi>> createResultHolder() {
        return new SearchPoiEvent(page, eventId);
    }

    @Override
    protected List<Poi> loadResult() {
        // Setting the limit to 0 changes the shared params, so it applies to the search and to the
        // counts below.
        if (configuration.hasPoiLocation()) {
            jobParams.limit = 0;
        }

        PoiSearchParams params = ((PoiSearchParams) jobParams);

        // try to find custom tag
        if (params.useCustomTags && !EmptyUtils.isEmpty(params.origin)) {
            // The origin text is lowercased and matched against stored tags. If none matches and
            // CUSTOM_TAGS is stale for 86400000L, tags are synced through
            // CustomTagsJob.syncCustomTags and the new list is searched by tag_lowcase. A matched
            // id in customTagId later triggers the raw custom-tag fetch.
            String tagLowcase = params.origin.toLowerCase();
            CustomTag tag = UserDataRepository.findCustomTag(tagLowcase);
            if (tag == null) {
                // When the tags are not stale no sync happens, and customTagId keeps whatever
                // value the params already held.
                if (prefs.getAppPreferences().isStale("CUSTOM_TAGS", 86400000L)) {
                    List<CustomTag> newTags = CustomTagsJob.syncCustomTags(prefs.getAppPreferences(), profileService, UserDataRepository.getAllCustomTags());
                    if (!EmptyUtils.isEmpty(newTags)) {
                        for (CustomTag ct : newTags) {
                            if (ct.tag_lowcase.equals(tagLowcase)) {
                                params.customTagId = ct.id;
                                break;
                            }
                        }
                    }
                }
            } else {
                // found tag
                params.customTagId = tag.id;
            }
        }

        // just get a number of POIs
        if (Boolean.TRUE.equals(jobParams.offline)) {
            // Offline mode only fills BaseJob's count field and returns null instead of a list.
            if (!EmptyUtils.isEmpty(params.customTagId)) {
                String tagId = params.customTagId;
                // count without the custom tag first, then with it but without the query
                params.customTagId = null;
                count = poiService.getCount(params);
                params.customTagId = tagId;
                // origin and sessionKey stay null on the params after this, while the tag id is
                // restored for the second count; for example 40 from the first call plus 5 from
                // the second gives a count of 45.
                params.origin = null;
                params.sessionKey = null;
                count += poiService.getCount(params);
            } else {
                count = poiService.getCount(params);
            }
            return null;
        }

        // When only trainers were requested the POI search is skipped and poiList starts as null.
        List<Poi> poiList = params.onlyProfessionals ? null : poiService.searchPois(params);

        // With FILTER_POIS on, the filtered search result is returned at once, so professionals
        // and custom-tagged POIs are never added.
        if (AppConfig.FILTER_POIS) {
            return configuration.filterPoisByIds(poiList);
        }
        if (params.includeProfessionals) {
            // The professionals call reuses origin, address, page and limit from the POI search.
            List<Profile> profList = poiService.getProfessionals(params.origin, params.address, params.page, params.limit);
            if (!EmptyUtils.isEmpty(profList)) {
                for (Profile profile : profList) {
                    if (profile.profession_data == null) {
                        continue;
                    }

                    // if location is not available, don't include professionals in list
                    if (profile.profession_data.loc == null || profile.profession_data.loc.length < 2) {
                        continue;
                    }
                    // A location of exactly 0,0 also counts as missing: loc {0, 0} is skipped
                    // while {0, 12.5} is kept.
                    if (profile.profession_data.loc[0] == 0 && profile.profession_data.loc[1] == 0) {
                        continue;
                    }

                    if (poiList == null) {
                        poiList = new ArrayList<>();
                    }
                    // Each trainer becomes a Poi with the profile's full name, id, location, media
                    // and rating and the type PERSONAL_TRAINER, so it sits in the same list as
                    // regular POIs.
                    Poi poi = new Poi(profile.getFullName(), profile.getId());
                    poi.setLocation(profile.profession_data.loc);
                    poi.setMedia(profile.getMedia());
                    poi.setType("PERSONAL_TRAINER");
                    poi.setRating(profile.getRating());
                    poiList.add(poi);
                }
            }
        }

        if (!EmptyUtils.isEmpty(params.customTagId)) {
            // Custom-tagged POIs are appended after the search results and professionals; the list
            // can still be null if every source came back empty.
            List<Poi> customTaggedPoiList = poiService.getRaw(params);
            if (!EmptyUtils.isEmpty(customTaggedPoiList)) {
                if (poiList == null) {
                    poiList = new ArrayList<>();
                }
                poiList.addAll(customTaggedPoiList);
            }
        }

        return poiList;
    }
}
