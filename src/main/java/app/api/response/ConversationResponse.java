/*
 * Gson-mapped wrapper holding one conversation; ApiResponse uses it for its duplicates.
 */
package app.api.response;

import de.lorletec.core.model.conversation.Conversation;

import com.google.gson.annotations.SerializedName;

public class ConversationResponse {

    @SerializedName("conversation")
    public Conversation conversation;
}
