/*
 * Gson maps the JSON keys conversation_id and profile_id onto these two string fields.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class ConversationRef {
    @SerializedName("conversation_id")
    public String conversation_id;
    @SerializedName("profile_id")
    public String profile_id;

}
