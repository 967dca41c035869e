/*
 * Holds a user's profile and presence settings, which Gson maps to and from JSON through the
 * SerializedName keys and which Android passes between components as a Parcelable. The "will be
 * at" slot is written by setWillBeAt as a start and end Date built from today's date, and read
 * back by getWillBeAtStartHour, which reports it only when the start falls on today at one of the
 * three slot hours. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, with -1 standing for a null enum or a null date. Static helpers build JSON Patch request
 * bodies: remove operations from setting names, and replace operations from the non-null fields of
 * an instance.
 */
package de.lorletec.core.model.user;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import de.lorletec.api.model.TitleValue;
import de.lorletec.api.modelnoproguard.base.BaseIdModel;
import de.lorletec.core.model.PatchModel;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.profile.LookingFor;

import com.google.gson.annotations.SerializedName;

import okhttp3.RequestBody;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import app.profile.model.Gender;
import app.profile.model.Presence;

import app.feed2.ApiRequestUtils;

import app.ui.EmptyUtils;
import app.ui.SpanUtils;

public class UserSettings implements Parcelable {

    public String hometown;
    private String country;
    private Gender gender;
    /**
     * Only the id of this model survives parceling, because writeToParcel writes just studio._id
     * and the Parcel constructor rebuilds a BaseIdModel from that id.
     */
    public BaseIdModel studio;
    private Presence status;
    @SerializedName("looking_for")
    private LookingFor lookingFor;
    @SerializedName("at_poi")
    private String atPoi;
    @SerializedName("will_be_at_poi")
    private String willBeAtPoi;
    @SerializedName("will_be_at_time")
    private Date willBeAtTime;
    @SerializedName("will_be_at_time_till")
    private Date willBeAtTimeTill;
    @SerializedName("vacation_start")
    private Date vacationStart;
    @SerializedName("vacation_end")
    private Date vacationEnd;

    private Workout workout;

    @SerializedName("about_me")
    private String aboutMe;

    @SerializedName("gender_preference")
    private GenderPreference genderPreference;

    /**
     * The SerializedName values are the JSON strings, and getSettingsValue returns the same text.
     * getValue returns the title's string resource id rather than an ordinal.
     */
    public enum GenderPreference implements TitleValue {
        @SerializedName("male")
        male(R.string.gender_male, "male"),
        @SerializedName("female")
        female(R.string.gender_female, "female"),
        @SerializedName("both")
        both(R.string.gender_both, "both")
        ;

        private int descriptionResId;
        private String string;

        GenderPreference(int descriptionResId, String string) {
            this.descriptionResId = descriptionResId;
            this.string = string;
        }

        public String getSettingsValue() {
            return string;
        }

        @Override
        public String getTitle(Context context) {
            return context.getString(descriptionResId);
        }

        @Override
        public int getValue() {
            return descriptionResId;
        }
    }

    public String location;

    public String sensor_id;

    public int training_heart_rate;

    public String workout_str;
    public String nutrition_str;

    public String getCountry() {
        return country;
    }

    public Gender getGender() {
        return gender;
    }

    /**
     * Returns null when no studio is set; otherwise it returns the studio's id, which can itself
     * be null.
     */
    public String getStudioId() {
        if (studio == null) return null;
        return studio._id;
    }

    /**
     * @see #getVacationEnd()
     * @see #getVacationStart()
     */
    public Presence getStatus() {
        return status;
    }

