/*
 * Declares Retrofit HTTP endpoints for courses, livestreams, bookings, waiting lists and watched
 * or favorite activity. Each method maps one request: fixed filters sit in the annotation URL, and
 * caller values are added as query, path or body parts. Retrofit leaves out any @Query parameter
 * whose value is null, so boxed Integer, Boolean and String arguments can be passed as null to
 * drop that filter. The two course-list calls share one include list, filter by poi_id or
 * profile_id, and select thumbnails either whole or by cloudinary_id and cloudinary_name. Many
 * calls also send a static KEEP_PROJECT header.
 */
package de.lorletec.core.api.interfaces;

import de.lorletec.api.modelnoproguard.base.BaseIdModel;
import de.lorletec.api.modelnoproguard.courses.Booking;
import de.lorletec.api.modelnoproguard.courses.Course;
import de.lorletec.common.model.HrEventData;
import de.lorletec.core.model.courses.Livestream;

import livestream.LivestreamItem;

import java.util.List;

import booking.BookingFormData;

import app.api.response.ApiResponse;
import app.api.response.DeprecatedApiResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * API requests for courses.
 *
 */
public interface CourseApi {

    /**
     * Fetches one course by id with the caller's select value; a null select is left out of the
     * query.
     */
    @GET("api/courses/{id}")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<Course> getCourse(@Path("id") String id, @Query("select") String select);

