/*
 * Forwards conversation operations to a ConversationApi and unwraps each reply. Message posts
 * return the data field, message lists and join return the response field, and the other calls
 * drop whatever the api returns. postTextMessage and postMediaMessage both build a
 * ConversationStartPostBody and go through the private postMessage, so any change to how posts are
 * unwrapped belongs there. Presence updates are sent through the status endpoint as a small JSON
 * body built by hand.
 */
package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.image.UploadResult;
import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.core.model.useractivity.UserActivity;

import conversation.ConversationType;

import app.feed2.ApiRequestUtils;

import java.util.ArrayList;
import java.util.List;


import okhttp3.RequestBody;

import app.profile.model.Presence;

/**
 * Thin wrapper over ConversationApi. Calls pass straight through and let API exceptions reach
 * the caller.
 */
public class ConversationService {

    private final ConversationApi conversationApi;

    public ConversationService(ConversationApi conversationApi) {
        this.conversationApi = conversationApi;
    }

    /**
     * Shared by both public post methods. It returns the data field of the api reply, so a reply
     * without data yields null.
     */
    private UserActivity postMessage(String conversationId, ConversationApi.ConversationStartPostBody postBody) {
        return conversationApi.postMessage(conversationId, postBody).data;
    }

    public void changeUserStatus(Presence presence) {
        // The status value is the text of presence.name() put between quotes as it stands, so a
        // name such as ONLINE sends {"status":"ONLINE"}.
        RequestBody body = ApiRequestUtils.createRequestBody("{\"status\":\"" + presence.name() + "\"}", false);
        conversationApi.status(body);
    }

    public void delete(String conversationId) {
        conversationApi.delete(conversationId);
    }

    /**
     * Any exception is passed on to the caller. If the call succeeds but its response
     * field is null, null is returned instead. The simple flag picks which endpoint is queried.
     */
    public List<UserActivity> getMessagesForConversation(String conversationId, Integer skip, Integer limit, boolean simple) {
        List<UserActivity> items = new ArrayList<>();
        try {
            if (simple) {
                items = conversationApi.getMessagesForConversationSimple(conversationId, skip, limit).response;
            } else {
                items = conversationApi.getMessagesForConversation(conversationId, skip, limit).response;
            }
        } catch (Exception x) {
            throw x;
        }
        return items;
    }

    public void invite(String conversationId, String profileId) {
        conversationApi.invite(conversationId, profileId);
    }

    public Conversation join(String conversationId, String profileId) {
        return conversationApi.join(conversationId, profileId).response;
    }

    public void kick(String conversationId, String profileId) {
        conversationApi.kick(conversationId, profileId);
    }

    public void leave(String conversationId) {
        conversationApi.leave(conversationId);
    }

    public void patch(String conversationId, RequestBody body) {
        conversationApi.patch(conversationId, body);
    }

    public UserActivity postMediaMessage(String conversationId, ConversationType type, UploadResult uRes, String senderId, String key) {
        // Media posts send an empty string as the text and carry the upload result, sender id and
        // key instead.
        ConversationApi.ConversationStartPostBody body = new ConversationApi.ConversationStartPostBody(type, "", uRes, senderId, key);
        return postMessage(conversationId, body);
    }

    public UserActivity postTextMessage(String conversationId, ConversationType type, String text) {
        return postMessage(conversationId, new ConversationApi.ConversationStartPostBody(type, text));
    }

    public void setStatusOffline() {
        // Sends the literal status offline in the same body shape that changeUserStatus builds
        // from a Presence.
        RequestBody body = ApiRequestUtils.createRequestBody("{\"status\":\"offline\"}", false);
        conversationApi.status(body);
    }
}
