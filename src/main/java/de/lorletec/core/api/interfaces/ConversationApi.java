/*
 * Declares Retrofit endpoints for conversations. They cover listing and fetching conversations and
 * their messages, posting, read and received markers, membership changes, muting, deletion, status
 * updates, unread counts and WebRTC credentials. ConversationStartPostBody is the only JSON body
 * type defined here, and both startConversation and postMessage send it. Its constructors decide
 * the conversation type and whether media is attached. Enveloped reads return
 * DeprecatedApiResponse; most writes return ApiResponse, except patch and join, which use the
 * enveloped form.
 */
package de.lorletec.core.api.interfaces;

import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.core.model.conversation.ConversationInfo;
import de.lorletec.core.model.conversation.ConversationsList;
import de.lorletec.core.model.media.upload.MediaUploadContainer;
import de.lorletec.core.model.user.UserIdResponse;
import de.lorletec.core.model.useractivity.UserActivity;

import webrtc.WebRtcCredentials;

import de.lorletec.core.image.UploadResult;
import de.lorletec.core.jobs.profile.StartConversationJob.StartConversationJobParams;

import app.media.MediaType;
import app.media.UploadFolder;

import app.ui.EmptyUtils;

import conversation.ConversationType;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import com.google.gson.annotations.SerializedName;

