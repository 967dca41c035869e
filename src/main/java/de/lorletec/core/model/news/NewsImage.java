/*
 * Wraps the Gson "cloudinary" array of MobileMedia entries for a news item's images and offers it
 * as lists of ids or src strings in array order. A null array acts as empty in both helpers, and
 * the array is parceled as a typed array.
 */
package de.lorletec.core.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class NewsImage implements Parcelable {
    @SerializedName("cloudinary")
    private MobileContent.MobileMedia[] cloudinaryImages;

    public NewsImage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<String> getCloudinaryImageIds() {
        // Capacity matches the array length, or 0 when the array is null. Each entry's cloudinary
        // id is added in array order, so two entries give a list of two ids.
        ArrayList<String> images = new ArrayList<>(cloudinaryImages != null ? cloudinaryImages.length : 0);
        if (cloudinaryImages != null) {
            for (int i = 0; i < cloudinaryImages.length; i++) {
                images.add(cloudinaryImages[i].getCloudinaryId());
            }
        }
        return images;
    }

    public String[] getCloudinaryImageUrls() {
        // Index i of the result holds the src of entry i, and a null array yields a zero-length
        // array rather than null.
        String images[] = new String[cloudinaryImages != null ? cloudinaryImages.length : 0];
        if (cloudinaryImages != null) {
            for (int i = 0; i < cloudinaryImages.length; i++) {
                images[i] = cloudinaryImages[i].getSrc();
            }
        }
        return images;
    }

    public MobileContent.MobileMedia[] getCloudinaryImages() {
        return cloudinaryImages;
    }

    public void setCloudinaryImages(MobileContent.MobileMedia[] cloudinaryImages) {
        this.cloudinaryImages = cloudinaryImages;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(this.cloudinaryImages, flags);
    }

    protected NewsImage(Parcel in) {
        this.cloudinaryImages = in.createTypedArray(MobileContent.MobileMedia.CREATOR);
    }

    public static final Creator<NewsImage> CREATOR = new Creator<NewsImage>() {
        @Override
        public NewsImage createFromParcel(Parcel source) {
            return new NewsImage(source);
        }

        @Override
        public NewsImage[] newArray(int size) {
            return new NewsImage[size];
        }
    };
}
