package de.lorletec.core.model.conversation;

import java.io.Serializable;
import java.util.Date;

import com.google.gson.annotations.SerializedName;

/**
 * The user's own record on a conversation (api/conversation/{id}/info, patched under api/cfo):
 * when the user last read it, how many messages are unread and whether it is muted.
 */
public class ConversationInfo implements Serializable {

    @SerializedName("_id")
    public String _id;

    @SerializedName("last_read_at")
    public Date lastReadAt;

    @SerializedName("unread_count")
    public int unreadCount;

    @SerializedName("muted")
    public boolean muted;

    public ConversationInfo() {
    }

    public String getId() {
        return _id;
    }
}
