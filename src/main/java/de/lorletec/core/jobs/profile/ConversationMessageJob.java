/*
 * Posts a text message to a conversation through the injected service and returns the resulting
 * activity. The constructor picks one of two modes. The first publishes the result normally. The
 * second takes a notification id and clears publishResult, so loadResult then opens the chat
 * screen, cancels that notification and returns null instead of the activity.
 */
package de.lorletec.core.jobs.profile;

import android.content.Context;
import conversation.ConversationType;
import de.lorletec.core.api.service.ConversationService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.messages.ChatActivity;
import app.network.PermissionCheck;
import app.notification.NotificationChannels;
import core.requests.UserActivityRequest;
import utils.IntentUtils;

import javax.inject.Inject;

public class ConversationMessageJob extends BaseJob<UserActivity> {
    private String conversationId;
    private ConversationType conversationTypeEnum;
    private String message;
    @Inject
    ConversationService conversationService;

    private int notificationId;

    public ConversationMessageJob(String conversationId, ConversationType conversationTypeEnum, String message, String sourceId) {
        super(sourceId);
        this.conversationId = conversationId;
        this.conversationTypeEnum = conversationTypeEnum;
        this.message = message;
    }

    /**
     * Used for notification replies: the conversation id doubles as the source id, and
     * conversationTypeEnum is left null, so the service receives null for the type.
     */
    public ConversationMessageJob(String conversationId, int notificationId, String message) {
        super(conversationId);
        this.conversationId = conversationId;
        this.message = message;
        this.notificationId = notificationId;
        publishResult = false;
    }

    @Override
    protected PermissionCheck<UserActivity> createResultHolder() {
        return new UserActivityRequest(eventId);
    }

    @Override
    protected UserActivity loadResult() {

        UserActivity result = conversationService.postTextMessage(conversationId, conversationTypeEnum, message);
        // The message is posted first in both modes; this branch runs only for jobs from the
        // notification constructor, and the posted result is discarded after the chat is opened.
        if(!publishResult) {
            Context ctx = getApplicationContext();
            IntentUtils.startActivityWithParent(ctx, MainActivity.class, ChatActivity.class, 226,"EXTRA_TARGET_ID", conversationId);
            NotificationChannels.cancel(ctx, notificationId);
            result = null;
        }

        return result;
    }
}
