/*
 * Loads category lists for the app, first from the local UserDataRepository cache and then from
 * CategoryService, and publishes or returns them sorted by descending order. loadResult picks one
 * of three paths: news categories (no category id, article content, news type), a single category
 * id, or the general typed list. In the news and typed paths the cache is read only when skipCache
 * is set; cached data goes out through publishCategories, which stops the job early when the
 * matching preference key says no update is needed. Fetched categories are split into roots and
 * children, saved to the repository, the preference key is marked updated, and the list is sorted.
 * CategoriesJobParams builds the job, and the package-private service fields are assigned through
 * CategoriesJobInjector.
 */
package de.lorletec.core.jobs.category;

import de.lorletec.BaseLorleTecApp;
import de.lorletec.core.api.RequestParams;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.api.service.CategoryService;
import de.lorletec.core.db.model.Categories;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.Category;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

import app.category.CategoriesRequest;
import app.core.LocaleManager;
import app.network.PermissionCheck;
import app.session.UserDataRepository;
import app.session.UserSession;
import types.ActivityTypeProvider;
import types.CategoryType;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;

public class CategoriesJob extends BaseJob<List<Categories>> {

    /**
     * Assigned by CategoriesJobInjector, like the three fields below; settings supplies studioId
     * in buildCategories and the project values for RequestParams.
     */
    UserSession settings;

    CategoryService categoryService;

    NewsApi newsService;

    LocaleManager language;

    /**
     * Builder-style parameters: chained setters return this, and the private flags are read back
     * only through the static accessors at the bottom, which take the params object as an
     * argument.
     */
    public static class CategoriesJobParams extends JobParams {
        public CategoryType type;
        public ActivityTypeProvider contentType;
        public String query2;
        private String categoryId;
        private boolean flat;
        private boolean includeProjectOne;
        private boolean includeProjectTwo;
        private boolean includeProjectThree;
        public String sortKey;

        private String poiId;

        private boolean saveToPrefs;

        /**
         * Defaults are limit 0, saveToPrefs true and the sortKey "-$true", which clearSortKey sets
         * to null; no setter in this class changes saveToPrefs.
         */
        public CategoriesJobParams(String eventId) {
            super(eventId);
            limit = 0;
            saveToPrefs = true;
            sortKey = "-$true";
        }

        @Override
        public CategoriesJob build() {
            return new CategoriesJob(this);
        }

        public CategoriesJobParams setCategoryId(String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public CategoriesJobParams setType(CategoryType type) {
            this.type = type;
            return this;
        }

        public CategoriesJobParams setIncludeProjectOne(boolean includeProjectOne) {
            this.includeProjectOne = includeProjectOne;
            return this;
        }

        public CategoriesJobParams setIncludeProjectTwo(boolean includeProjectTwo) {
            this.includeProjectTwo = includeProjectTwo;
            return this;
        }

        public CategoriesJobParams setIncludeProjectThree(boolean includeProjectThree) {
            this.includeProjectThree = includeProjectThree;
            return this;
        }

        public CategoriesJobParams clearSortKey() {
            this.sortKey = null;
            return this;
        }

        public CategoriesJobParams setFlat(boolean flat) {
            this.flat = flat;
            return this;
        }

        public CategoriesJobParams setPoiId(String poiId) {
            this.poiId = poiId;
            return this;
        }

        public CategoriesJobParams setContentType(ActivityTypeProvider contentType) {
            this.contentType = contentType;
            return this;
        }

        /**
         * The key the categories are asked for by (query2).
         */
        public CategoriesJobParams withKey(String key) {
            this.query2 = key;
            return this;
        }

        static boolean isFlat(CategoriesJobParams params) {
            return params.flat;
        }

        static String getCategoryId(CategoriesJobParams params) {
            return params.categoryId;
        }

        static boolean isIncludeProjectOne(CategoriesJobParams params) {
            return params.includeProjectOne;
        }

        static boolean isIncludeProjectTwo(CategoriesJobParams params) {
            return params.includeProjectTwo;
        }

        static boolean isIncludeProjectThree(CategoriesJobParams params) {
            return params.includeProjectThree;
        }

        static boolean isSaveToPrefs(CategoriesJobParams params) {
            return params.saveToPrefs;
        }

        static String getPoiId(CategoriesJobParams params) {
            return params.poiId;
        }
    }

    public static CategoriesJobParams newParams(String eventId) {
        return new CategoriesJobParams(eventId);
    }

