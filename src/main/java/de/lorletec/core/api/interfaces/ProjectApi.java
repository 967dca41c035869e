/*
 * Retrofit endpoints for project-level configuration: project data, section counts, category
 * titles, membership currency settings and default services, plus three parameterless calls
 * returning integration settings, a subscription status and a token. Four calls carry the fixed
 * KEEP_PROJECT header, and two take an x-lang header that Retrofit omits when null.
 */
package de.lorletec.core.api.interfaces;

import de.lorletec.api.modelnoproguard.base.BaseTitleDescIdItem;

import runtastic.SubscribeStatus;

import java.util.List;

import app.workout.model.MetricFilter;

import project.DefaultService;

import app.deeplink.TokenResponse;

import app.api.response.ApiResponse;

import model.membership.CurrencySettings;
import project.ApiProject;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Api endpoints for projects
 */
public interface ProjectApi {

    /**
     * id fills the segment right after api/, and Retrofit percent-encodes a slash in path values
     * by default, so id must be a single segment.
     */
    @Headers("KEEP_PROJECT: 1")
    @GET("api/{id}")
    ApiResponse<ApiProject> getProjectData(
            @Path("id") String id,
            @Query("select") String path,
            @Header("x-lang") String language);

    /**
     * count=1 makes the result a number; project and sub_sub_project are omitted when null.
     */
    @Headers("KEEP_PROJECT: 1")
    @GET("api/sections?count=1")
    ApiResponse<Integer> getSection(
            @Query("refId") String id,
            @Query("project") String project,
            @Query("sub_sub_project") String subSubProject);

    @Headers("KEEP_PROJECT: 1")
    @GET("api/categories/{id}?select=title")
    ApiResponse<BaseTitleDescIdItem> loadCategoryTitle(@Path("id") String id, @Header("x-lang") String language);

    /**
     * limit=1 asks for one settings record, but the result is still typed as a list.
     */
    @GET("api/membershipsettings?limit=1")
    ApiResponse<List<CurrencySettings>> getMembershipSettings(
            @Query("select") String selectAll,
            @Query("project") String projectId,
            @Query("sub_project") String subProjectId,
            @Query("sub_sub_project") String subSubProjectId);

    /**
     * Default services sorted by title, with a cap of 1000 per call.
     */
    @GET("api/services?is_default=$true&sort=title&limit=1000")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<List<DefaultService>> getProjectDefaultServices(@Query("project") String projectId);

    @GET("api/runtastic/settings")
    ApiResponse<MetricFilter> runtasticGetSettings();

    @GET("api/runtastic/check-subscribe")
    ApiResponse<SubscribeStatus> runtasticGetSubscribeStatus();

    @GET("api/pstec/token")
    ApiResponse<TokenResponse> getPsTechQrId();
}
