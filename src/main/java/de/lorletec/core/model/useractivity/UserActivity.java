package de.lorletec.core.model.useractivity;

import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.api.modelnoproguard.activity.ActivitySource;
import de.lorletec.api.modelnoproguard.activity.ActivityStatsProvider;
import de.lorletec.api.modelnoproguard.activity.Rating;
import de.lorletec.api.modelnoproguard.activity.ShowTargetObject;
import de.lorletec.api.modelnoproguard.activity.WorkoutMetrics;
import de.lorletec.api.model.StreamItemType;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.AutoSuggest;
import de.lorletec.core.model.References;
import de.lorletec.core.model.activity.Settings;
import de.lorletec.core.model.base.BaseMediaModel;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.user.Profile;
import de.lorletec.model.common.Image;
import de.lorletec.ui.home.model.StreamItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

import app.ui.EmptyUtils;
import calendar.CalendarEvent;

/**
 * One entry of a stream: a status, workout, meal, rating, share, comment or chat message, told
 * apart by its type; id, dates, type and the social counts come from BaseModel, media from
 * BaseMediaModel. The owner and the target sit in the references; unless asked for with
 * include=owner the owner is only its id (ownerId). Only the fields written in writeToParcel
 * survive a parcel round trip; workout, meal, settings, images, tags and ownerId come back null.
 */
public class UserActivity extends BaseMediaModel {

    /**
     * The answer of a member to an event invitation, sent as the status text.
     */
    public enum StatusEventRsvp {
        yes, no
    }

    @SerializedName("body_str")
    public String body;

    /**
     * The rating of a rate activity; null when the activity rates nothing.
     */
    @SerializedName("body_num")
    public Float bodyNum;

    @SerializedName("body_num_detailed")
    public RatingActivityDetailed bodyNumDetailed;

    @SerializedName("name")
    public String name;

    @SerializedName("status")
    public String status;

    @SerializedName("sub_type")
    public String subType;

    @SerializedName("target_id")
    public String targetId;

    @SerializedName("owner")
    public String ownerId;

    @SerializedName("references")
    public References references;

    @SerializedName("settings")
    public Settings settings;

    @SerializedName("images")
    public List<Image> images;

    @SerializedName("tags")
    public ArrayList<AutoSuggest> tags;

    @SerializedName("tags_map")
    public Map<String, Object> tagsMap;

    @SerializedName("child_activities")
    public List<UserActivity> childActivities;

    /**
     * The duration as the API sends it: seconds, or milliseconds for imports that count so.
     */
    @SerializedName("duration")
    public String duration;

    @SerializedName("occurred_at")
    public Date occurred_at;

    @SerializedName("day")
    public int day;

    @SerializedName("workout_data")
    public WorkoutMetrics workout_data;

    @SerializedName("workout_import")
    public ActivitySource workout_import;

    @SerializedName("meal_data")
    public MealData meal_data;

    @SerializedName("show_target")
    public ShowTargetObject show_target;

    @SerializedName("is_imported")
    public boolean is_imported;

    @SerializedName("exclude_from_timeline")
    public boolean exclude_from_timeline;

    @SerializedName("is_deleted")
    public boolean is_deleted;

    @SerializedName("is_saved")
    public boolean isSaved;

    @SerializedName("read")
    public boolean read;

    @SerializedName("read_date")
    public Date readDate;

    @SerializedName("received")
    public boolean received;

    @SerializedName("received_date")
    public Date receivedDate;

    public UserActivity() {
    }