    public CategoriesJob(CategoriesJobParams jobParams) {
        super(jobParams);
    }

    /**
     * Publishes the given categories at once as a CategoriesRequest with a toast flag. If
     * prefUpdated is false, meaning the cache needs no refresh, it clears the inherited
     * publishResult flag and returns true, and the caller then returns null without fetching.
     * Example: an isUpdateNeeded result of false makes loadResult stop after showing cached data,
     * while true lets it go on to the network.
     */
    private boolean publishCategories(boolean prefUpdated, List<Categories> categories) {
        CategoriesRequest categoriesRequest = (CategoriesRequest) buildResult(categories);
        categoriesRequest.showToast = true;
        publishEvent(categoriesRequest);
        if (!prefUpdated) {
            publishResult = false;
            return true;
        }
        return false;
    }

    /**
     * Converts fetched roots to Categories, optionally merges roots and children into the
     * repository, and marks the preference key chosen the same way as in loadResult. Article
     * content uses CATEGORIES_NEWS, course type uses CATEGORIES_COURSES, and everything else uses
     * CATEGORIES_EVENTS, plus CATEGORIES_PLAYLIST for the playlist type.
     */
    private List<Categories> buildCategories(CategoriesJobParams jobParams, Collection<Category> categories
            , ArrayList<Category> childs, CategoryType searchByCategoryId, String lang) {
        ArrayList<Categories> cats = Categories.fromList(categories, searchByCategoryId
                , CategoryType.poi.equals(jobParams.type), lang);

        if (CategoriesJobParams.isSaveToPrefs(jobParams)) {
            // Children are converted separately, with the boolean flag always false, so the
            // repository receives both levels even though cats only holds roots.
            UserDataRepository.mergeCategories(jobParams.type, jobParams.contentType, cats, Categories.fromList(childs, searchByCategoryId, false, lang));
        }
        if (ActivityTypeProvider.article.equals(jobParams.contentType)) {
            if (CategoriesJobParams.isSaveToPrefs(jobParams)) {
                prefs.getAppPreferences().markUpdated("CATEGORIES_NEWS");
            }
            // For article content, a non-empty studioId appends the poi category before sorting,
            // so it is placed by its order value like the other roots.
            if (!EmptyUtils.isEmpty(settings.getSettings().studioId)) {
                cats.add(Categories.poiCategory(getApplicationContext().getResources()));
            }
        } else if (CategoryType.course.equals(jobParams.type)) {
            if (CategoriesJobParams.isSaveToPrefs(jobParams)) {
                prefs.getAppPreferences().markUpdated("CATEGORIES_COURSES");
            }
        } else {
            if (CategoriesJobParams.isSaveToPrefs(jobParams)) {
                prefs.getAppPreferences().markUpdated("CATEGORIES_EVENTS");
                if (CategoryType.playlist.equals(jobParams.type)) {
                    prefs.getAppPreferences().markUpdated("CATEGORIES_PLAYLIST");
                }
            }
        }

        sortCategories(cats);

        // Added after sortCategories, so this entry always ends up last even though its order is
        // 0.
        if (CategoryType.poi.equals(jobParams.type) && BaseLorleTecApp.isBetaBuild()) {
            Categories pt = new Categories();
            pt.order = 0;
            pt.id = "PERSONAL_TRAINER";
            pt.title = getApplicationContext().getString(R.string.personal_trainers);
            pt.type = CategoryType.poi;
            cats.add(pt);
        }
        return cats;
    }

    /**
     * Descending by order; Integer.compare only yields -1, 0 or 1, so the negation cannot
     * overflow. Example: orders 1, 5 and 3 sort to 5, 3, 1.
     */
    private static int compareByOrder(Categories o1, Categories o2) {
        return -Integer.compare(o1.order, o2.order);
    }

    private static int compareChildrenByOrder(Categories o1, Categories o2) {
        return -Integer.compare(o1.order, o2.order);
    }

    /**
     * Sorts in place, so the lists passed in must be mutable. Each root's childs list is sorted
     * first, then the roots themselves. A null or empty list returns without doing anything.
     */
    private void sortCategories(List<Categories> cats) {
        if (EmptyUtils.isEmpty(cats)) {
            return;
        }
        // 1. loop through and sort children
        for (Categories c : cats) {
            if (!EmptyUtils.isEmpty(c.childs)) {
                Collections.sort(c.childs, (o1, o2) -> compareChildrenByOrder(o1, o2));
            }
        }
        // 2. sort parents
        Collections.sort(cats, (o1, o2) -> compareByOrder(o1, o2));
    }

