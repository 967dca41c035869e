/*
 * Holds a news item's videos as two MobileMedia arrays, taken from the "youtube" and "cloudinary"
 * JSON keys, and derives id, URL and list views of them. Each helper treats a null array as empty
 * and returns a new array or list, never null.
 */
package de.lorletec.core.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

import com.google.gson.annotations.SerializedName;

public class NewsVideo implements Parcelable {
    @SerializedName("youtube")
    private MobileContent.MobileMedia[] youtubeVideos;
    @SerializedName("cloudinary")
    private MobileContent.MobileMedia[] cloudinaryIds;

    public NewsVideo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MobileContent.MobileMedia[] getCloudinaryIds() {
        return cloudinaryIds;
    }

    public ArrayList<String> getCloudinaryImageIds() {
        // Despite its name, this reads the cloudinary video array. It returns the same ids as
        // getCloudinaryVideoIds, but as an ArrayList.
        ArrayList<String> images = new ArrayList<>(cloudinaryIds != null ? cloudinaryIds.length : 0);
        if (cloudinaryIds != null) {
            for (int i = 0; i < cloudinaryIds.length; i++) {
                images.add(cloudinaryIds[i].getCloudinaryId());
            }
        }
        return images;
    }

    public String[] getCloudinaryVideoIds() {

        // Example: two cloudinary entries give a two-element array of their ids in order, and null
        // gives a zero-length array.
        if (cloudinaryIds != null) {
            String[] ids = new String[cloudinaryIds.length];
            for (int i = 0; i < cloudinaryIds.length; i++) {
                ids[i] = cloudinaryIds[i].getCloudinaryId();
            }
            return ids;
        }
        return new String[0];
    }

    public ArrayList<MobileContent.MobileMedia> getVideosList() {
        if (cloudinaryIds == null) {
            return new ArrayList<>();
        }
        // A new list is built, so adding or removing items leaves the array untouched, but the
        // MobileMedia objects themselves are shared.
        ArrayList<MobileContent.MobileMedia> videos = new ArrayList<>(this.cloudinaryIds.length);
        if (cloudinaryIds != null) {
            videos.addAll(Arrays.asList(cloudinaryIds));
        }
        return videos;
    }

    public String[] getYoutubeVideoUrls() {

        if (youtubeVideos != null) {
            String[] videos = new String[youtubeVideos.length];
            for (int i = 0; i < youtubeVideos.length; i++) {
                // Index i holds the src of YouTube entry i.
                videos[i] = youtubeVideos[i].getSrc();
            }
            return videos;
        }
        return new String[0];
    }

    public MobileContent.MobileMedia[] getYoutubeVideos() {
        return youtubeVideos;
    }

    public ArrayList<String> getYoutubeVideosList() {
        if (youtubeVideos == null) {
            return new ArrayList<>();
        }
        // Collects the same src values as getYoutubeVideoUrls, but into an ArrayList.
        ArrayList<String> videos = new ArrayList<>(this.youtubeVideos.length);
        if (youtubeVideos != null) {
            for (MobileContent.MobileMedia video: youtubeVideos) {
                videos.add(video.getSrc());
            }
        }
        return videos;
    }

    public void setCloudinaryIds(MobileContent.MobileMedia[] cloudinaryIds) {
        this.cloudinaryIds = cloudinaryIds;
    }

    public void setYoutubeVideos(MobileContent.MobileMedia[] youtubeVideos) {
        this.youtubeVideos = youtubeVideos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads this typed array back with the MobileMedia CREATOR, so
        // writes and reads must stay in the same order.
        dest.writeTypedArray(this.youtubeVideos, flags);
    }

    protected NewsVideo(Parcel in) {
        this.youtubeVideos = in.createTypedArray(MobileContent.MobileMedia.CREATOR);
    }

    public static final Creator<NewsVideo> CREATOR = new Creator<NewsVideo>() {
        @Override
        public NewsVideo createFromParcel(Parcel source) {
            return new NewsVideo(source);
        }

        @Override
        public NewsVideo[] newArray(int size) {
            return new NewsVideo[size];
        }
    };
}
