package conversation;

import com.google.gson.annotations.SerializedName;

/**
 * A conversation between two members, or a group of more; sent as "conversation_type".
 */
public enum ConversationType {
    @SerializedName("private")
    PRIVATE,
    @SerializedName("group")
    GROUP
}
