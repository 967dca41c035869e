/*
 * Declares Retrofit endpoints for reading categories and managing category favorites. Three
 * overloads of get cover a broadly filtered list in ApiResponse, a paged list in the enveloped
 * DeprecatedApiResponse form, and a single category by id. Further calls fetch categories by refId
 * or by point of interest, list notification categories and favorites, and add or remove a
 * favorite. Retrofit leaves out any null @Query or @Header argument, so callers narrow a query by
 * passing only the filters they need.
 */
package de.lorletec.core.api.interfaces;

import de.lorletec.core.model.Category;
import de.lorletec.core.model.base.BaseTitleMediaModel;

import java.util.ArrayList;
import java.util.List;

import app.api.response.ApiResponse;
import app.api.response.DeprecatedApiResponse;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CategoryApi {
    /**
     * This is the only overload where KEEP_PROJECT is an argument rather than a fixed header, so a
     * caller may send it or pass null to omit it. The Boolean filters are nullable for the same
     * reason.
     */
    @GET("api/categories")
    ApiResponse<List<Category>> get(
            @Query("is_vt") Boolean isVt,
            @Query("is_cf") Boolean isCf,
            @Query("includeFNCF") Boolean includeFNCF,
            @Query("includeFNVT") Boolean includeFNVT,
            @Query("include_children") Boolean includeChildren,
            @Query("hide") String hide,
            @Query("category_type") String type,
            @Query("sections") String section,
            @Query("parent") String parent,
            @Query("sort") String sort,
            @Query("select") String select,
            @Query("q") String searchTerm,
            @Query("searchTerms") String searchTerms,
            @Header("x-lang") String language,
            @Query("project") String projectSlug,
            @Header("KEEP_PROJECT") String keepProject,
            @Query("sub_project") String subProjects,
            @Query("sub_sub_project") String subSubProjects
    );

    /**
     * Paged variant: page and limit go into the query, KEEP_PROJECT: 1 is always sent, and the
     * languages query value and the x-lang header are separate arguments.
     */
    @Headers("KEEP_PROJECT: 1")
    @GET("api/categories?envelope=true")
    DeprecatedApiResponse<List<Category>> get(
            @Query("page") Integer page,
            @Query("limit") Integer limit,
            @Query("parent") String parent,
            @Query("category_type") String type,
            @Query("pls_cnt.wod") String hasWoD,
            @Query("sections") String sectionSlug,
            @Query("includeDepartment") Boolean includeDepartment,
            @Query("includeFlags") Boolean includeFlags,
            @Query("project") String projectSlug,
            @Query("sub_project") String subProjects,
            @Query("sub_sub_project") String subSubProjects,
            @Query("select") String select,
            @Query("hide") String hide,
            @Query("languages") String languageValue,
            @Header("x-lang") String languageHeaderValue
    );

    /**
     * Fetches one category by id. A null select omits the field selection.
     */
    @Headers("KEEP_PROJECT: 1")
    @GET("api/categories/{id}?envelope=true")
    DeprecatedApiResponse<Category> get(
            @Path("id") String id,
            @Query("select") String select,
            @Header("x-lang") String language
    );

    /**
     * Category type, select and searchTerms are fixed in the path, so only the q value changes
     * between calls.
     */
    @GET("api/categories?envelope=true&select=refId&category_type=poi&searchTerms=refId")
    DeprecatedApiResponse<ArrayList<Category>> getByRefId(@Query("q") String refId);

    /**
     * The hide filter is fixed in the path. poi and category_type come from the arguments, and a
     * null type drops that filter.
     */
    @GET("api/categories?envelope=true&hide=-$true")
    DeprecatedApiResponse<List<Category>> getPoiCategories(@Query("poi") String poiId, @Query("category_type") String type);

    /**
     * Paged project list with the same fixed hide filter as getPoiCategories, plus a fixed sort on
     * order_number and the KEEP_PROJECT: 1 header.
     */
    @Headers("KEEP_PROJECT: 1")
    @GET("api/categories?envelope=true&hide=-$true&sort=-order_number")
    DeprecatedApiResponse<List<Category>> getPoiCategoryList(
            @Query("project") String projectSlug,
            @Query("category_type") String type,
            @Query("select") String select,
            @Query("page") Integer page,
            @Query("limit") Integer limit
    );

    /**
     * Returns favorites as BaseTitleMediaModel rather than Category. Here hide is a Boolean,
     * unlike the String hide in the get overloads.
     */
    @GET("api/category/favorited")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<List<BaseTitleMediaModel>> getFavoriteList(
            @Query("category_type") String categoryType,
            @Query("select") String select,
            @Query("project") String projectSlug,
            @Query("sub_project") String subProjectSlug,
            @Query("includeFacitlity") String includeFacility,
            @Query("hide") Boolean hide,
            @Query("page") Integer page,
            @Query("limit") Integer limit
    );

    /**
     * deleteFavorite and addFavorite use the same path and differ only in HTTP method. Both return
     * no body.
     */
    @DELETE("api/category/{categoryId}/favorite")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<Void> deleteFavorite(@Path("categoryId") String id);

    @POST("api/category/{categoryId}/favorite")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<Void> addFavorite(@Path("categoryId") String id);

    /**
     * Takes no arguments, because the category type and envelope are fixed in the path.
     */
    @GET("api/categories?category_type=notification&envelope=true")
    DeprecatedApiResponse<List<Category>> getNotificationCategories();
}
