/*
 * Reads categories through CategoryApi and returns the response or data field of each reply. The
 * single-id lookup picks its endpoint from the id's prefix. The job-parameter overloads forward
 * job fields, and the first of them fills in a default column list when none is set.
 */
package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.CategoryApi;
import de.lorletec.core.jobs.category.CategoriesJob;
import de.lorletec.core.jobs.category.CategoryListJob;
import de.lorletec.core.model.Category;

import java.util.ArrayList;
import java.util.List;

import types.CategoryType;

import app.ui.EmptyUtils;

public class CategoryService {
    private final CategoryApi categoryApi;

    public CategoryService(CategoryApi categoryApi) {
        this.categoryApi = categoryApi;
    }

    public Category get(String objectId, String projectId, String country) {
        // Ids starting with "cat" are fetched directly. Any other id is looked up through
        // getByRefId, and the first match is returned, or null when there is none.
        if (objectId.startsWith("cat")) {
            return categoryApi.get(objectId, projectId, country).response;
        } else {
            ArrayList<Category> all = categoryApi.getByRefId(objectId).response;
            if (EmptyUtils.isEmpty(all)) return null;
            return all.get(0);
        }
    }

    public List<Category> getPoiCategories(String parentId, CategoryType categoryType) {
        // Sends the enum constant's name(), not a mapped value.
        return categoryApi.getPoiCategories(parentId, categoryType.name()).response;
    }

    public List<Category> get(CategoriesJob.CategoriesJobParams params, String selectColumn, Boolean sub, String id, String projectId, String query, String countryId) {
        // The default is written back into params.placeId, so the caller's params object still
        // holds this list after the call.
        if (EmptyUtils.isEmpty(params.placeId)) {
            // Default field selection
            params.placeId = "hide,project,parent,sub_project,sub_sub_project,order_number,poi_departments,title,desc,category_type,sections,media";
        }

        // params.type is sent through toString(), and a null contentType is sent as null.
        // countryId fills both of the last two arguments.
        return categoryApi.get(
                params.page,
                params.limit,
                selectColumn,
                params.type.toString(),
                params.query2,
                params.contentType == null ? null : params.contentType.getValue(),
                sub,
                params.complete,
                id,
                projectId,
                query,
                params.placeId,
                params.sortKey,
                countryId,
                countryId).response;
    }

    public List<Category> getPoiCategoryList(String projectId, Integer page, Integer limit) {
        // Passes a fixed literal as the first argument and the poi category type name, so only
        // projectId, page and limit vary between calls.
        return categoryApi.getPoiCategoryList("prj::00000000-0000-0000-0000-000000000000", CategoryType.poi.name(), projectId, page, limit).response;
    }

    public List<Category> get(CategoryListJob.CategoryListJobParams params) {
        return categoryApi.get(
                params.withChildren,
                params.withPoi,
                params.withProjects,
                params.withCourses,
                params.withSubCategories,
                params.sortKey,
                params.type,
                params.section,
                params.parentId,
                params.country,
                params.placeId,
                params.origin,
                params.sessionKey,
                params.text,
                params.location,
                params.enabled,
                params.subProject,
                params.subSubProject
        ).data;
    }
}
