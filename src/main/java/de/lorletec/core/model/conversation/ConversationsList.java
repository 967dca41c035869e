package de.lorletec.core.model.conversation;

import com.google.gson.annotations.SerializedName;

/**
 * An entry of the conversations list (api/conversations?with=info): the conversation and the
 * user's info on it (last read, unread count, muted).
 */
public class ConversationsList {

    @SerializedName("conversation")
    public Conversation conversation;

    @SerializedName("info")
    public ConversationInfo conversationInfo;
}
