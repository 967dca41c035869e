/*
 * Declares the Retrofit endpoints for beacon check-in: checking in at a point of interest or
 * beacon venue, confirming presence, cancelling a check-in, finding a playlist beacon and
 * attending a course room. Every method returns a Call that sends nothing until the caller
 * executes or enqueues it.
 */
package api.client;

import de.lorletec.api.model.Beacon;
import de.lorletec.api.model.qr.CheckinResult;
import de.lorletec.api.modelnoproguard.base.BaseIdModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BeaconCheckinApi {
    /**
     * Shares its path template with checkinByBeaconVenue, so the two calls differ only in the
     * value put into that segment and in the query parameters.
     */
    @GET("api/profile/beaconcheckin/{poi_id}")
    Call<CheckinResult> checkinAtPoi(
            @Path("poi_id") String poiId,
            @Header("x-lang") String language,
            @Query("app_device") String device,
            @Query("kiosk_device") String kioskDevice);

    @GET("api/profile/beaconcheckin/{beacon_venue_uuid}")
    Call<CheckinResult> checkinByBeaconVenue(
            @Path("beacon_venue_uuid") String venueUUid,
            @Header("x-lang") String language
    );

    @POST("api/profile/beaconcheckin/{poi_id}/still-in-gym")
    Call<Void> confirmStillInGym(@Path("poi_id") String poiId);

    @DELETE("api/profile/beaconcheckin/{poi_id}")
    Call<Void> cancelCheckin(@Path("poi_id") String poiId);

    /**
     * The fixed query keeps only class-playlist beacons, selects the device and target fields and
     * caps the result at one item. The uuid, major and minor values are added as further query
     * parameters.
     */
    @GET("api/beacon?select=device,target&beacon_type=class-playlist&limit=1")
    Call<List<Beacon>> findBeaconPlaylist(@Query("uuid") String uuid, @Query("major") int major, @Query("minor") int minor);

    @GET("api/courseroom/{roomId}/attend")
    Call<List<BaseIdModel>> attendCourseRoom(@Path("roomId") String roomId, @Header("x-lang") String lang);
}
