package de.lorletec.core.model.conversation;

import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.api.modelnoproguard.base.BaseTitleMediaModel;
import de.lorletec.api.modelnoproguard.media.MediaContainerSimple;
import de.lorletec.core.model.References;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.model.user.Profile;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcels;

import conversation.ConversationType;
import image.ImageSize;

/**
 * A chat conversation: one-to-one or a group, possibly a video call. Owner, members and the last
 * message come in the references; the list job fills in the last message, the read state and the
 * muted flag for display.
 */
public class Conversation extends BaseTitleMediaModel implements Parcelable {

    @SerializedName("conversation_type")
    public ConversationType conversationType;

    /**
     * Profile id of the owner; the owner's profile is in the references.
     */
    @SerializedName("owner")
    public String owner;

    @SerializedName("is_video_call")
    public boolean is_video_call;

    @SerializedName("pusher_channels")
    public List<String> pusherChannels;

    @SerializedName("references")
    public References references;

    @SerializedName("info")
    public ConversationInfo info;

    @SerializedName("updated")
    public Date updated;

    // display state, filled by the list job
    public Date lastMessageDate;
    public Date lastReadAt;
    public int unreadCount;
    public boolean muted;
    public String lastMessageText;
    public boolean hasImage;

    public Conversation() {
    }

    /**
     * A copy of the given conversation (e.g. the one an API error names as duplicate).
     */
    public Conversation(Conversation other) {
        _id = other._id;
        title = other.title;
        desc = other.desc;
        media = other.media;
        conversationType = other.conversationType;
        owner = other.owner;
        is_video_call = other.is_video_call;
        pusherChannels = other.pusherChannels;
        references = other.references;
        info = other.info;
        updated = other.updated;
        lastMessageDate = other.lastMessageDate;
        lastReadAt = other.lastReadAt;
        unreadCount = other.unreadCount;
        muted = other.muted;
        lastMessageText = other.lastMessageText;
        hasImage = other.hasImage;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The type as the API names it ("private" or "group"), or null.
     */
    @Override
    public String getType() {
        if (conversationType == null) {
            return null;
        }
        return conversationType == ConversationType.GROUP ? "group" : "private";
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public boolean isGroup() {
        return conversationType == ConversationType.GROUP;
    }

    public boolean isOneToOneType() {
        return conversationType == ConversationType.PRIVATE;
    }

    public String getOwner() {
        return owner;
    }

    public Profile getOwnerProfile() {
        return references == null ? null : references.getOwner();
    }

    public References getReferences() {
        return references;
    }

    /**
     * The references, created empty when the conversation came without any.
     */
    public References getSafeReferences() {
        if (references == null) {
            references = new References();
        }
        return references;
    }

    public ArrayList<Profile> getMemberProfiles() {
        return getSafeReferences().getMembers();
    }

    public void setProfiles(ArrayList<Profile> profiles) {
        getSafeReferences().setMembers(profiles);
    }

    public void addProfile(Profile profile) {
        ArrayList<Profile> members = getSafeReferences().getMembers();
        if (members == null) {
            members = new ArrayList<>();
            getSafeReferences().setMembers(members);
        }
        members.add(profile);
    }

    public UserActivity getLastMessageObj() {
        return references == null ? null : references.getLastMessage();
    }

    public ConversationInfo getConversationInfo() {
        return info;
    }

    /**
     * The conversation's first pusher channel, or null without one.
     */
    public String getDefaultPusherChannel() {
        return pusherChannels == null || pusherChannels.isEmpty() ? null : pusherChannels.get(0);
    }

    /**
     * The conversation's picture as a square thumbnail of the given side, or null.
     */
    public String getThumb(int size) {
        return getThumb(new ImageSize(size, size));
    }

    /**
     * The date the list sorts by: the last message, else the last update, else the epoch.
     */
    public Date getLatestMessageDate() {
        if (lastMessageDate != null) {
            return lastMessageDate;
        }
        return updated != null ? updated : new Date(0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in Conversation(Parcel) must match.
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeParcelable(Parcels.wrap(media), flags);
        dest.writeInt(conversationType == null ? -1 : conversationType.ordinal());
        dest.writeString(owner);
        dest.writeByte((byte) (is_video_call ? 1 : 0));
        dest.writeStringList(pusherChannels);
        dest.writeParcelable(references, flags);
        dest.writeSerializable(info);
        dest.writeSerializable(updated);
        dest.writeSerializable(lastMessageDate);
        dest.writeSerializable(lastReadAt);
        dest.writeInt(unreadCount);
        dest.writeByte((byte) (muted ? 1 : 0));
        dest.writeString(lastMessageText);
        dest.writeByte((byte) (hasImage ? 1 : 0));
    }

    protected Conversation(Parcel in) {
        _id = in.readString();
        title = in.readString();
        desc = in.readString();
        media = Parcels.unwrap(in.readParcelable(MediaContainerSimple.class.getClassLoader()));
        int type = in.readInt();
        conversationType = type == -1 ? null : ConversationType.values()[type];
        owner = in.readString();
        is_video_call = in.readByte() != 0;
        pusherChannels = in.createStringArrayList();
        references = in.readParcelable(References.class.getClassLoader());
        info = (ConversationInfo) in.readSerializable();
        updated = (Date) in.readSerializable();
        lastMessageDate = (Date) in.readSerializable();
        lastReadAt = (Date) in.readSerializable();
        unreadCount = in.readInt();
        muted = in.readByte() != 0;
        lastMessageText = in.readString();
        hasImage = in.readByte() != 0;
    }

    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel source) {
            return new Conversation(source);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };
}
