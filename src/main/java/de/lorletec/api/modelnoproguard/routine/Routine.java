package de.lorletec.api.modelnoproguard.routine;

import android.text.Spanned;

import de.lorletec.api.modelnoproguard.base.MediaSimple;
import de.lorletec.api.modelnoproguard.media.MediaContainerRoutine;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import image.ImageSize;

import app.ui.EmptyUtils;
import app.ui.SpanUtils;

/**
 * One routine of a routine category: its title, texts and media, and whether members can be
 * reminded of it again (reminder, reminder_interval). A reminder shown from a notification only
 * carries the reminder title, text and notification media, which stand in for the routine's own.
 */
@Parcel
public class Routine {

    @SerializedName("_id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

    @SerializedName("short_desc")
    public String short_desc;

    @SerializedName("media")
    public MediaContainerRoutine media;

    @SerializedName("notification_media")
    public MediaContainerRoutine notification_media;

    /**
     * Whether the routine can be repeated with a reminder.
     */
    @SerializedName("reminder")
    public boolean reminder;

    @SerializedName("reminder_interval")
    public String reminder_interval;

    @SerializedName("reminder_title")
    public String reminder_title;

    @SerializedName("reminder_text")
    public String reminder_text;

    /**
     * The id of the routine category.
     */
    @SerializedName("routine_category")
    public String routine_category;

    /**
     * Set when the routine is shown as a reminder (from a reminder or its notification).
     */
    public transient boolean isReminder;

    /**
     * The preview the list showed, loaded first while the full image loads.
     */
    public transient String listThumb;

    public Routine() {
    }

    /**
     * The title, else the reminder's title.
     */
    public String getTitle() {
        return EmptyUtils.isEmpty(title) ? reminder_title : title;
    }

    /**
     * The description, else the reminder's text.
     */
    public String getDesc() {
        return EmptyUtils.isEmpty(desc) ? reminder_text : desc;
    }

    public String getShortDesc() {
        return short_desc;
    }

    /**
     * The short description, which the API sends as html, as styled text; null without one.
     */
    public Spanned getShortDescHtml() {
        return EmptyUtils.isEmpty(short_desc) ? null : SpanUtils.fromHtml(short_desc);
    }

    /**
     * The routine's media, else the media of its notification.
     */
    private MediaContainerRoutine getSafeMedia() {
        return media != null ? media : notification_media;
    }

    public String getIconUrl() {
        MediaContainerRoutine m = getSafeMedia();
        return m == null ? null : m.getIconUrl();
    }

    public String getImageUrl(ImageSize size) {
        MediaContainerRoutine m = getSafeMedia();
        return m == null ? null : m.getImageUrl(size, 0);
    }

    public String getVideoThumbUrl(ImageSize size) {
        MediaContainerRoutine m = getSafeMedia();
        return m == null ? null : m.getVideoThumbUrl(size, 0);
    }

    public String getVideoUrl() {
        MediaContainerRoutine m = getSafeMedia();
        return m == null ? null : m.getVideoUrl();
    }

    /**
     * The media a stream post shows for the routine: the image, else the video's image, else the
     * video; null without media. The size is worked into the media's thumb.
     */
    public MediaSimple getImageForStreams(ImageSize size) {
        MediaContainerRoutine m = getSafeMedia();
        if (m == null) {
            return null;
        }
        MediaSimple s = m.image != null ? m.image : m.video_image != null ? m.video_image : m.video;
        if (s != null) {
            s.getThumb(size, 0);
        }
        return s;
    }
}
