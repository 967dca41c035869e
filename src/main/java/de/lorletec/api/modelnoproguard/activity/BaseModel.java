package de.lorletec.api.modelnoproguard.activity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

import org.parceler.IdentityCollection;

/**
 * Base of the API models that can be the target of an activity (profiles, pois, news, user
 * activities, ...): the id, the created and updated dates, the type, the social counts (likes,
 * shares, comments) and flags of the current user, and the rating with the user's own rating.
 * Subclasses write their own fields after super.writeToParcel and read them after super(in).
 */
public class BaseModel implements Parcelable, ActivityStatsProvider {

    @SerializedName("_id")
    public String _id;

    @SerializedName("created")
    public Date created;

    @SerializedName("updated")
    public Date updated;

    @SerializedName(value = "type", alternate = {"activity_type"})
    public String type;

    @SerializedName("act_lke_count")
    public Integer likeCount;

    @SerializedName("act_share_count")
    public int shareCount;

    @SerializedName("act_cmn_count")
    public int commentCount;

    @SerializedName("isLiked")
    public boolean isLiked;

    @SerializedName("isShared")
    public boolean isShared;

    @SerializedName("isRated")
    public boolean isRated;

    @SerializedName("act_rte_stat")
    public Rating rating;

    @SerializedName("act_rte_detailed")
    public RatingDetailed ratingDetailed;

    /**
     * The rating the current user gave; null when he gave none.
     */
    @SerializedName("userRating")
    public Float userRating;

    /**
     * The object an activity of a source (e.g. a livestream) came from, as the API sends it.
     */
    @SerializedName("source_object")
    public Object source_object;

    public BaseModel() {
    }

    @Override
    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 0 when the counts were not loaded.
     */
    @Override
    public int getLikeCount() {
        return likeCount == null ? 0 : likeCount;
    }

    /**
     * null when the counts were not loaded with the model.
     */
    public Integer getLikeCountNullable() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    @Override
    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    @Override
    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @Override
    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    @Override
    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public boolean isRated() {
        return isRated;
    }

    public void setRated(boolean rated) {
        isRated = rated;
    }

    public Rating getRating() {
        return rating;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

    public RatingDetailed getRatingDetailed() {
        return ratingDetailed;
    }

    public void setRatingDetailed(RatingDetailed ratingDetailed) {
        this.ratingDetailed = ratingDetailed;
    }

    public Float getUserRating() {
        return userRating;
    }

    public void setUserRating(Float userRating) {
        this.userRating = userRating;
    }

    /**
     * The average of the rating; 0 without a rating.
     */
    public float getRatingAverage() {
        return rating == null ? 0f : rating.getAverage();
    }

    /**
     * The number of ratings; 0 without a rating.
     */
    public int getRateCount() {
        return rating == null ? 0 : (int) rating.getCount();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match BaseModel(Parcel) field by field.
        dest.writeString(this._id);
        dest.writeSerializable(this.created);
        dest.writeSerializable(this.updated);
        dest.writeString(this.type);
        dest.writeValue(this.likeCount);
        dest.writeInt(this.shareCount);
        dest.writeInt(this.commentCount);
        dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShared ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRated ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.rating, flags);
        RatingDetailed$$Parcelable.write(this.ratingDetailed, dest, flags, new IdentityCollection());
        dest.writeValue(this.userRating);
        dest.writeValue(this.source_object);
    }

    protected BaseModel(Parcel in) {
        this._id = in.readString();
        this.created = (Date) in.readSerializable();
        this.updated = (Date) in.readSerializable();
        this.type = in.readString();
        this.likeCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.shareCount = in.readInt();
        this.commentCount = in.readInt();
        this.isLiked = in.readByte() != 0;
        this.isShared = in.readByte() != 0;
        this.isRated = in.readByte() != 0;
        this.rating = in.readParcelable(Rating.class.getClassLoader());
        this.ratingDetailed = RatingDetailed$$Parcelable.read(in, new IdentityCollection());
        this.userRating = (Float) in.readValue(Float.class.getClassLoader());
        this.source_object = in.readValue(BaseModel.class.getClassLoader());
    }

    public static final Creator<BaseModel> CREATOR = new Creator<BaseModel>() {
        @Override
        public BaseModel createFromParcel(Parcel source) {
            return new BaseModel(source);
        }

        @Override
        public BaseModel[] newArray(int size) {
            return new BaseModel[size];
        }
    };
}
