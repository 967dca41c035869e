/*
 * Declares Retrofit endpoints for health data: counts of courses, generated workouts and health
 * checks, body scale analyses, body scan IQ measurements, health checks, and a login with
 * EgymCredentials. Count calls set count=1 and are typed ApiResponse<Integer>, while enveloped
 * health-check calls set envelope=true and return DeprecatedApiResponse. The body scale creation
 * calls take a raw OkHttp RequestBody, which Retrofit sends without running a converter.
 */
package de.lorletec.core.api.interfaces;

import de.lorletec.core.model.bodyscan.BodyscanIq;

import app.params.EgymCredentials;

import java.util.List;

import okhttp3.RequestBody;

import app.profile.model.BodyAnalysis;
import app.profile.model.HealthInfo;

import app.api.response.ApiResponse;
import app.api.response.DeprecatedApiResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HealthApi {

    /**
     * Counts courses for a gym; includeFNCF is left out of the query when null.
     */
    @GET("api/courses?count=1")
    ApiResponse<Integer> getCourses(@Query("poi_id") String gymId, @Query("includeFNCF") Boolean includeFNCF);

    @GET("api/wkt?count=1")
    ApiResponse<Integer> getWorkoutGenCount(@Query("profile") String profileId, @Query("project") String gymId);

    /** Endpoint used to get bodyscan history  */
    @GET("api/bodyscale?sort=-created&limit=0")
    ApiResponse<List<BodyAnalysis>> getBodycheckList(@Query("select") String select);

    /** Endpoint used to get last bodyscan  */
    @GET("api/bodyscale?sort=-created&limit=1")
    ApiResponse<List<BodyAnalysis>> getBodycheckLastItem(@Query("select") String select);

    /**
     * The profileId argument is the whole raw request body, not a query value.
     */
    @POST("api/bodyscale/qr-import")
    ApiResponse<BodyAnalysis>createBodycheckFromQr(@Body RequestBody profileId);

    @POST("api/bodyscale")
    ApiResponse<BodyAnalysis> createBodycheck(@Body RequestBody body);

    @POST("api/health-check?envelope=true")
    DeprecatedApiResponse<HealthInfo> createHealthCheck(@Query("project") String gymId, @Body HealthInfo data);

    /**
     * Takes the newest body scan by measurement date and selects only its measurement field.
     */
    @GET("api/body-scaniq?select=measurement&sort=-measurement.measurementDate&limit=1")
    ApiResponse<List<BodyscanIq>> getBodyScanIqList();

    /** Endpoint used to get last health check */
    @GET("api/health-check?envelope=true&sort=-updated&limit=1&select=contraindications,further_contraindications_remarks")
    DeprecatedApiResponse<List<HealthInfo>> getLastHealthCheck(@Query("user") String userId, @Query("project") String project);

    /** Endpoint used to get last health check with all fields (example contraindication etc.) */
    @GET("api/health-check?envelope=true&sort=-updated&limit=1")
    DeprecatedApiResponse<List<HealthInfo>> getLastHealthCheckFull(@Query("user") String userId, @Query("project") String gymId);

    @GET("api/health-check?count=1")
    ApiResponse<Integer> getHealthCheckCount(@Query("user") String userId, @Query("project") String gymId);

    @POST("api/egym/login")
    ApiResponse<Void> egymLogin(@Body EgymCredentials body);
}
