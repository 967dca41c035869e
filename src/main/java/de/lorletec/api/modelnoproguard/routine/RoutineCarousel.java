package de.lorletec.api.modelnoproguard.routine;

import com.google.gson.annotations.SerializedName;

import image.ImageSize;

/**
 * An entry of the routines carousel on the home screen: a routine, or a reminder of one, for a
 * day. Placeholder entries fill the carousel while it loads and carry no data.
 */
public class RoutineCarousel {

    @SerializedName("_id")
    public String id;

    /**
     * "routine" or "reminder"; entries without a type are not shown.
     */
    @SerializedName("type")
    public String type;

    @SerializedName("day")
    public int day;

    @SerializedName("routine")
    public Routine routine;

    @SerializedName("reminder")
    public RoutineReminder reminder;

    public transient boolean isPlaceholder;

    private transient String thumbUrl;

    public RoutineCarousel() {
    }

    public RoutineCarousel(boolean isPlaceholder) {
        this.isPlaceholder = isPlaceholder;
    }

    public boolean isRoutine() {
        return "routine".equals(type);
    }

    public RoutineReminder getRemind() {
        return reminder;
    }

    public String getTitle() {
        return routine == null ? null : routine.getTitle();
    }

    /**
     * The routine's image for the given size, worked out once and kept for the next bind.
     */
    public String getAndSetThumbUrl(ImageSize size) {
        if (thumbUrl == null && routine != null) {
            thumbUrl = routine.getImageUrl(size);
        }
        return thumbUrl;
    }
}
