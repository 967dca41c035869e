package conversation;

import com.google.gson.annotations.SerializedName;

/**
 * A conversation between two members, or a group of more; name is how the API calls it, in
 * "conversation_type" and in the conversation type filter.
 */
public enum ConversationType {
    @SerializedName("private")
    PRIVATE("private"),
    @SerializedName("group")
    GROUP("group");

    public final String name;

    ConversationType(String name) {
        this.name = name;
    }
}
