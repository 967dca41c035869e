/*
 * Posts one media message to a conversation and returns the resulting activity as a one-item list.
 * All message data is fixed at construction; only the service is assigned afterwards.
 */
package de.lorletec.core.jobs.profile;

import app.network.PermissionCheck;
import de.lorletec.core.api.service.ConversationService;
import de.lorletec.core.image.UploadResult;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;
import core.requests.UserActivityListRequest;
import conversation.ConversationType;

import java.util.Collections;
import java.util.List;

public class ConversationPostJob extends BaseJob<List<UserActivity>> {

    /**
     * Being transient, this field is skipped by Java serialization of the job and is null after
     * deserialization until assigned again.
     */
    protected transient ConversationService conversationService;

    private final String conversationId;
    private final ConversationType conversationTypeEnum;
    private final UploadResult cloudinaryId;
    private final String filePath;
    private final String displayName;


    public ConversationPostJob(String conversationId, ConversationType conversationTypeEnum, UploadResult cloudinaryId, String filePath, String displayName, String eventId) {
        super(eventId);
        this.conversationId = conversationId;
        this.conversationTypeEnum = conversationTypeEnum;
        this.cloudinaryId = cloudinaryId;
        this.filePath = filePath;
        this.displayName = displayName;
    }

    @Override
    protected PermissionCheck<List<UserActivity>> createResultHolder() {
        return new UserActivityListRequest(eventId);
    }

    @Override
    protected List<UserActivity> loadResult() {
        // Collections.singletonList gives an immutable list, so callers cannot add to the result;
        // a null activity becomes a list holding null.
        UserActivity userActivity = conversationService.postMediaMessage(conversationId, conversationTypeEnum, cloudinaryId, filePath, displayName);
        return Collections.singletonList(userActivity);
    }
}
