/*
 * Retrofit endpoints that check a device into a facility from a FacilityLink body and activate a
 * coupon. Both return bodiless Calls that the caller must execute.
 */
package api.client;

import app.deeplink.FacilityLink;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FacilityCheckinApi {
    @Headers({"KEEP_PROJECT: 1"})
    @POST("api/facility-checkin/{deviceId}")
    Call<Void> checkinDevice(
        @Path("deviceId") String deviceId,
        @Query("project") String proj,
        @Body FacilityLink link);

    @POST("api/coupon/{couponId}/activate")
    Call<Void> activateCoupon(@Path("couponId") String couponId);
}
