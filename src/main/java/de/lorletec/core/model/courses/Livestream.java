package de.lorletec.core.model.courses;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.feed2.ImageUrls;
import de.lorletec.core.model.Category;
import de.lorletec.core.model.base.BaseTitleMediaModel;
import de.lorletec.core.model.media.Media;
import de.lorletec.ui.livestreams.model.DayModel;
import image.ImageSize;

/**
 * A livestream of a course: its date, the state of the stream (pending, live, processing, done),
 * the live channels while it runs, the recorded video once it is on demand, its members with their
 * heart rates, its categories, and the user's watched and favorite marks.
 */
public class Livestream extends BaseTitleMediaModel {

    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_LIVE = "live";
    public static final String STATUS_PROCESSING = "processing";
    public static final String STATUS_DONE = "done";

    @SerializedName("desc_short")
    public String desc_short;

    @SerializedName("refId")
    public String refId;

    @SerializedName("status")
    public String status;

    @SerializedName("livestream_date")
    public Date livestream_date;

    @SerializedName("pusher_channels")
    public List<String> pusherChannels;

    @SerializedName("on_demand")
    public boolean on_demand;

    @SerializedName("on_demand_video")
    public Media on_demand_video;

    @SerializedName("members")
    public ArrayList<LivestreamProfile> members;

    @SerializedName("categories")
    public ArrayList<Category> categories;

    /**
     * The program (course) the livestream belongs to, when the request populates it.
     */
    @SerializedName("parent")
    public Livestream parent;

    @SerializedName("featured")
    public boolean featured;

    @SerializedName("isWatched")
    public boolean isWatched;

    @SerializedName("isFavorite")
    public boolean isFavorite;

    /**
     * True for a row that stands for a program: its livestreams are in childs.
     */
    public transient boolean isCategory;

    public transient List<Livestream> childs;

    /**
     * The day of livestream_date, set when the livestreams are grouped by day
     * (GetLivestreamsResult.setRegular).
     */
    public transient DayModel livestream_date_day;

    /**
     * True while a favorite or watched toggle of this livestream is on its way to the server.
     */
    public transient boolean transactionActive;

    /**
     * The thumb url last built by getThumb.
     */
    public transient String thumbUrl;

    public Livestream() {
    }

    public boolean isOnDemand() {
        return on_demand;
    }

    public boolean isStreamPending() {
        return STATUS_PENDING.equals(status);
    }

    public boolean isStreamInProgress() {
        return STATUS_LIVE.equals(status);
    }

    public boolean isStreamProcessing() {
        return STATUS_PROCESSING.equals(status);
    }

    public boolean isStreamDone() {
        return STATUS_DONE.equals(status);
    }

    /**
     * The thumb (else header) of the livestream at the given size; kept in thumbUrl.
     */
    public String getThumb(ImageSize size) {
        thumbUrl = ImageUrls.getThumbUrl(media, size);
        return thumbUrl;
    }

    /**
     * The members with id, avatar and studio taken from their profiles; null without members.
     */
    public ArrayList<LivestreamProfile> getProfiles() {
        if (members != null) {
            for (LivestreamProfile p : members) {
                if (p.id == null) {
                    p.fillFromProfile();
                }
            }
        }
        return members;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match Livestream(Parcel). Members are not parcelled.
        super.writeToParcel(dest, flags);
        dest.writeString(desc_short);
        dest.writeString(refId);
        dest.writeString(status);
        dest.writeLong(livestream_date == null ? -1 : livestream_date.getTime());
        dest.writeStringList(pusherChannels);
        dest.writeInt(on_demand ? 1 : 0);
        dest.writeParcelable(on_demand_video, flags);
        dest.writeTypedList(categories);
        dest.writeInt(isWatched ? 1 : 0);
        dest.writeInt(isFavorite ? 1 : 0);
        dest.writeInt(featured ? 1 : 0);
    }

    protected Livestream(Parcel in) {
        super(in);
        desc_short = in.readString();
        refId = in.readString();
        status = in.readString();
        long date = in.readLong();
        livestream_date = date == -1 ? null : new Date(date);
        pusherChannels = in.createStringArrayList();
        on_demand = in.readInt() == 1;
        on_demand_video = in.readParcelable(Media.class.getClassLoader());
        categories = in.createTypedArrayList(Category.CREATOR);
        isWatched = in.readInt() == 1;
        isFavorite = in.readInt() == 1;
        featured = in.readInt() == 1;
    }

    public static final Creator<Livestream> CREATOR = new Creator<Livestream>() {
        @Override
        public Livestream createFromParcel(Parcel source) {
            return new Livestream(source);
        }

        @Override
        public Livestream[] newArray(int size) {
            return new Livestream[size];
        }
    };
}
