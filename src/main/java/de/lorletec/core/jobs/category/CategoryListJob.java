/*
 * Loads categories from CategoryService in one of two modes set by searchMode. With search off, it
 * returns the root categories, or the children of all roots flattened together when
 * withSubCategories is set and at least one child exists. With search on, it picks the first root
 * whose title starts with origin, or the first root when origin is empty, then makes a second
 * request for that root's children sorted by title and returns them. CategoryListJobParams holds
 * the query and builds the job.
 */
package de.lorletec.core.jobs.category;

import de.lorletec.core.api.service.CategoryService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.Category;

import java.util.ArrayList;
import java.util.List;

import app.core.LocaleManager;
import app.network.PermissionCheck;
import app.session.UserSession;
import sorting.SortOrder;
import types.ActivityTypeProvider;
import types.CategoryType;
import app.ui.EmptyUtils;

public class CategoryListJob extends BaseJob<List<Category>> {

    /**
     * Boolean fields hold either TRUE or null, never FALSE, because the setters either store TRUE
     * or map false to null.
     */
    public static class CategoryListJobParams extends JobParams {
        public Boolean withSubCategories;
        public Boolean withProjects;
        public Boolean withCourses;
        public Boolean withChildren;
        public Boolean withPoi;
        public String sortKey = "-$true";
        public String type;
        public String section;
        public String parentId;
        /**
         * Search is on by default, so callers that want the plain list must call setSearch(false).
         */
        public boolean searchMode = true;

        public CategoryListJobParams(String eventId) {
            super(eventId);
        }

        @Override
        public CategoryListJob build() {
            return new CategoryListJob(this);
        }

        public CategoryListJobParams setSortKey(String sortKey) {
            this.sortKey = sortKey;
            return this;
        }

        public CategoryListJobParams setWithSubCategories() {
            this.withSubCategories = Boolean.TRUE;
            return this;
        }

        public CategoryListJobParams setWithProjects(boolean value) {
            if (!Boolean.TRUE.equals(value)) {
                this.withProjects = null;
            } else {
                this.withProjects = value;
            }
            return this;
        }

        public CategoryListJobParams setWithCourses(boolean value) {
            if (!Boolean.TRUE.equals(value)) {
                this.withCourses = null;
            } else {
                this.withCourses = value;
            }
            return this;
        }

        public CategoryListJobParams setWithPoi() {
            this.withPoi = Boolean.TRUE;
            return this;
        }

        public CategoryListJobParams setWithChildren() {
            this.withChildren = Boolean.TRUE;
            return this;
        }

        public CategoryListJobParams setSearch(boolean search) {
            this.searchMode = search;
            return this;
        }

        public CategoryListJobParams setParentId(String parentId) {
            this.parentId = parentId;
            return this;
        }

        /**
         * Stores the provider's string value; setSectionName stores the raw string instead.
         */
        public CategoryListJobParams setSection(ActivityTypeProvider section) {
            if (section == null) {
                this.section = null;
            } else {
                this.section = section.getValue();
            }
            return this;
        }

        public CategoryListJobParams setSectionName(String section) {
            this.section = section;
            return this;
        }

        /**
         * Stores the enum constant's name; setTypeName stores the raw string instead.
         */
        public CategoryListJobParams setType(CategoryType type) {
            if (type == null) {
                this.type = null;
            } else {
                this.type = type.name();
            }
            return this;
        }

        public CategoryListJobParams setTypeName(String type) {
            this.type = type;
            return this;
        }
    }

    public static class CategoryListRequest extends PermissionCheck<List<Category>> {
        public CategoryListRequest(String eventId) {
            super(eventId);
        }
    }

    public static CategoryListJobParams newParams(String eventId) {
        return new CategoryListJobParams(eventId);
    }

    CategoryService api;

    UserSession settings;

    LocaleManager language;

    public CategoryListJob(CategoryListJobParams jobParams) {
        super(jobParams);
    }

    @Override
    protected PermissionCheck<List<Category>> createResultHolder() {
        return new CategoryListRequest(eventId);
    }

    @Override
    protected List<Category> loadResult() {
        CategoryListJobParams jobParams = (CategoryListJobParams) this.jobParams;
        List<Category> rootCategories = api.get(jobParams);

        if (jobParams.searchMode) {
            if (EmptyUtils.isEmpty(rootCategories)) {
                return null;
            }
        } else {
            // Example: roots A with children a1 and a2, and B with none, return [a1, a2]. If no
            // root has children, the roots themselves are returned, which can be null.
            if (Boolean.TRUE.equals(jobParams.withSubCategories)) {
                ArrayList<Category> cats = new ArrayList<>();
                if (!EmptyUtils.isEmpty(rootCategories)) {
                    for (Category c : rootCategories) {
                        if (!EmptyUtils.isEmpty(c.childs)) {
                            cats.addAll(c.childs);
                        }
                    }
                }

                if (!EmptyUtils.isEmpty(cats)) {
                    return cats;
                }
            }

            return rootCategories;
        }

        Category cat = null;
        // origin is the search text. Each title and origin are lower-cased before the prefix
        // check.
        if (!EmptyUtils.isEmpty(jobParams.origin)) {
            // first root whose title starts with the search string
            if (!EmptyUtils.isEmpty(rootCategories)) {
                for (Category c : rootCategories) {
                    // Example: origin "Yo" matches the title "Yoga basics". Roots with a null
                    // title are skipped.
                    if (c.title != null && c.title.toLowerCase().startsWith(jobParams.origin.toLowerCase())) {
                        cat = c;
                        break;
                    }
                }
            }
        } else {
            if (!EmptyUtils.isEmpty(rootCategories)) {
                // Without search text, the first root is used.
                cat = rootCategories.get(0);
            }
        }

        if (cat == null) {
            return null;
        }

        // load children
        CategoryListJobParams childrenParams = (CategoryListJobParams) newParams(eventId)
                .setTypeName(jobParams.type)
                .setSectionName(jobParams.section)
                .setParentId(cat.getId())
                .applyCountry(SortOrder.ORDER_NUMBER)
                .setText(language.getLanguageOrEmpty())
                .setProject(jobParams.location)
                .setSubProject(jobParams.subProject)
                .setSubSubProject(jobParams.subSubProject)
                .setSortField("title");

        // An empty list rather than null is returned when the chosen root has no children.
        ArrayList<Category> sortedList = new ArrayList<>();
        List<Category> childs = api.get(childrenParams);
        if (!EmptyUtils.isEmpty(childs)) {
            sortedList.addAll(childs);
        }
        return sortedList;
    }
}