    public LookingFor getLookingFor() {
        return lookingFor;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setLookingFor(LookingFor lookingFor) {
        this.lookingFor = lookingFor;
    }

    public void setStatus(Presence status) {
        this.status = status;
    }

    public void setAtPoi(String atPoi) {
        this.atPoi = atPoi;
    }

    public void setWillBeAtPoi(String willBeAtPoi) {
        this.willBeAtPoi = willBeAtPoi;
    }

    public String getWillBeAtPoi() {
        return willBeAtPoi;
    }

    public Date getWillBeAtTimeTill() {
        return willBeAtTimeTill;
    }

    /**
     * The start of the vacation
     *
     * @see #getStatus()
     */
    public Date getVacationStart() {
        return vacationStart;
    }

    public void setVacationStart(Date vacationStart) {
        this.vacationStart = vacationStart;
    }

    /**
     * The end of the vacation
     *
     * @see #getStatus()
     */
    public Date getVacationEnd() {
        return vacationEnd;
    }

    public void setVacationEnd(Date vacationEnd) {
        this.vacationEnd = vacationEnd;
    }

    /**
     * Slot start hours on the 24-hour clock: early runs from 10 to 16, medium from 16 to 22, and
     * late from 22 to 4 on the next day.
     */
    public static final int WILL_BE_AT_EARLY = 10;
    public static final int WILL_BE_AT_MEDIUM = 16;
    public static final int WILL_BE_AT_LATE = 22;
    public static final int WILL_BE_AT_LATE_END = 4;

    private static final int DEFAULT_TIME_VALUE = 0;

    /**
     * @return null, if there is no valid entry for today. Otherwise {@link #WILL_BE_AT_EARLY},
     * {@link #WILL_BE_AT_MEDIUM} or {@link #WILL_BE_AT_LATE}, if the start hour is exactly one of them,
     * else null.
     */
    public Integer getWillBeAtStartHour() {
        if (willBeAtTime == null) return null;
        // Compares local dates in the default zone, so a late slot set yesterday yields null after
        // midnight. For example, a slot starting yesterday at 22:00 and checked today at 01:00 has
        // different dates, so the method returns null.
        if (LocalDate.now().equals(LocalDate.fromDateFields(willBeAtTime))) {
            LocalTime localTime = LocalTime.fromDateFields(willBeAtTime);
            // Any other start hour, such as 14 from a time set elsewhere, yields null.
            switch (localTime.getHourOfDay()) {
                case WILL_BE_AT_EARLY:
                    // fall through
                case WILL_BE_AT_MEDIUM:
                    // fall through
                case WILL_BE_AT_LATE:
                    return localTime.getHourOfDay();
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * Returns -1 in place of null. With no valid entry the result is -1; with a slot starting at
     * 16:00 today it is 16.
     */
    public Integer getWillBeAtStartHourSafe() {
        Integer hour = getWillBeAtStartHour();
        if (hour == null) return -1;
        return hour;
    }

    /**
     * @see #setWillBeAt(int)
     * @see #getWillBeAtTimeTill()
     */
    public Date getWillBeAtTime() {
        return willBeAtTime;
    }

    /**
     * Sets {@link #willBeAtTime} and {@link #willBeAtTimeTill} to today's time slot starting at the given hour.
     * @param hour this value can have 3 values: {@link #WILL_BE_AT_EARLY}, {@link #WILL_BE_AT_MEDIUM} or {@link #WILL_BE_AT_LATE}
     */
    public void setWillBeAt(int hour) {
        // Starts from the current moment; later steps replace only the time fields, so the date
        // stays today.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());

        // An hour other than the three constants matches no case and leaves both fields unchanged.
        switch (hour) {
            case WILL_BE_AT_EARLY:
                setWillBeAt(calendar, WILL_BE_AT_EARLY, WILL_BE_AT_MEDIUM);
                break;

            case WILL_BE_AT_MEDIUM:
                setWillBeAt(calendar, WILL_BE_AT_MEDIUM, WILL_BE_AT_LATE);
                break;

            case WILL_BE_AT_LATE:
                // The helper first sets the end to 04:00 today, which is before the 22:00 start,
                // so the next lines move the end forward by one day. Called on any day at 15:00,
                // the result is a start of 22:00 today and an end of 04:00 tomorrow.
                setWillBeAt(calendar, WILL_BE_AT_LATE, WILL_BE_AT_LATE_END);
                //* the late slot ends on the next day
                calendar.setTime(willBeAtTimeTill);
                // A lenient Calendar carries a day of year past the last day into January of the
                // next year.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
                willBeAtTimeTill = calendar.getTime();
                break;
        }
    }

    /**
     * Zeroes minutes, seconds and milliseconds, so both dates fall exactly on the hour and share
     * the calendar's date.
     */
    private void setWillBeAt(Calendar calendar, int fromHour, int tillHour) {
        calendar.set(Calendar.HOUR_OF_DAY, fromHour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        willBeAtTime = calendar.getTime();
        //* set time till
        calendar.set(Calendar.HOUR_OF_DAY, tillHour);
        willBeAtTimeTill = calendar.getTime();
    }

    public String getAtPoi() {
        return atPoi;
    }

    public Workout getWorkout() {
        return workout;
    }

    /**
     * Returns false when no workout is set.
     */
    public boolean isSeekingPartner() {
        return workout == null ? false : workout.seekForTrainingPartner;
    }

    public void setWorkout(Workout workout) {
        this.workout = workout;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hometown);
        dest.writeString(this.country);
        // Enums are written as their ordinal, with -1 for null. The reader indexes values() with
        // that number, so reordering enum constants changes what an existing parcel decodes to.
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        // A null string marks a missing studio; any studio fields other than its id are not
        // written.
        if (this.studio == null) dest.writeString(null);
        else dest.writeString(this.studio._id);
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeInt(this.lookingFor == null ? -1 : this.lookingFor.ordinal());
        dest.writeString(this.atPoi);
        dest.writeString(this.willBeAtPoi);
        // Dates are written as epoch milliseconds, with -1 marking null; the reader maps any
        // stored -1 back to null.
        dest.writeLong(this.willBeAtTime != null ? this.willBeAtTime.getTime() : -1);
        dest.writeLong(this.willBeAtTimeTill != null ? this.willBeAtTimeTill.getTime() : -1);
        dest.writeLong(this.vacationStart != null ? this.vacationStart.getTime() : -1);
        dest.writeLong(this.vacationEnd != null ? this.vacationEnd.getTime() : -1);
        // The workout is written through its own Parcelable implementation, and the reader uses
        // Workout's class loader to restore it.
        dest.writeParcelable(this.workout, 0);
        dest.writeString(this.aboutMe);
        dest.writeInt(genderPreference == null ? -1 : genderPreference.ordinal());
    }

    /**
     * Leaves every field at its default of null or zero.
     */
    public UserSettings() {
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them. A field added to one method
     * must be added at the same position in the other, or every later value is read from the wrong
     * slot.
     */
    protected UserSettings(Parcel in) {
        this.hometown = in.readString();
        this.country = in.readString();
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        String studioId = in.readString();
        if (studioId == null) this.studio = null;
        else this.studio = new BaseIdModel(studioId);
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : Presence.values()[tmpStatus];
        int tmpLookingFor = in.readInt();
        this.lookingFor = tmpLookingFor == -1 ? null : LookingFor.values()[tmpLookingFor];
        this.atPoi = in.readString();
        this.willBeAtPoi = in.readString();
        long tmpWillBeAtTime = in.readLong();
        this.willBeAtTime = tmpWillBeAtTime == -1 ? null : new Date(tmpWillBeAtTime);
        long tmpWillBeAtTimeTill = in.readLong();
        this.willBeAtTimeTill = tmpWillBeAtTimeTill == -1 ? null : new Date(tmpWillBeAtTimeTill);
        long tmpVacationStart = in.readLong();
        this.vacationStart = tmpVacationStart == -1 ? null : new Date(tmpVacationStart);
        long tmpVacationEnd = in.readLong();
        this.vacationEnd = tmpVacationEnd == -1 ? null : new Date(tmpVacationEnd);
        this.workout = in.readParcelable(Workout.class.getClassLoader());
        this.aboutMe = in.readString();
        int tmpGenderPreference = in.readInt();
        this.genderPreference = tmpGenderPreference == -1 ? null : GenderPreference.values()[tmpGenderPreference];
    }

    /**
     * Android uses this field to rebuild instances from a Parcel and to create typed arrays.
     */
    public static final Creator<UserSettings> CREATOR = new Creator<UserSettings>() {

        @Override
        public UserSettings createFromParcel(Parcel source) {
            return new UserSettings(source);
        }

        @Override
        public UserSettings[] newArray(int size) {
            return new UserSettings[size];
        }
    };

    /**
     * Creates a delete patch which removes value {@link #atPoi}
     */
    public static RequestBody createDeletePatchAtPoi() {
        // The names passed to patchStudioDelete are the JSON keys from the SerializedName
        // annotations.
        return patchStudioDelete("at_poi");
    }

    /**
     * Creates a delete patch which removes values {@link #willBeAtPoi}, {@link #willBeAtTime} and {@link #willBeAtTimeTill}.
     */
    public static RequestBody createDeletePatchWillBeAtPoi() {
        return patchStudioDelete("will_be_at_poi", "will_be_at_time", "will_be_at_time_till");
    }

    /**
     * Creates a delete patch which removes value {@link #studio}
     */
    public static RequestBody patchStudioDelete() {
        return patchStudioDelete("studio");
    }

    /**
     * @param settingList names of the settings properties to remove, e.g. 'will_be_at_time',
     *                    'will_be_at_time_till', 'will_be_at_poi', 'studio' or 'at_poi'
     */
    public static RequestBody patchStudioDelete(String... settingList) {
        ArrayList<String> list = new ArrayList<>(settingList.length);
        for (String setting : settingList) {
            list.add(String.format("{\"op\":\"remove\",\"path\":\"/settings/%s\"}", setting));
        }
        String json = String.format("[%s]", SpanUtils.join(",", list));
        return ApiRequestUtils.createRequestBody(json, true);
    }

    /**
     * Adds one PatchModel for each non-null slot or point field. Null fields are left out rather
     * than cleared, so removing a value needs the delete patches instead.
     */
    public static RequestBody patchStudioReplace(Gson gson, UserSettings settings) {
        ArrayList<PatchModel> list = new ArrayList<>();
        if (settings.getWillBeAtTimeTill() != null) {
            list.add(new PatchModel("settings/will_be_at_time_till", settings.getWillBeAtTimeTill()));
        }
        if (settings.getWillBeAtTime() != null) {
            list.add(new PatchModel("settings/will_be_at_time", settings.getWillBeAtTime()));
        }
        if (settings.getWillBeAtPoi() != null) {
            list.add(new PatchModel("settings/will_be_at_poi", settings.getWillBeAtPoi()));
        }
        if (settings.getAtPoi() != null) {
            list.add(new PatchModel("settings/at_poi", settings.getAtPoi()));
        }

        // Studio entries are added only when the studio has a non-empty id, and the same flag is
        // passed to createRequestBody.
        boolean withStudio = settings.studio != null && !EmptyUtils.isEmpty(settings.studio._id);
        if (withStudio) {
            ApiRequestUtils.addStudioSettings(list, settings.studio, true);
        }
        return ApiRequestUtils.createRequestBody(gson.toJson(list), withStudio);
    }

    /**
     * The SerializedName values are the kilometre numbers as JSON strings. getDistanceValue
     * returns kilometres as a double, and getValue returns the title's string resource id.
     */
    public enum Distance implements TitleValue {
        @SerializedName("5")
        km_5(R.string.km_5, 5),
        @SerializedName("10")
        km_10(R.string.km_10, 10),
        @SerializedName("25")
        km_25(R.string.km_25, 25),
        @SerializedName("50")
        km_50(R.string.km_50, 50),
        @SerializedName("100")
        km_100(R.string.km_100, 100),;

        private final int descriptionResId;
        private final int distanceValue;

        Distance(int descriptionResId, int distanceValue) {
            this.descriptionResId = descriptionResId;
            this.distanceValue = distanceValue;
        }

        public double getDistanceValue() {
            return distanceValue;
        }

        @Override
        public String getTitle(Context context) {
            return context.getString(descriptionResId);
        }

        @Override
        public int getValue() {
            return descriptionResId;
        }
    }
}
