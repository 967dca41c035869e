/*
 * Declares Retrofit endpoints to register a device, look up platform and device ids, subscribe the
 * device to SNS platforms or topics, log it out, and join or leave group playlists. The subscribe
 * paths take a platform or topic id plus a device id, and the lookups here return ids as
 * BaseIdModel lists with only _id selected. Gson serializes the nested body classes by their
 * SerializedName keys, so renaming the Java fields leaves the wire names unchanged.
 */
package de.lorletec.core.api.interfaces;

import de.lorletec.api.model.ds.GroupPlaylistJoin;
import de.lorletec.api.modelnoproguard.base.BaseIdModel;
import de.lorletec.core.model.ds.DsPlaylist;

import push.SnsTopicsBody;

import java.util.ArrayList;
import java.util.List;

import device.registration.DeviceRegistration;

import com.google.gson.annotations.SerializedName;

import app.api.response.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * RestApi definition for device api that creates device item, subscriptions and handles signing it out
 *
 */
public interface DeviceApi {


    /**
     * Creates the device record from the registration body and sends poiId under the query key
     * project.
     */
    @POST("api/device")
    ApiResponse<BaseIdModel> create(
            @Body DeviceRegistration item,
            @Query("project") String poiId);

    /**
     * Retrofit writes the enum into the query as its constant name, GCM or APNS.
     */
    @GET("api/sns/platforms?limit=1&select=_id")
    ApiResponse<List<BaseIdModel>> get(@Query("platform_type") PlatformType platformType, @Query("project") String poiId);

    /**
     * Matches a device by its FCM token, sent as device_id, and by its owner.
     */
    @GET("api/device?select=_id&limit=1")
    ApiResponse<List<BaseIdModel>> getForOwner(@Query("device_id") String fcmToken, @Query("owner") String userId);

    @POST("api/sns/platforms/{id}/subscribe/{deviceId}")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<Void> subscribeToPlatform(@Path("id") String platformId, @Path("deviceId") String deviceId, @Body PostPlatformSubscriptionBody body);

    @POST("api/sns/topics/{id}/subscribe/{deviceId}")
    ApiResponse<Void> subscribeToTopic(@Path("id") String platformId, @Path("deviceId") String deviceId, @Body PostTopicSubscriptionBody body);

        @POST("api/sns/subscribe/{deviceId}")
        ApiResponse<Void> subscribeDeviceToSns(@Body SnsTopicsBody healthJob, @Path("deviceId") String deviceId);

    @POST("api/devices/{deviceId}/logout")
    ApiResponse<Void> deviceLogout(@Path("deviceId") String deviceId);



    /** Returns a list of free seats for given playlist */
    @GET("api/playlists/{playlistId}/free-seats")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<ArrayList<ArrayList<Integer>>> getFreeSeats(@Path("playlistId") String playlistId);

    /**
     * Selects only the title, devices and seats of the playlist's class items.
     */
    @GET("api/playlists/{playlistId}?select=class_items.title,class_items.devices,class_items.seats,class_items.seats")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<DsPlaylist> getGroupPlaylistStations(@Path("playlistId") String playlistId);



    @Headers("KEEP_PROJECT: 1")
    @POST("api/playlists/{playlistId}/join")
    ApiResponse<Void> joinGroupPlaylist(@Path("playlistId") String playlistId, @Body GroupPlaylistJoin body);

    @Headers("KEEP_PROJECT: 1")
    @POST("api/playlists/{playlistId}/leave")
    ApiResponse<Void> leaveGroupPlaylist(@Path("playlistId") String playlistId);



    enum PlatformType {
        GCM,
        APNS
    }

    class PostTopicSubscriptionBody {
        @SerializedName(value = "endpoint") private String endpoint;
        @SerializedName(value = "protocol") private String protocol;

        /**
         * Stores the token under the JSON key endpoint and passes protocol through as given.
         */
        public PostTopicSubscriptionBody(String token, String protocol) {
            this.endpoint = token;
            this.protocol = protocol;
        }
    }

    class PostPlatformSubscriptionBody {
        @SerializedName(value = "token") private String token;
        @SerializedName(value = "attributes") private Attributes attributes;

        public PostPlatformSubscriptionBody(String token) {
            this.token = token;
            // Sends the token twice, at top level as token and again as Attributes.Token, and
            // always marks it enabled.
            this.attributes = new Attributes(token, true);
        }
    }

    class Attributes {
        @SerializedName(value = "Token") private String token;
        @SerializedName(value = "Enabled") private String enabled;

        public Attributes(String token, boolean enabled) {
            this.token = token;
            // Kept as a String through String.valueOf, so Gson writes the text "true" or "false",
            // not a JSON boolean.
            this.enabled = String.valueOf(enabled);
        }
    }
}
