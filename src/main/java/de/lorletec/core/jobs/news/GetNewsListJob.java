/*
 * Job that loads news lists through the news service, with its behaviour chosen by the
 * GetNewsListParams it was built from. With params it either counts matches per category and posts
 * the counts, stores only a total count, probes for past items when the first page is empty, posts
 * a simplified list, or returns the plain item list. Without params it falls back to a plain
 * section and category listing or a text search. Params are filled through chained with and enable
 * setters and build, and buildParams turns them into a serializable form.
 */
package de.lorletec.core.jobs.news;

import types.ActivityTypeProvider;
import app.feed2.ApiRequestUtils;
import app.network.PermissionCheck;
import app.ui.EmptyUtils;
import app.ui.SpanUtils;
import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.db.model.NewsSimple;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.SerializableJobParams;
import de.lorletec.core.jobs.SerializableJobParamsFactory;
import de.lorletec.core.model.Category;
import de.lorletec.core.model.news.News;
import news.NewsListRequest;
import news.SimpleNewsListRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class GetNewsListJob extends BaseJob<List<News>> {

    /**
     * Transient, so Java serialization leaves the service out and it has to be provided again
     * before loadResult runs.
     */
    transient NewsService newsService;

    private ActivityTypeProvider section;
    private String categoryId;

    private String searchText;

    /**
     * Set by loadResult when the first page is empty but past items exist, and passed into the
     * NewsListRequest that createResultHolder builds.
     */
    private boolean hasPast;

    private String searchTerms;

    public GetNewsListJob(GetNewsListParams jobParams) {
        super(jobParams);
    }

    public static GetNewsListParams newParams(String eventId) {
        return new GetNewsListParams(eventId);
    }

    @Override
    protected PermissionCheck<List<News>> createResultHolder() {
        return new NewsListRequest(page, eventId, section, hasPast);
    }

    @Override
    protected List<News> loadResult() {
        if (jobParams != null) {
            GetNewsListParams p = (GetNewsListParams) jobParams;
            if (!EmptyUtils.isEmpty(p.categoryIds)) {
                // Joins the category id set with commas into both the params filter and the job's
                // categoryId; this overwrites any filter set earlier, including exclusions added
                // by excludeCategory.
                p.categoryFilter = categoryId = SpanUtils.join(",", p.categoryIds);
            }

            if (p.countByCategory) {
                // Turned off here and in the simple path, because both post their own result
                // object on the bus and return null.
                publishResult = false;
                List<News> items = newsService.getNewsInCategory(p, p.categoryFilter);
                if (isCancelled()) {
                    return null;// request was cancelled
                }

                // group by category id
                HashMap<String, Integer> map = new HashMap(p.categoryIds.size());
                // init with 0
                for (String c : p.categoryIds) {
                    // Every requested category starts at 0, so categories without matches still
                    // appear in the posted counts.
                    map.put(c, 0);
                }

                if (!EmptyUtils.isEmpty(items)) {
                    for (News n : items) {
                        // Items in a category that was not requested get their own entry; for
                        // example, requested a and b with items in a, a and c give a=2, b=0, c=1.
                        Integer itemCount = map.get(n.getCategoryId());
                        if (itemCount == null) {
                            map.put(n.getCategoryId(), 1);
                        } else {
                            map.put(n.getCategoryId(), itemCount + 1);
                        }
                    }
                }

                bus.post(new NewsCountsResult(map, eventId));

                return null;
            }

            // Offline params ask only for a total: it is stored in count and no list is returned.
            if (Boolean.TRUE.equals(jobParams.offline)) {
                count = newsService.getCount(p);
                return null;
            }

            List<News> result = newsService.get(p);
            if (isCancelled()) {
                return null;// request was cancelled
            }

            if (page == 1 && EmptyUtils.isEmpty(result) && p.checkPast) {
                // it is the first page -> but no results -> try to find out if we have results in the past
                p.setDateFilter(false);
                p.offline = true;
                long cnt = newsService.getCount(p);
                if (cnt > 0) {
                    // Only hasPast changes; the empty first page still returns null either way.
                    hasPast = true;
                }
                return null;
            }

            if (p.simple) {
                publishResult = false;
                // Builds its own SimpleNewsListRequest for this page, fills it with converted
                // items and posts it on the bus instead of returning the list.
                PermissionCheck r = new SimpleNewsListRequest(page, eventId);
                // With an image size the items are converted as events using that size; otherwise
                // the callback, removeMedia and simpleType settings drive the conversion.
                if (p.imageSize != null) {
                    r.value = NewsSimple.fromEvents(result, p.imageSize);
                } else {
                    r.value = NewsSimple.fromNews(result, p.callback, p.removeMedia, p.simpleType);
                }
                bus.post(r);
                return null;
            }

            return result;

        } else if (EmptyUtils.isEmpty(searchText)) {
            // Without params, an empty searchText gives a plain listing of the page by section and
            // category; any other text runs a search with the search text and terms.
            return newsService.get(page, limit, section, categoryId, false);
        } else {
            // search
            return newsService.search(page, limit, section, searchText, searchTerms);
        }
    }

    /**
     * Mutable parameter set for GetNewsListJob; each setter returns this for chaining, and
     * loadResult both reads and changes these fields, so one instance carries state between the
     * branches.
     */
    public static class GetNewsListParams extends JobParams {
        public String itemId;

        public GetNewsListParams(String eventId) {
            super(eventId);
        }

        /**
         * Source of categoryFilter when that is empty, and the key set for the per-category
         * counts.
         */
        public HashSet<String> categoryIds;
        public String categoryFilter;
        /**
         * Makes loadResult post a NewsCountsResult keyed by categoryIds instead of returning
         * items.
         */
        public boolean countByCategory;
        public String searchText;
        public String sortOrder2;
        public String extraSearch;
        public Boolean onlyCF;
        public Boolean onlyVT;
        public Boolean includeFNVT;
        public Boolean includeFNCF;
        public String tags;
        public Boolean onlyFNVT;
        public Boolean onlyFNCF;
        public Boolean onlyPublished;
        public String upcomingDate;
        public String pastDate;
        public boolean removeMedia;
        /**
         * Lets loadResult probe for past items when the first page comes back empty.
         */
        public boolean checkPast;
        /**
         * Makes loadResult post a SimpleNewsListRequest instead of returning the list; simpleType
         * and removeMedia steer the conversion.
         */
        public boolean simple;
        public int simpleType;
        public Boolean onlyMatching;
        public String sectionType;
        public Integer pageOne;

        public GetNewsListParams withTags(ArrayList<String> tags) {
            // Stores the tags as one string built by SpanUtils.join with a comma separator.
            this.tags = SpanUtils.join(",", tags);
            return this;
        }

        public GetNewsListParams withSimpleType(int simpleType) {
            // Unlike setSimple, this always turns simple mode on.
            this.simple = true;
            this.simpleType = simpleType;
            return this;
        }

        public GetNewsListParams setSimple(boolean simple, int simpleType) {
            this.simple = simple;
            this.simpleType = simpleType;
            return this;
        }

        public SerializableJobParams buildParams() {

            // Derives categoryFilter from categoryIds only when no filter was set, so an explicit
            // or exclusion filter is kept.
            if (EmptyUtils.isEmpty(categoryFilter) && !EmptyUtils.isEmpty(categoryIds)) {
                categoryFilter = SpanUtils.join(",", categoryIds);
            }

            // Maps the fields onto the serializable params builder created for this job class and
            // event id.
            return SerializableJobParamsFactory.create(GetNewsListJob.class, eventId)
                    .id(itemId)
                    .category(categoryFilter)
                    .categories(categoryIds)
                    .subType(sectionType)
                    .comment(origin)
                    .ingredients(sessionKey)
                    .project(location)
                    .subproject(subProject)
                    .onlyCF(onlyCF)
                    .onlyVT(onlyVT)
                    .onlyFNCF(onlyFNCF)
                    .onlyFNVT(onlyFNVT)
                    .includeFNVT(includeFNVT)
                    .includeFNCF(includeFNCF)
                    .section(sectionType)
                    .simple(simple)
                    .simpleType(simpleType)
                    .removeMedia(removeMedia)
                    .sort(country)
                    .select(placeId)
                    .languages(query, text)
                    .hasNextPage(force)
                    .page(page)
                    .limit(limit);
        }

        @Override
        public GetNewsListJob build() {
            return new GetNewsListJob(this);
        }

        public GetNewsListParams withCategories(List<Category> categories) {
            // A null or empty list leaves categoryIds as it was; otherwise it is replaced by a new
            // set of the non-empty ids, so repeated ids collapse into one.
            if (EmptyUtils.isEmpty(categories)) {
                return this;
            }

            categoryIds = new HashSet<>();
            for (Category c : categories) {
                if (!EmptyUtils.isEmpty(c.getId())) {
                    categoryIds.add(c.getId());
                }
            }

            return this;
        }

        public GetNewsListParams withCategoryFilter(String categoryFilter) {
            this.categoryFilter = categoryFilter;
            return this;
        }

        public GetNewsListParams excludeCategory(boolean skip, String id) {
            // Does nothing when skip is true; otherwise appends a negated id, so excluding x and
            // then y gives -x and then -x+-y.
            if (skip) {
                return this;
            }

            if (categoryFilter == null) {
                categoryFilter = "-" + id;
            } else {
                categoryFilter += ("+-" + id);
            }

            return this;
        }

        public GetNewsListParams withCategoryIds(HashSet<String> categoryIds) {
            this.categoryIds = categoryIds;
            return this;
        }

        public GetNewsListParams enableCheckPast() {
            this.checkPast = true;
            return this;
        }

        public GetNewsListParams enableCountByCategory() {
            this.countByCategory = true;
            return this;
        }

        public GetNewsListParams enableOnlyMatching() {
            onlyMatching = true;
            return this;
        }

        public GetNewsListParams enableOnlyPublished() {
            onlyPublished = true;
            return this;
        }

        public GetNewsListParams setPageOne() {
            // Stores 1 in the boxed field; it stays null unless this is called.
            pageOne = 1;
            return this;
        }

        public GetNewsListParams withIncludeFNCF(Boolean flagSet) {
            this.includeFNCF = flagSet;
            return this;
        }

        public GetNewsListParams withIncludeFNVT(Boolean flagSet) {
            this.includeFNVT = flagSet;
            return this;
        }

        public GetNewsListParams setDateFilter(Boolean upcomingNotPast) {
            // Null leaves both dates unchanged; true sets upcomingDate to the current formatted
            // date and clears pastDate, and false does the reverse, so after a non-null call
            // exactly one of the two is set.
            if (upcomingNotPast == null) {
                return this;
            }
            if (upcomingNotPast) {
                upcomingDate = ApiRequestUtils.currentFormattedDate();
                pastDate = null;
            } else {
                upcomingDate = null;
                pastDate = ApiRequestUtils.currentFormattedDate();
            }
            return this;
        }

        public GetNewsListParams withOnlyCF(Boolean flagSet) {
            this.onlyCF = flagSet;
            return this;
        }

        public GetNewsListParams withOnlyFNCF(Boolean flagSet) {
            this.onlyFNCF = flagSet;
            return this;
        }

        public GetNewsListParams withOnlyFNVT(Boolean flagSet) {
            this.onlyFNVT = flagSet;
            return this;
        }

        public GetNewsListParams withOnlyVT(Boolean flagSet) {
            this.onlyVT = flagSet;
            return this;
        }

        public GetNewsListParams withItemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public GetNewsListParams withRemoveMedia(boolean value) {
            this.removeMedia = value;
            return this;
        }

        public GetNewsListParams withSearchText(String text) {
            searchText = text;
            return this;
        }

        public GetNewsListParams withSectionType(String sectionType) {
            this.sectionType = sectionType;
            return this;
        }

        public GetNewsListParams withSection(ActivityTypeProvider section) {
            // Stores only the section's value string, or null for a null section.
            if (section == null) {
                sectionType = null;
            } else {
                sectionType = section.getValue();
            }
            return this;
        }

        public GetNewsListParams enableSimple() {
            simple = true;
            return this;
        }
    }

    /**
     * Carries the per-category counts, keyed by category id, that the count-by-category path posts
     * on the bus.
     */
    public static class NewsCountsResult extends PermissionCheck<HashMap<String, Integer>> {
        public NewsCountsResult(HashMap<String, Integer> value, String eventId) {
            super(eventId);
            this.value = value;
        }
    }
}
