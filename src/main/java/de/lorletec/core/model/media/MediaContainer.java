package de.lorletec.core.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.api.modelnoproguard.base.MediaSimple;
import de.lorletec.api.modelnoproguard.media.MediaContainerSimple;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.ui.EmptyUtils;

/**
 * The media of a model as the API sends it: single media by role (thumb, header, photo, video,
 * cover, target, logo, the body images of a profile) and lists of headers, images and videos. Every
 * member may be null.
 */
public class MediaContainer implements Parcelable {

    @SerializedName("thumb")
    public Media thumb;

    @SerializedName("header")
    public Media header;

    @SerializedName("headers")
    public List<Media> headers;

    @SerializedName("image")
    public Media image;

    @SerializedName("images")
    public List<Media> images;

    @SerializedName("photo")
    public Media photo;

    @SerializedName("video")
    public Media video;

    @SerializedName("videos")
    public List<Media> videos;

    @SerializedName("cover")
    public Media cover;

    @SerializedName("target")
    public Media target;

    @SerializedName("body_before")
    public Media body_before;

    @SerializedName("body_after")
    public Media body_after;

    @SerializedName("advertisement")
    public Media advertisement;

    @SerializedName("logo")
    public Media logo;

    /**
     * A plain url that stands for the main media when no media object is present.
     */
    @SerializedName("url")
    public String mainMediaUrl;

    public MediaContainer() {
    }

    public MediaContainer(Media thumb, Media header, Media video) {
        this.thumb = thumb;
        this.header = header;
        this.video = video;
    }

    /**
     * A container whose thumb shows the given image url; null when the url is empty.
     */
    public static MediaContainer getMedia(String thumbUrl) {
        return getMedia(thumbUrl, null, null);
    }

    /**
     * Builds a container from plain urls: thumb, header and video, each left null when its url is
     * empty. Returns null when all three are empty.
     */
    public static MediaContainer getMedia(String thumbUrl, String headerUrl, String videoUrl) {
        if (EmptyUtils.isEmpty(thumbUrl) && EmptyUtils.isEmpty(headerUrl) && EmptyUtils.isEmpty(videoUrl)) {
            return null;
        }
        MediaContainer mc = new MediaContainer(fromUrl(thumbUrl), fromUrl(headerUrl), fromUrl(videoUrl));
        mc.mainMediaUrl = !EmptyUtils.isEmpty(thumbUrl) ? thumbUrl : headerUrl;
        return mc;
    }

    private static Media fromUrl(String url) {
        if (EmptyUtils.isEmpty(url)) {
            return null;
        }
        Media m = new Media();
        m.setImageUrl(url);
        return m;
    }

    /**
     * Converts the simple container of the api models; null stays null.
     */
    public static MediaContainer fromSimple(MediaContainerSimple simple) {
        if (simple == null) {
            return null;
        }
        MediaContainer mc = new MediaContainer(fromSimple(simple.thumb), fromSimple(simple.header), fromSimple(simple.video));
        mc.image = fromSimple(simple.image);
        if (simple.headers != null) {
            mc.headers = new ArrayList<>(simple.headers.size());
            for (MediaSimple s : simple.headers) {
                mc.headers.add(fromSimple(s));
            }
        }
        return mc;
    }

    private static Media fromSimple(MediaSimple s) {
        if (s == null) {
            return null;
        }
        Media m = new Media();
        m.setCloudinaryName(s.cloudinary_name);
        m.setCloudinaryId(s.cloudinary_id);
        m.setWidth((int) s.width);
        m.setHeight((int) s.height);
        m.setMediaType(s.media_type);
        return m;
    }

    public Media getThumb() {
        return thumb;
    }

    public void setThumb(Media thumb) {
        this.thumb = thumb;
    }

    public Media getPhoto() {
        return photo;
    }

    public Media getVideo() {
        return video;
    }

    public Media getCover() {
        return cover;
    }

    public Media getTarget() {
        return target;
    }

    public List<Media> getVideos() {
        return videos;
    }

    public List<Media> getImages() {
        return images;
    }

    public void setHeaders(List<Media> headers) {
        this.headers = headers;
    }

    public String getMainMediaUrl() {
        return mainMediaUrl;
    }

    /**
     * The header, else the first of headers, else the thumb. May return null.
     */
    public Media getHeaderOrThumbMedia() {
        if (header != null) {
            return header;
        }
        if (!EmptyUtils.isEmpty(headers)) {
            return headers.get(0);
        }
        return thumb;
    }

    /**
     * The thumb, else the header, else the first of headers. May return null.
     */
    public Media getThumbOrHeaderMedia() {
        if (thumb != null) {
            return thumb;
        }
        if (header != null) {
            return header;
        }
        return EmptyUtils.isEmpty(headers) ? null : headers.get(0);
    }

    public Media getPhotoOrVideo() {
        return photo != null ? photo : video;
    }

    public Media getPhotoOrImageOrVideo() {
        if (photo != null) {
            return photo;
        }
        return image != null ? image : video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match MediaContainer(Parcel).
        dest.writeParcelable(thumb, flags);
        dest.writeParcelable(header, flags);
        dest.writeTypedList(headers);
        dest.writeParcelable(image, flags);
        dest.writeTypedList(images);
        dest.writeParcelable(photo, flags);
        dest.writeParcelable(video, flags);
        dest.writeTypedList(videos);
        dest.writeParcelable(cover, flags);
        dest.writeParcelable(target, flags);
        dest.writeParcelable(body_before, flags);
        dest.writeParcelable(body_after, flags);
        dest.writeParcelable(advertisement, flags);
        dest.writeParcelable(logo, flags);
        dest.writeString(mainMediaUrl);
    }

    protected MediaContainer(Parcel in) {
        ClassLoader cl = Media.class.getClassLoader();
        thumb = in.readParcelable(cl);
        header = in.readParcelable(cl);
        headers = in.createTypedArrayList(Media.CREATOR);
        image = in.readParcelable(cl);
        images = in.createTypedArrayList(Media.CREATOR);
        photo = in.readParcelable(cl);
        video = in.readParcelable(cl);
        videos = in.createTypedArrayList(Media.CREATOR);
        cover = in.readParcelable(cl);
        target = in.readParcelable(cl);
        body_before = in.readParcelable(cl);
        body_after = in.readParcelable(cl);
        advertisement = in.readParcelable(cl);
        logo = in.readParcelable(cl);
        mainMediaUrl = in.readString();
    }

    public static final Creator<MediaContainer> CREATOR = new Creator<MediaContainer>() {
        @Override
        public MediaContainer createFromParcel(Parcel source) {
            return new MediaContainer(source);
        }

        @Override
        public MediaContainer[] newArray(int size) {
            return new MediaContainer[size];
        }
    };
}