    @Override
    protected PermissionCheck<List<Categories>> createResultHolder() {
        // publishCategories casts buildResult's value to CategoriesRequest, so it relies on this
        // holder type.
        return new CategoriesRequest(((CategoriesJobParams) jobParams).contentType, eventId);
    }

    @Override
    protected List<Categories> loadResult() {
        CategoriesJobParams jobParams = (CategoriesJobParams) this.jobParams;
        // The news path requires all three conditions; a set category id always leads to the
        // single-category path instead.
        boolean newsCategories = EmptyUtils.isEmpty(CategoriesJobParams.getCategoryId(jobParams))
                && ActivityTypeProvider.article.equals(jobParams.contentType)
                && CategoryType.news.equals(jobParams.type);

        if (newsCategories) {
            if (jobParams.skipCache) {
                List<Categories> cats = null;
                // The cached news tree is read only when at least one of location, subProject or
                // subSubProject is set.
                if (!EmptyUtils.isEmpty(jobParams.location) || !EmptyUtils.isEmpty(jobParams.subProject) || !EmptyUtils.isEmpty(jobParams.subSubProject)) {
                    cats = UserDataRepository.queryCategories(CategoryType.news, jobParams.contentType, true, CategoriesJobParams.getCategoryId(jobParams));
                    if (!EmptyUtils.isEmpty(cats)) {
                        // Cached news rows arrive flat. Rows with empty child_ids are moved into a
                        // map by id, each remaining row takes its children by the comma-separated
                        // ids, and any children left unclaimed are added back as roots. Example: A
                        // has child_ids "b,c" and the cache also holds rows b, c and d; b and c
                        // are attached to A, and d stays top-level.
                        HashMap<String, Categories> childs = new HashMap<>();
                        Iterator<Categories> it = cats.iterator();
                        while (it.hasNext()) {
                            Categories ctmp = it.next();
                            if (EmptyUtils.isEmpty(ctmp.child_ids)) {
                                childs.put(ctmp.id, ctmp);
                                it.remove();
                            }
                        }

                        if (!EmptyUtils.isEmpty(cats)) {
                            for (Categories ctmp : cats) {
                                if (!EmptyUtils.isEmpty(ctmp.child_ids)) {
                                    String[] ch = ctmp.child_ids.split(",");
                                    if (!EmptyUtils.isEmpty(ch)) {
                                        for (String cid : ch) {
                                            Categories removed = childs.remove(cid);
                                            if (removed != null) {
                                                ctmp.addChild(removed);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (!EmptyUtils.isEmpty(childs)) {
                            cats.addAll(childs.values());
                        }
                    }
                }
                // A poiId adds the poi category to the list, and it becomes the only entry when
                // nothing was read from the cache.
                if (!EmptyUtils.isEmpty(CategoriesJobParams.getPoiId(jobParams))) {
                    if (cats == null) {
                        cats = Collections.singletonList(Categories.poiCategory(getApplicationContext().getResources()));
                    } else {
                        cats.add(Categories.poiCategory(getApplicationContext().getResources()));
                    }
                }

                sortCategories(cats);

                if (!EmptyUtils.isEmpty(cats)) {
                    // Returns null, ending the job, when CATEGORIES_NEWS needs no update; an empty
                    // cache is never published here.
                    if (publishCategories(prefs.getAppPreferences().isUpdateNeeded("CATEGORIES_NEWS"), cats)) {
                        return null;
                    }
                }
            }

            // Without any location or project filter, the news path marks the key updated and
            // returns null without a network request.
            if (EmptyUtils.isEmpty(jobParams.location) && EmptyUtils.isEmpty(jobParams.subProject) && EmptyUtils.isEmpty(jobParams.subSubProject)) {
                prefs.getAppPreferences().markUpdated("CATEGORIES_NEWS");
                return null;
            }
        } else if (!EmptyUtils.isEmpty(CategoriesJobParams.getCategoryId(jobParams))) {
            // Passing true makes publishCategories always return false, so the cached subtree is
            // shown and the fetch below still runs.
            if (publishCategories(true, UserDataRepository.queryCategories(null, null, false, CategoriesJobParams.getCategoryId(jobParams)))) {
                return null;
            }
        } else if (jobParams.skipCache) {
            List<Categories> cats = null;
            boolean prefUpdated;
            // Each branch reads the same preference key that buildCategories marks for this type,
            // and asks for a hierarchical result unless flat is set.
            if (ActivityTypeProvider.article.equals(jobParams.contentType)) {
                prefUpdated = prefs.getAppPreferences().isUpdateNeeded("CATEGORIES_NEWS");
                cats = UserDataRepository.queryCategories(jobParams.type, jobParams.contentType
                        , !CategoriesJobParams.isFlat(jobParams), CategoriesJobParams.getCategoryId(jobParams));
            } else if (CategoryType.course.equals(jobParams.type)) {
                prefUpdated = prefs.getAppPreferences().isUpdateNeeded("CATEGORIES_COURSES");
                cats = UserDataRepository.queryCategories(jobParams.type, jobParams.contentType
                        , !CategoriesJobParams.isFlat(jobParams), CategoriesJobParams.getCategoryId(jobParams));
            } else if (CategoryType.playlist.equals(jobParams.type)) {
                // The key is read here and marked updated once fetched categories are stored.
                prefUpdated = prefs.getAppPreferences().isUpdateNeeded("CATEGORIES_PLAYLIST");
                List<Categories> stored = UserDataRepository.queryCategoriesByType(jobParams.type);
                ArrayList<Categories> roots = new ArrayList<>();
                // now get the childs
                HashMap<String, Categories> childs = new HashMap<>();
                Iterator<Categories> it = stored.iterator();
                while (it.hasNext()) {
                    Categories ctmp = it.next();
                    // Roots go to roots and children to the map by id. Children not named in any
                    // child_ids are dropped.
                    if (!ctmp.is_child) {
                        roots.add(ctmp);
                    } else {
                        childs.put(ctmp.id, ctmp);
                    }
                }

                // Children attach in the order their ids appear in child_ids.
                for (Categories ctmp : roots) {
                    if (!EmptyUtils.isEmpty(ctmp.child_ids)) {
                        String[] ch = ctmp.child_ids.split(",");
                        if (!EmptyUtils.isEmpty(ch)) {
                            // Replaces any childs list the stored root already had.
                            ctmp.childs = new ArrayList<>();
                            for (String cid : ch) {
                                Categories removed = childs.remove(cid);
                                if (removed != null) {
                                    ctmp.childs.add(removed);
                                }
                            }
                        }
                    }
                }

                cats = roots;
            } else {
                prefUpdated = prefs.getAppPreferences().isUpdateNeeded("CATEGORIES_EVENTS");
                cats = UserDataRepository.queryCategories(jobParams.type, jobParams.contentType
                        , !CategoriesJobParams.isFlat(jobParams), CategoriesJobParams.getCategoryId(jobParams));
            }

            // An empty cache is fetched even when no update is flagged.
            if (publishCategories(prefUpdated || EmptyUtils.isEmpty(cats), cats)) {
                return null;
            }
        }

        List<Category> response;
        String lang;
        Boolean articleFilter;
        // Both branches end with the same language: language.language, or null when it is empty.
        // articleFilter is TRUE only for article content and null otherwise.
        if (ActivityTypeProvider.article.equals(jobParams.contentType)) {
            articleFilter = Boolean.TRUE;
            lang = "";
            if (EmptyUtils.isEmpty(lang)) {
                lang = EmptyUtils.isEmpty(language.language) ? null : language.language;
            }
        } else {
            lang = EmptyUtils.isEmpty(language.language) ? null : language.language;
            articleFilter = null;
        }
        if (!EmptyUtils.isEmpty(CategoriesJobParams.getCategoryId(jobParams))) {
            // Fetches the category itself with an explicit field list; when it cannot be found,
            // the job returns null.
            Category cat = categoryService.get(CategoriesJobParams.getCategoryId(jobParams), "project,parent,sub_project,sub_sub_project,order_number,poi_departments,title,desc,category_type,sections,media", lang);

            if (cat == null) {
                return null;
            }

            // Stores the article count on the category, with a millisecond timestamp, only when
            // the count is positive.
            Integer count = newsService.getNewsCountInCategory(EmptyUtils.isEmpty(CategoriesJobParams.getCategoryId(jobParams)), CategoriesJobParams.getCategoryId(jobParams)
                    , jobParams.contentType == null ? null : jobParams.contentType.getValue(), lang, "1").data;
            if (count > 0) {
                cat.childsCount = count;
                cat.childsCountCachedDate = DateTime.now().getMillis();
            }

            // Only children whose parent equals the requested id are attached; other rows in the
            // response are ignored.
            List<Category> childs = categoryService.get(jobParams, CategoriesJobParams.getCategoryId(jobParams), articleFilter, null, null, null, lang);

            if (!EmptyUtils.isEmpty(childs)) {
                for (Category child : childs) {
                    if (EqualityUtils.stringsEqual(child.parent, CategoriesJobParams.getCategoryId(jobParams))) {
                        cat.addChild(child);
                    }
                }
            }

            // Saved as a whole tree and returned as a one-element list. This path skips
            // buildCategories, so no sorting is done and no preference key is marked.
            ArrayList<Categories> cats = Categories.fromList(Collections.singleton(cat), CategoryType.category_id, false, null);
            UserDataRepository.saveCategoryTree(cats.get(0));
            return cats;
        } else if (newsCategories) {
            response = categoryService.get(jobParams, null, articleFilter, jobParams.location, jobParams.subProject, jobParams.subSubProject, lang);
        } else {
            String parent = null;
            // A flat request passes the literal "$null" as the parent filter; otherwise the parent
            // stays null.
            if (CategoriesJobParams.isFlat(jobParams)) {
                parent = "$null";
            }
            RequestParams params = new RequestParams(RequestParams.CATEGORIES, settings, prefs, jobParams.type);
            // A course request without includeProjectTwo skips the main query. Unless one of the
            // extra project queries below adds results, response stays null and the job returns
            // null.
            if (CategoriesJobParams.isIncludeProjectTwo(jobParams) || !CategoryType.course.equals(jobParams.type)) {
                response = categoryService.get(jobParams, parent, articleFilter, params.project, params.subProject, params.subSubProject, lang);
            } else {
                response = null;
            }

            // Each extra query uses a fixed project id string and appends its results to response,
            // creating the list if the main query was skipped.
            if (CategoriesJobParams.isIncludeProjectOne(jobParams)) {
                List<Category> projectOneCategories = categoryService.get(jobParams, parent, articleFilter, null, "prj::965097fc-f718-4fd8-b673-4d62562e390f", null, lang);
                if (!EmptyUtils.isEmpty(projectOneCategories)) {
                    if (response == null) {
                        response = new ArrayList<>();
                    }
                    response.addAll(projectOneCategories);
                }
            }

            if (CategoriesJobParams.isIncludeProjectThree(jobParams)) {
                List<Category> projectThreeCategories = categoryService.get(jobParams, parent, articleFilter, "prj::5bff9111-48b3-440c-9e3e-b41ca831f638", null, null, lang);
                if (!EmptyUtils.isEmpty(projectThreeCategories)) {
                    if (response == null) {
                        response = new ArrayList<>();
                    }
                    response.addAll(projectThreeCategories);
                }
            }
        }

        if (response == null) {
            return null;
        }

        /* roots go into the map, everything else is a child */
        HashMap<String, Category> cats = new HashMap<>();
        ArrayList<Category> childs = new ArrayList<>();
        for (Category cat : response) {
            if (EmptyUtils.isEmpty(cat.parent)) {
                cats.put(cat.getId(), cat);
            } else {
                childs.add(cat);
            }
        }

        if (!EmptyUtils.isEmpty(childs)) {
            Iterator<Category> it = childs.iterator();
            while (it.hasNext()) {
                Category c = it.next();
                // search for the parent
                Category parent = cats.get(c.parent);
                if (parent == null) {
                    // remove
                    it.remove();
                } else {
                    parent.addChild(c);
                }
            }
        }

        // News results are saved under news type with article content, the key is marked, and the
        // poi category is added when a poiId is set. They are then sorted without going through
        // buildCategories.
        if (newsCategories) {
            ActivityTypeProvider newTypeProvider = ActivityTypeProvider.article;
            ArrayList<Categories> cats2 = Categories.fromList(cats.values(), CategoryType.news, false, newTypeProvider.getValue());
            UserDataRepository.mergeCategories(CategoryType.news, newTypeProvider, cats2, Categories.fromList(childs, CategoryType.news, false, newTypeProvider.getValue()));

            prefs.getAppPreferences().markUpdated("CATEGORIES_NEWS");

            if (!EmptyUtils.isEmpty(CategoriesJobParams.getPoiId(jobParams))) {
                cats2.add(Categories.poiCategory(getApplicationContext().getResources()));
            }

            sortCategories(cats2);
            return cats2;
        }

        // The searchByCategoryId type and the language are both passed as null for typed lists.
        return buildCategories(jobParams, cats.values(), childs, null, null);
    }
}
