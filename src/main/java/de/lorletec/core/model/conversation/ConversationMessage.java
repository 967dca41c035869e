package de.lorletec.core.model.conversation;

import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.useractivity.UserActivity;

import java.util.Date;
import java.util.Locale;

import app.ui.EmptyUtils;

/**
 * One row of a chat: the message activity with how it is shown (own, other side, system) and its
 * read state. A message counts as read when the activity says so or when the member's read mark
 * of the conversation (lastReadAt) is not before it.
 */
public class ConversationMessage {

    /**
     * What a system line tells, from the sub type of its activity.
     */
    public enum SystemMessageType {
        JOINED, LEFT, KICKED, INVITED, OTHER;

        static SystemMessageType of(String subType) {
            if (EmptyUtils.isEmpty(subType)) {
                return OTHER;
            }
            try {
                return valueOf(subType.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                return OTHER;
            }
        }
    }

    private final UserActivity userActivity;
    private final ConversationInfo conversationInfo;
    private ConversationMessageTypeEnum conversationMessageTypeEnum;
    private String text;

    public final boolean isSystem;
    public final SystemMessageType systemMessageType;

    public ConversationMessage(UserActivity userActivity, ConversationInfo conversationInfo) {
        this.userActivity = userActivity;
        this.conversationInfo = conversationInfo;
        this.text = userActivity.getBody();
        this.isSystem = userActivity.isSystemMessage();
        this.systemMessageType = isSystem ? SystemMessageType.of(userActivity.subType) : null;
    }

    public UserActivity getUserActivity() {
        return userActivity;
    }

    public String getId() {
        return userActivity.getId();
    }

    public String getOwnerId() {
        return userActivity.getOwnerId();
    }

    public MediaContainer getMedia() {
        return userActivity.getMedia();
    }

    public Date getTimestamp() {
        return userActivity.getLatestDate();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ConversationMessageTypeEnum getConversationMessageTypeEnum() {
        return conversationMessageTypeEnum;
    }

    public void setConversationMessageTypeEnum(ConversationMessageTypeEnum conversationMessageTypeEnum) {
        this.conversationMessageTypeEnum = conversationMessageTypeEnum;
    }

    /**
     * Sent once the server has it, which gives it an id.
     */
    public boolean isSent() {
        return !EmptyUtils.isEmpty(getId());
    }

    public boolean isReceived() {
        return userActivity.received || isRead();
    }

    public boolean isRead() {
        if (userActivity.read) {
            return true;
        }
        Date date = getTimestamp();
        return conversationInfo != null && conversationInfo.lastReadAt != null && date != null
                && !conversationInfo.lastReadAt.before(date);
    }

    public void setRead(boolean read) {
        userActivity.setRead(read);
    }

    public void setReceived(boolean received) {
        userActivity.setReceived(received);
    }
}
