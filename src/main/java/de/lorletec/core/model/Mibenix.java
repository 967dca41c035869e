/*
 * Data model with a title, a start and end date, a prize text, a description, media, lists of
 * attending activities and member profiles, an order number and an open flag, with two fields
 * mapped to other JSON keys by SerializedName. It extends BaseModel and travels through Parcels:
 * writeToParcel writes the BaseModel part first and then the fields in a fixed order that the
 * Parcel constructor reads back one for one. allowLike compares the end date with the current
 * time.
 */
package de.lorletec.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Mibenix extends BaseModel {
    private String title;

    private Date start;
    private Date end;

    private String prize;

    @SerializedName("desc")
    private String description;

    private MediaContainer media;
    private List<UserActivity> attends;
    private List<Profile> members;

    @SerializedName("order_number")
    private int orderNumber;

    private boolean isOpen;

    /**
     * Public fields without accessors; is_video_allowed, is_image_allowed and sub_project are in
     * the Parcel order, copy_to_projects and detailPageAllowed are not.
     */
    public boolean is_video_allowed;
    public boolean is_image_allowed;
    public List<String> copy_to_projects;
    public String sub_project;
    public boolean detailPageAllowed;

    public Mibenix() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public MediaContainer getMedia() {
        return media;
    }

    /**
     * Unlike getMedia, never returns null: the first call on missing media stores an empty
     * MediaContainer in the field, so later getMedia calls and parcelling see that same object.
     */
    public MediaContainer getSafeMedia() {
        if (media == null) {
            media = new MediaContainer(null, null, null);
        }
        return media;
    }

    public void setMedia(MediaContainer media) {
        this.media = media;
    }

    public List<UserActivity> getAttends() {
        return attends;
    }

    public void setAttends(List<UserActivity> attends) {
        this.attends = attends;
    }

    public List<Profile> getMembers() {
        return members;
    }

    public void setMembers(List<Profile> members) {
        this.members = members;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * True when there is no end date or the end is now or later; an end one minute in the past
     * gives false, and an end equal to the current millisecond gives true because before is
     * strict.
     */
    public boolean allowLike() {
        return end == null || !end.before(new Date());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseModel state goes first, matching super(in) in the Parcel constructor; each later
        // write needs its read at the same position.
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        // Dates go through Java serialization, so a null Date is written and read back as null.
        dest.writeSerializable(this.start);
        dest.writeSerializable(this.end);
        dest.writeString(this.prize);
        dest.writeString(this.description);
        dest.writeParcelable(this.media, flags);
        // The reader rebuilds these lists as new ArrayLists with the UserActivity and Profile
        // CREATORs.
        dest.writeTypedList(this.attends);
        dest.writeTypedList(this.members);
        dest.writeInt(this.orderNumber);
        // Booleans take one byte each, 1 or 0, and are read back as true for any non-zero byte.
        dest.writeByte(this.isOpen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_video_allowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_image_allowed ? (byte) 1 : (byte) 0);
        dest.writeString(this.sub_project);
    }

    protected Mibenix(Parcel in) {
        super(in);
        this.title = in.readString();
        this.start = (Date) in.readSerializable();
        this.end = (Date) in.readSerializable();
        this.prize = in.readString();
        this.description = in.readString();
        this.media = in.readParcelable(MediaContainer.class.getClassLoader());
        this.attends = in.createTypedArrayList(UserActivity.CREATOR);
        this.members = in.createTypedArrayList(Profile.CREATOR);
        this.orderNumber = in.readInt();
        this.isOpen = in.readByte() != 0;
        this.is_video_allowed = in.readByte() != 0;
        this.is_image_allowed = in.readByte() != 0;
        this.sub_project = in.readString();
    }

    public static final Creator<Mibenix> CREATOR = new Creator<Mibenix>() {
        @Override
        public Mibenix createFromParcel(Parcel source) {
            return new Mibenix(source);
        }

        @Override
        public Mibenix[] newArray(int size) {
            return new Mibenix[size];
        }
    };
}
