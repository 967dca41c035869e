/*
 * Starts a conversation from params built with the chained setters, optionally fetching WebRTC
 * credentials as well. loadResult posts a start body made from the whole params object, and when
 * webRtc is set it then stores the fetched credentials in creds. createResultHolder attaches creds
 * to the ConversationContactRequest, so the holder carries them only if it is created after
 * loadResult has run. If the server error has code 4301 and carries a duplicate conversation, that
 * existing conversation is returned instead.
 */
package de.lorletec.core.jobs.profile;

import conversation.ConversationType;
import de.lorletec.api.ApiException;
import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.image.UploadResult;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.core.model.media.upload.MediaUploadContainer;
import de.lorletec.core.model.user.Profile;
import app.network.PermissionCheck;
import app.api.response.ApiResponse;
import ui.ConversationContactRequest;
import app.ui.EmptyUtils;
import webrtc.WebRtcCredentials;

import java.util.ArrayList;

import javax.inject.Inject;

public class StartConversationJob extends BaseJob<Conversation> {
    @Inject
    ConversationApi api;
    /**
     * Filled only in loadResult and only for webRtc jobs; otherwise it stays null.
     */
    private WebRtcCredentials creds;

    /**
     * Only entry point for params; configure through the chained setters, then call build().
     */
    public static StartConversationJobParams newParams(String sourceId) {
        return new StartConversationJobParams(sourceId);
    }

    public StartConversationJob(StartConversationJobParams jobParams) {
        super(jobParams);
    }

    @Override
    protected PermissionCheck<Conversation> createResultHolder() {
        ConversationContactRequest req =  new ConversationContactRequest(eventId);
        req.contact = creds;
        return req;
    }

    @Override
    protected Conversation loadResult() {

        final StartConversationJobParams p = (StartConversationJobParams) jobParams;

        // The body constructor receives the entire params object, so whatever fields the setters
        // filled reach the request through it.
        ConversationApi.ConversationStartPostBody startConversation = new ConversationApi.ConversationStartPostBody(p);

        try {
            Conversation con = api.startConversation(startConversation).data;
            if (p.webRtc) {
                // Requested only after the conversation has started; if this call throws, the
                // started conversation is not returned.
                creds = api.getWebRtcCreds().data;
            }
            return con;
        }
        catch (ApiException e) {
            //check for possible duplicate
            ApiResponse response = e.error;
            // Each level is null-checked before use, so an error without duplicate details is
            // rethrown unchanged, and so is any other code.
            if(response.code == 4301 && response.duplicates != null && response.duplicates.conversation != null) {
                //there is a duplicate
                return new Conversation(e.error.duplicates.conversation);
            }
            throw e;
        }
    }

    public static class StartConversationJobParams extends JobParams {
        public ConversationType conversationType;
        public ArrayList<String> profileIds;
        public MediaUploadContainer media;
        public String title;
        public String message;
        public Boolean notify;
        public boolean webRtc;

        public StartConversationJobParams(String sourceId) {
            super(sourceId);
        }

        @Override
        public StartConversationJob build() {
            StartConversationJob job = new StartConversationJob(this);
            // The payload inherited from JobParams becomes the job's tag.
            job.setTag(payload);
            return job;
        }


        public StartConversationJobParams setMedia(UploadResult result) {
            // A null upload result leaves media untouched rather than clearing it.
            if(result != null) {
                media = new MediaUploadContainer(result);
            }
            return this;
        }

        public StartConversationJobParams enableWebRtc() {
            this.webRtc = true;
            return this;
        }

        public StartConversationJobParams enableNotify() {
            notify = true;
            return this;
        }

        public StartConversationJobParams setMessage(String s) {
            message = s;
            return this;
        }

        public StartConversationJobParams setProfileIds(ArrayList<Profile> selected) {
            // Only profile ids are kept, and an empty selection stores null instead of an empty
            // list. For example, two selected profiles give a list of their two ids in selection
            // order.
            if (EmptyUtils.isEmpty(selected)) {
                profileIds = null;
            }
            else {
                profileIds = new ArrayList<String>(selected.size());
                for (Profile profile : selected) {
                    profileIds.add(profile.getId());
                }
            }
            return this;
        }

        public StartConversationJobParams setTitle(String s) {
            // An empty title is stored as null.
            if(EmptyUtils.isEmpty(s)) {
                s = null;
            }
            title = s;
            return this;
        }

        public StartConversationJobParams setConversationType(ConversationType type) {
            this.conversationType = type;
            return this;
        }
    }
}