    /**
     * Used for getting all courses for gym
     */
    @Headers("KEEP_PROJECT: 1")
    @GET("api/courses?includeFlags=true&include=holiday_schedule.instructor,hours_schedule.instructor_profile,hours_schedule.replacement_instructor&select=holiday_schedule.instructor.username,holiday_schedule.instructor.first_name,holiday_schedule.instructor.last_name,holiday_schedule.instructor.media.thumb,holiday_schedule.start,holiday_schedule.stop,holiday_schedule.location,holiday_schedule.date,poi_id,desc,title,media.thumb,isLiked,isRated,isShared,act_lke_count,act_share_count,act_cmn_count,act_rte_stat,hours_schedule.location,hours_schedule.media.cloudinary_id,hours_schedule.media.cloudinary_name,media.video.cloudinary_id,media.video.cloudinary_name,hours_schedule.start,hours_schedule.stop,hours_schedule.replacement_date,hours_schedule.cancellation_dates,hours_schedule.instructor_profile.username,hours_schedule.instructor_profile.first_name,hours_schedule.instructor_profile.last_name,hours_schedule.instructor_profile.media.thumb,hours_schedule.replacement_instructor.username,hours_schedule.replacement_instructor.first_name,hours_schedule.replacement_instructor.last_name,hours_schedule.replacement_instructor.media.thumb")
    ApiResponse<List<Course>> getCoursesForPoi(
            @Query("poi_id") String poi_id,
            @Query("hideCategoryStatus") String category,
            @Query("isLivestream") Boolean isLivestream,
            @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * Used for getting all courses in profile for specific user
     */
    @Headers("KEEP_PROJECT: 1")
    @GET("api/courses?includeFlags=true&include=holiday_schedule.instructor,hours_schedule.instructor_profile,hours_schedule.replacement_instructor&select=holiday_schedule.instructor.username,holiday_schedule.instructor.first_name,holiday_schedule.instructor.last_name,holiday_schedule.instructor.media.thumb.cloudinary_id,holiday_schedule.instructor.media.thumb.cloudinary_name,holiday_schedule.start,holiday_schedule.stop,holiday_schedule.location,holiday_schedule.date,poi_id,desc,title,media.thumb.cloudinary_id,media.thumb.cloudinary_name,isLiked,isRated,isShared,act_lke_count,act_share_count,act_cmn_count,act_rte_stat,hours_schedule.location,hours_schedule.media.cloudinary_id,hours_schedule.media.cloudinary_name,media.video.cloudinary_id,media.video.cloudinary_name,hours_schedule.start,hours_schedule.stop,hours_schedule.replacement_date,hours_schedule.cancellation_dates,hours_schedule.instructor_profile.username,hours_schedule.instructor_profile.first_name,hours_schedule.instructor_profile.last_name,hours_schedule.instructor_profile.media.thumb.cloudinary_id,hours_schedule.instructor_profile.media.thumb.cloudinary_name,hours_schedule.replacement_instructor.username,hours_schedule.replacement_instructor.first_name,hours_schedule.replacement_instructor.last_name,hours_schedule.replacement_instructor.media.thumb.cloudinary_id,hours_schedule.replacement_instructor.media.thumb.cloudinary_name")
    ApiResponse<List<Course>> getCoursesForProfile(
            @Query("profile_id") String profile_id,
            @Query("hideCategoryStatus") String category,
            @Query("page") Integer page, @Query("limit") Integer limit);


    /**
     * Reads activity entries of type watched and selects only each entry's target; target and
     * owner narrow the match.
     */
    @GET("api/act?activity_type=watched&select=target&limit=0")
    ApiResponse<List<LivestreamItem>> getWatched(@Query("target") String target, @Query("owner") String owner);


    /**
     * Uses the same path as setWatched below, so the HTTP method alone decides whether the watched
     * mark is removed or set.
     */
    @DELETE("api/livestream/{id}/watched")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<Void> deleteWatched(@Path("id") String id);

    @POST("api/livestream/{id}/watched")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<Void> setWatched(@Path("id") String id);


    /**
     * Pairs envelope=true with DeprecatedApiResponse, as every enveloped call in these interfaces
     * does; select, include and detach are dropped when null.
     */
    @GET("api/livestream/{id}?envelope=true")
    @Headers("KEEP_PROJECT: 1")
    DeprecatedApiResponse<Livestream> getLivestream(
            @Path("id") String id, @Query("select") String select,
            @Query("include") String include, @Query("detach") Boolean detach);


    /**
     * Another endpoint used for livestreams
     */
    @Headers("KEEP_PROJECT: 1")
    @GET("api/livestream")
    ApiResponse<List<Livestream>> getLivestreamsList(
            @Query("status") String status,
            @Query("includeFacitlity") String ownerIds,
            @Query("hideCategoryStatus") String category,
            @Query("on_demand") String livestreamType,
            @Query("is_parent") Boolean is_parent,
            @Query("is_child") Boolean is_child,
            @Query("livestream_date") String date,
            @Query("parent") String parent,
            @Query("course") String course,
            @Query("q") String q,
            @Query("categories") String categories,
            @Query("duration") String duration,
            @Query("sort") String sort,
            @Query("include") String include,
            @Query("includeFlags") Boolean includeFlags,
            @Query("includeFlagsOn") String projectFilter,
            @Query("detach") Boolean detach,
            @Query("project") String project,
            @Query("select") String select,
            @Query("limit") Integer limit);


    /**
     * Sends the project id as a query value rather than in the path; leaveLivestream mirrors this
     * with the /leave path.
     */
    @Headers("KEEP_PROJECT: 1")
    @POST("api/livestream/{livestreamId}/join")
    ApiResponse<Void> joinLivestream(@Path("livestreamId") String livestreamId, @Query("project") String projectId);

    @Headers("KEEP_PROJECT: 1")
    @POST("api/livestream/{livestreamId}/leave")
    ApiResponse<Void> leaveLivestream(@Path("livestreamId") String livestreamId, @Query("project") String projectId);

    /**
     * Marks a livestream as viewed through a GET whose response carries no body to read.
     */
    @Headers("KEEP_PROJECT: 1")
    @GET("api/livestream/{id}/view")
    ApiResponse<Void> markLivestreamAsViewed(@Path("id") String id);

    /**
     * Sends the heart-rate event data as the request body, and the gymId argument goes under the
     * query key project.
     */
    @Headers("KEEP_PROJECT: 1")
    @POST("api/livestream/{livestreamId}/hr")
    ApiResponse<Void> livestreamSendHrJob(@Path("livestreamId") String livestreamId, @Query("project") String gymId, @Body HrEventData job);


    /**
     * Asks for at most one booking for an appointment on a given ISO date and selects only its
     * _id.
     */
    @GET("api/bookings?select=_id&limit=1")
    ApiResponse<List<BaseIdModel>> getBookingForAppointment(@Query("target") String appointmentId, @Query("date") String isoDate);

    /**
     * Asks for one booking-enabled appointments section for a professional and selects only its
     * _id.
     */
    @GET("api/appointmentssection?enable_booking=true&select=_id&limit=1")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<List<BaseIdModel>> getAppointments(@Query("professional") String profId);

    /**
     * Lists course bookings for one course between the two ISO dates; includeTickets and
     * includeWaitingList are Integer flags, and any null argument is left out.
     */
    @GET("api/booking?booking_type=course&limit=0")
    ApiResponse<List<Booking>> getBookingsForCourse(
            @Query("target") String courseId,
            @Query("date") String isoDateFrom, @Query("available_to") String isoDateUntil,
            @Query("includeTickets") Integer includeTickets, @Query("includeWaitingList") Integer includeWaitingList,
            @Query("select") String select, @Query("sort") String sort);

    /**
     * Typed ApiResponse<Integer> to match count=1 in the URL; the hide and status filters stay
     * fixed, and only booking_date comes from the caller.
     */
    @GET("api/tickets?count=1&hide=-$true&status=-canceled")
    ApiResponse<Integer> getUserTicketsCount(@Query("booking_date") String dateFrom);


    /**
     * The ids go in a BookingFormData body, not in the query.
     */
    @POST("api/waiting-list")
    ApiResponse<Void> createWaitingList(@Body BookingFormData data);

    /**
     * Confirms a waiting-list entry by id; rejectWaitingList posts the same id to the sibling
     * /reject path.
     */
    @POST("api/waiting-list/{id}/confirm")
    ApiResponse<Void> acceptWaitingList(@Path("id") String id);

    @POST("api/waiting-list/{id}/reject")
    ApiResponse<Void> rejectWaitingList(@Path("id") String id);


    /**
     * Has the same query shape as getWatched but with activity_type=favorite, so its results also
     * map to LivestreamItem with only target selected.
     */
    @GET("api/act?activity_type=favorite&select=target&limit=0")
    ApiResponse<List<LivestreamItem>> getFavorited(@Query("target") String target, @Query("owner") String owner);
}