import app.api.response.ApiResponse;
import app.api.response.DeprecatedApiResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ConversationApi {
    /**
     * The is_video_call filter, the includes and the sort are fixed in the path. members,
     * conversation_type and title are optional filters that are dropped when null.
     */
    @GET("api/conversations?envelope=true&is_video_call=-$true&include=last_message,target,members,poi&detach=true&sort=-updated")
    DeprecatedApiResponse<List<Conversation>> getLastMessageForEachConversation(
            @Query("members") String owner,
            @Query("conversation_type") String type,
            @Query("title") String title,
            @Query("page") Integer page,
            @Query("limit") Integer limit
    );

    /**
     * Unlike getLastMessageForEachConversation, this call adds info and countUnread and
     * deserializes into ConversationsList rather than Conversation.
     */
    @GET("api/conversations?envelope=true&with=info,countUnread&include=last_message,target,members,poi&detach=true&sort=-updated")
    DeprecatedApiResponse<List<ConversationsList>> getConversationsList(
            @Query("page") Integer page,
            @Query("limit") Integer limit
    );

    @GET("api/conversation/{id}?envelope=true&include=last_message,target,members,poi&detach=true")
    DeprecatedApiResponse<Conversation> getConversation(@Path("id") String conversationId);

    /**
     * Lightweight fetch that selects only the title, owner username, video-call flag, members and
     * thumbnail.
     */
    @GET("api/conversation/{id}?envelope=true&include=owner&detach=true&select=title,owner.username,is_video_call,members,media.thumb")
    DeprecatedApiResponse<Conversation> getConversationPinged(@Path("id") String conversationId);

    /**
     * Selects only members, text and owner fields and filters on settings.is_system_message.
     * getMessagesForConversation below returns messages with no field selection.
     */
    @GET("api/conversation/{id}/messages?envelope=true&select=members,body_str,owner.username,owner.media.thumb&include=owner&detach=true&settings.is_system_message=-$true")
    DeprecatedApiResponse<List<UserActivity>> getMessagesForConversationSimple(
            @Path("id") String id,
            @Query("page") Integer page,
            @Query("limit") Integer limit);

    @GET("api/conversation/{id}/messages?envelope=true")
    DeprecatedApiResponse<List<UserActivity>> getMessagesForConversation(@Path("id") String conversationId,
                                                                         @Query("page") Integer page,
                                                                         @Query("limit") Integer limit);

    /**
     * Both markers take only the conversation id and return no body.
     */
    @POST("api/conversation/{conversationId}/markRead")
    ApiResponse<Void> markMessageAsRead(@Path("conversationId") String conversationId);

    @POST("api/conversation/{conversationId}/markReceived")
    ApiResponse<Void> markMessageAsReceived(@Path("conversationId") String conversationId);

    /**
     * postMessage sends the same ConversationStartPostBody, so any change to its fields affects
     * both calls.
     */
    @POST("api/conversations")
    ApiResponse<Conversation> startConversation(@Body ConversationStartPostBody body);

    @POST("api/conversation/{id}/messages")
    ApiResponse<UserActivity> postMessage(
            @Path("id") String id,
            @Body ConversationStartPostBody body
    );

    /**
     * leave, kick, join and invite are all sent as GET requests. kick, join and invite put the
     * target profile id in the path.
     */
    @GET("api/conversation/{id}/leave")
    ApiResponse<Void> leave(@Path("id") String conversationId);

    /**
     * The caller builds the raw JSON RequestBody, so no type in this file defines its format. The
     * same holds for mute and status.
     */
    @PATCH("api/conversation/{id}")
    DeprecatedApiResponse<UserIdResponse> patch(@Path("id") String conversationId, @Body RequestBody requestBody);

    @GET("api/conversation/{id}/kick/{profileId}")
    ApiResponse<Void> kick(@Path("id") String conversationId, @Path("profileId") String profileId);

    @GET("api/conversation/{id}/join/{profileId}")
    DeprecatedApiResponse<Conversation> join(@Path("id") String conversationId, @Path("profileId") String profileId);

    @GET("api/conversation/{id}/info?envelope=true")
    DeprecatedApiResponse<ConversationInfo> getConversationInfo(@Path("id") String conversationId);

    @GET("api/conversation/{id}/invite/{profileId}")
    ApiResponse<Void> invite(@Path("id") String conversationId, @Path("profileId") String profileId);

    /**
     * Addressed under api/cfo by a separate conversationInfoId rather than by the conversation id.
     */
    @PATCH("api/cfo/{conversationInfoId}")
    ApiResponse<Void> mute(@Path("conversationInfoId") String conversationInfoId, @Body RequestBody requestBody);

    @DELETE("api/conversation/{id}")
    ApiResponse<Void> delete(@Path("id") String conversationId);

    @POST("api/conversation/status")
    ApiResponse<Void> status(@Body RequestBody requestBody);

    /**
     * Returns only an Integer count. getUnreadMessages below returns the messages themselves,
     * capped by limit.
     */
    @GET("api/conversations/unread?envelope=true&count=true")
    DeprecatedApiResponse<Integer> getUnreadMessagesCount();

    @GET("api/conversations/unread?envelope=true&flat=true&include=target&detach=target")
    DeprecatedApiResponse<List<UserActivity>> getUnreadMessages(@Query("limit") Integer limit);

    /**
     * Only direct count of new comments in the given conversation started at the given date.
     *
     * @param createdDate    the start date from which on we should count
     * @return new comments in the given conversation from the give date
     */
    @GET("api/conversation/{id}/messages?envelope=true&settings.is_system_message=-$true&count=1")
    DeprecatedApiResponse<Integer> getUnreadMessagesForConversation(@Path("id") String conversationId,
                                                                    @Query("created") String createdDate);

    /**
     * Takes no parameters and returns WebRtcCredentials.
     */
    @GET("api/conversation/turn-creds")
    ApiResponse<WebRtcCredentials> getWebRtcCreds();

    //<editor-fold desc="Bodies">
    class ConversationStartPostBody {
        @SerializedName("members")
        private ArrayList<String> profileIds;
        @SerializedName("title")
        private String chatTitle;
        @SerializedName("poi")
        private String poiId;
        @SerializedName("media")
        private MediaUploadContainer media;
        @SerializedName("conversation_type")
        private ConversationType conversationType;
        @SerializedName("is_video_call")
        private Boolean is_video_call;
        @SerializedName("body_str")
        private String bodyStr;

        /**
         * Text-only body: it delegates with no image, so media stays null.
         */
        public ConversationStartPostBody(ConversationType conversationType, String initMessage) {
            this(conversationType, initMessage, null, null, null);
        }


        /**
         * This constructor never sets profileIds, chatTitle, poiId or is_video_call, so they stay
         * null.
         */
        public ConversationStartPostBody(ConversationType conversationType, String bodyStr, UploadResult image, String mediaTitle, String mediaDescription) {
            this.conversationType = conversationType;
            this.bodyStr = bodyStr;
            // Media is built only when an image is given. The photo container reuses bodyStr with
            // the title and description and is filed under the CHAT_IMAGE upload folder.
            media = image == null ? null : MediaUploadContainer.createPhoto(
                    image,
                    MediaType.IMAGE,
                    bodyStr,
                    mediaTitle,
                    mediaDescription,
                    UploadFolder.CHAT_IMAGE);
        }

        /**
         * Builds the body for starting a conversation from job parameters, copying members, title
         * and media straight across.
         */
        public ConversationStartPostBody(StartConversationJobParams body) {
            this.profileIds = body.profileIds;
            this.chatTitle = body.title;
            if (!EmptyUtils.isEmpty(body.message)) {
                this.poiId = body.message;
            }
            this.media = body.media;
            // A notify value of true forces a GROUP video call and ignores any conversationType in
            // the job. Both null and false count as not notifying.
            if (Boolean.TRUE.equals(body.notify)) {
                this.conversationType = ConversationType.GROUP;
                this.is_video_call = Boolean.TRUE;
            } else {
                this.is_video_call = Boolean.FALSE;
                // An explicit type from the job wins. Otherwise the type is derived from the
                // member count.
                if (body.conversationType != null) {
                    conversationType = body.conversationType;
                } else {
                    // More than one member gives GROUP and anything else gives PRIVATE. For
                    // example, 3 ids give GROUP, while a single id, an empty list or a null list
                    // give PRIVATE.
                    conversationType = profileIds != null && profileIds.size() > 1 ? ConversationType.GROUP : ConversationType.PRIVATE;
                }
            }
        }
    }
    //</editor-fold>
}
