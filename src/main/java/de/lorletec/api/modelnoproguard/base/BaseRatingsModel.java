/*
 * Extends the id model with rating, like, share and comment data mapped from JSON, and exposes
 * that data through ActivityStatsProvider with a missing like count read as zero.
 */
package de.lorletec.api.modelnoproguard.base;

import de.lorletec.api.modelnoproguard.activity.Rating;
import de.lorletec.api.modelnoproguard.activity.RatingDetailed;
import de.lorletec.api.modelnoproguard.activity.ActivityStatsProvider;

import com.google.gson.annotations.SerializedName;

@org.parceler.Parcel
public class BaseRatingsModel extends BaseIdModel implements ActivityStatsProvider {

    @SerializedName("act_rte_stat")
    public Rating rating;

    @SerializedName("act_rte_detailed")
    public RatingDetailed ratingDetailed;

    @SerializedName("act_lke_count")
    public Integer likeCount;

    @SerializedName("act_share_count")
    public int shareCount;

    @SerializedName("act_cmn_count")
    public int commentCount;

    @SerializedName("isRated")
    public boolean isRated;

    @SerializedName("isLiked")
    public boolean isLiked;

    @SerializedName("isShared")
    public boolean isShared;

    /**
     * likeCount is boxed, so a missing value reads as 0 here.
     */
    @Override
    public int getLikeCount() {
        if (likeCount == null) {
            return 0;
        }
        return likeCount;
    }

    @Override
    public String getId() {
        return _id;
    }

    /**
     * Always reports no type, and setType below discards its argument, so a type set through the
     * interface is not kept.
     */
    @Override
    public String getType() {
        return null;
    }

    @Override
    public void setType(String type) {

    }

    @Override
    public int getShareCount() {
        return shareCount;
    }

    @Override
    public int getCommentCount() {
        return commentCount;
    }

    @Override
    public boolean isLiked() {
        return isLiked;
    }

    @Override
    public boolean isShared() {
        return isShared;
    }

    /**
     * Gives 0 without rating data; otherwise the rating's count narrowed by an int cast.
     */
    public int getRateCount() {
        if (rating == null) {
            return 0;
        }
        return (int)rating.getCount();
    }

    /**
     * Gives 0f when rating is null, otherwise the rating's own average.
     */
    public float getRatingAverage() {
        if (rating == null) {
            return 0f;
        }
        return rating.getAverage();
    }
}