    /**
     * Maps the type string to its ActivityType by constant name ("global_status" is
     * GLOBAL_STATUS); null for no type or one the app does not know.
     */
    public ActivityType getActivityType() {
        String type = getType();
        if (EmptyUtils.isEmpty(type)) return null;
        try {
            return ActivityType.valueOf(type.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Stores the type as the API names it, the constant's name in lower case.
     */
    public void setActivityType(ActivityType activityType) {
        setType(activityType == null ? null : activityType.name().toLowerCase(Locale.US));
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Float getBodyNum() {
        return bodyNum;
    }

    /**
     * The rating the user gave: the number of a rate activity; null when there is none.
     */
    @Override
    public Float getUserRating() {
        return bodyNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTargetId() {
        return targetId;
    }

    public References getReferences() {
        return references;
    }

    public void setReferences(References references) {
        this.references = references;
    }

    /**
     * Never null: without references an empty one is returned, not stored.
     */
    public References getSafeReferences() {
        return references == null ? new References() : references;
    }

    public Profile getOwner() {
        return getSafeReferences().getOwner();
    }

    public String getOwnerId() {
        Profile owner = getOwner();
        return owner == null ? ownerId : owner.getId();
    }

    /**
     * What the activity is about (a poi, a profile, another activity, a media), from the
     * references; null when there is none.
     */
    public ActivityStatsProvider getTarget() {
        return getSafeReferences().getTarget();
    }

    /**
     * Never null: without media an empty container is returned, not stored.
     */
    public MediaContainer getSafeMedia() {
        MediaContainer media = getMedia();
        return media == null ? new MediaContainer() : media;
    }

    public boolean hasVideo() {
        return getMedia() != null && getMedia().getVideo() != null;
    }

    /**
     * Never null: without a rating an empty one is returned, not stored.
     */
    public Rating getSafeRating() {
        return getRating() == null ? new Rating() : getRating();
    }

    public Settings getSettings() {
        return settings;
    }

    /**
     * Chat messages the system wrote (joins, leaves, calls) carry it in their settings.
     */
    public boolean isSystemMessage() {
        return settings != null && settings.isSystemMessage();
    }

    public ArrayList<AutoSuggest> getTags() {
        return tags;
    }

    public List<UserActivity> getChildActivities() {
        return childActivities;
    }

    public Date getOccurredAt() {
        return occurred_at;
    }

    /**
     * The date the activity occurred, else the date it was created.
     */
    public Date getOccurredAtSafe() {
        return occurred_at != null ? occurred_at : getCreated();
    }

    /**
     * The later of updated and created; null only when both are.
     */
    public Date getLatestDate() {
        Date created = getCreated();
        Date updated = getUpdated();
        if (updated == null) return created;
        if (created == null) return updated;
        return updated.after(created) ? updated : created;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Imports from Runtastic count their duration in milliseconds.
     */
    public boolean isImportDurationMsec() {
        return workout_import != null && workout_import.isFromRuntastic();
    }

    /**
     * The duration in seconds; msec says the stored value counts milliseconds. 0 when the
     * duration is missing or not a number.
     */
    public int getDurationSec(boolean msec) {
        if (EmptyUtils.isEmpty(duration)) return 0;
        try {
            double value = Double.parseDouble(duration);
            return (int) (msec ? value / 1000 : value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Minutes per kilometre: the stored pace, else worked out from duration and distance; 0
     * without a distance.
     */
    public float getPace(boolean msec) {
        Float pace = getPaceRaw();
        if (pace != null && pace != 0) return pace;
        Float distance = getDistance();
        if (distance == null || distance == 0) return 0;
        return getDurationSec(msec) / 60f / (distance / 1000f);
    }

    public String getSportType() {
        return workout_data == null ? null : workout_data.sport_type;
    }

    public Float getDistance() {
        return workout_data == null ? null : workout_data.distance;
    }

    /**
     * The distance in kilometres with two decimals; the distance is stored in metres.
     */
    public String getDistanceKmStr() {
        Float distance = getDistance();
        return String.format(Locale.getDefault(), "%.2f", distance == null ? 0f : distance / 1000f);
    }

    public Float getSpeed() {
        return workout_data == null ? null : workout_data.speed;
    }

    public Float getCaloriesRaw() {
        return workout_data == null ? null : workout_data.calories;
    }

    /**
     * The calories as whole numbers; "0" without any.
     */
    public String getCalories() {
        Float calories = getCaloriesRaw();
        return String.valueOf(calories == null ? 0 : Math.round(calories));
    }

    /**
     * The pace; 0 without any, as WorkoutMetrics.getPace answers.
     */
    public Float getPaceRaw() {
        return workout_data == null ? 0f : workout_data.getPace();
    }

    public Float getSteps() {
        return workout_data == null ? null : workout_data.steps;
    }

    public Float getHr() {
        return workout_data == null ? null : workout_data.heartbeat;
    }

    /**
     * Copies the workout metrics into the wo fields of an import row: the sport type, steps,
     * speed, calories and heart rate always, the duration and the distance (in km) only when
     * asked for, and the pace only with both. Runtastic rows count the duration in msec.
     */
    public void toStreamItem(StreamItem si, StreamItemType type, boolean duration, boolean distance) {
        boolean msec = type == StreamItemType.import_runtastic || isImportDurationMsec();
        si.woSportType = getSportType();
        si.woSteps = getSteps() == null ? 0 : Math.round(getSteps());
        si.woSpeed = getSpeed() == null ? 0 : getSpeed();
        si.woCalories = getCaloriesRaw() == null ? 0 : Math.round(getCaloriesRaw());
        si.woHeartbeat = getHr() == null ? 0 : Math.round(getHr());
        if (duration) {
            si.woDuration = getDuration();
            si.woDurationSec = getDurationSec(msec);
        }
        if (distance) {
            si.woDistance = getDistance() == null ? 0 : getDistance() / 1000f;
        }
        if (duration && distance) {
            si.woPace = getPace(msec);
        }
    }

    /**
     * The workout as a row of the import calendar. source is the import source (1 Runtastic,
     * whose durations count milliseconds, 2 Google Fit, 5 training).
     */
    public CalendarEvent toImportedActivity(int source) {
        boolean msec = source == 1 || isImportDurationMsec();
        CalendarEvent event = new CalendarEvent(getId(), getOccurredAtSafe(), getSportType(), getDurationSec(msec));
        event.time = occurred_at;
        event.calories = getCaloriesRaw() == null ? 0 : getCaloriesRaw();
        event.distanceMeters = getDistance() == null ? 0 : getDistance();
        event.steps = getSteps() == null ? 0 : getSteps();
        return event;
    }

    /**
     * The activity a row of the import calendar stands for: its id, day, duration in seconds and
     * measures.
     */
    public static UserActivity fromImportedActivity(CalendarEvent e) {
        UserActivity a = new UserActivity();
        a.setId(e.id);
        a.occurred_at = e.date;
        a.duration = String.valueOf(e.durationSec);
        a.workout_data = new WorkoutMetrics();
        a.workout_data.sport_type = e.activityType;
        a.workout_data.calories = e.calories;
        a.workout_data.distance = e.distanceMeters;
        a.workout_data.steps = e.steps;
        return a;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setReadDate(Date readDate) {
        this.readDate = readDate;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match UserActivity(Parcel) field by field.
        super.writeToParcel(dest, flags);
        dest.writeString(this.body);
        dest.writeValue(this.bodyNum);
        dest.writeParcelable(this.bodyNumDetailed, flags);
        dest.writeString(this.name);
        dest.writeString(this.status);
        dest.writeString(this.subType);
        dest.writeString(this.targetId);
        dest.writeParcelable(this.references, flags);
        dest.writeTypedList(this.childActivities);
        dest.writeString(this.duration);
        dest.writeSerializable(this.occurred_at);
        dest.writeInt(this.day);
        dest.writeByte(this.is_imported ? (byte) 1 : (byte) 0);
        dest.writeByte(this.exclude_from_timeline ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_deleted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSaved ? (byte) 1 : (byte) 0);
        dest.writeByte(this.read ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.readDate);
        dest.writeByte(this.received ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.receivedDate);
    }

    protected UserActivity(Parcel in) {
        super(in);
        this.body = in.readString();
        this.bodyNum = (Float) in.readValue(Float.class.getClassLoader());
        this.bodyNumDetailed = in.readParcelable(RatingActivityDetailed.class.getClassLoader());
        this.name = in.readString();
        this.status = in.readString();
        this.subType = in.readString();
        this.targetId = in.readString();
        this.references = in.readParcelable(References.class.getClassLoader());
        this.childActivities = in.createTypedArrayList(UserActivity.CREATOR);
        this.duration = in.readString();
        this.occurred_at = (Date) in.readSerializable();
        this.day = in.readInt();
        this.is_imported = in.readByte() != 0;
        this.exclude_from_timeline = in.readByte() != 0;
        this.is_deleted = in.readByte() != 0;
        this.isSaved = in.readByte() != 0;
        this.read = in.readByte() != 0;
        this.readDate = (Date) in.readSerializable();
        this.received = in.readByte() != 0;
        this.receivedDate = (Date) in.readSerializable();
    }

    public static final Parcelable.Creator<UserActivity> CREATOR = new Parcelable.Creator<UserActivity>() {
        @Override
        public UserActivity createFromParcel(Parcel source) {
            return new UserActivity(source);
        }

        @Override
        public UserActivity[] newArray(int size) {
            return new UserActivity[size];
        }
    };
}
