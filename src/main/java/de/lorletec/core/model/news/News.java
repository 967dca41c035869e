/*
 * Models one news item or event, as parsed by Gson from the server JSON and passed between Android
 * components as a Parcelable on top of the fields that BaseTitleMediaModel writes. Its date data
 * comes in three layers: an explicit events list, an EventDateInterval and a single eventDate.
 * getDates and getDateStr pick the first of these that is present. Parceling delegates to the base
 * class first and then writes this class's fields in one fixed order that the Parcel constructor
 * mirrors, and the nested PublishSettings and Settings follow the same pattern. A second
 * constructor wraps a Promotion as an item of type "AD".
 */
package de.lorletec.core.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import types.ActivityTypeProvider;
import app.feed2.DateFormatUtils;
import app.promo.Promotion;
import app.ui.EmptyUtils;

import de.lorletec.api.modelnoproguard.courses.HoursSchedule;
import de.lorletec.core.model.References;
import de.lorletec.core.model.base.BaseTitleMediaModel;
import de.lorletec.core.model.gyms.SubEvents;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.user.Profile;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class News extends BaseTitleMediaModel {

    @SerializedName("settings")
    private Settings settings;

    public String refId;

    @SerializedName("event_price_str")
    public String eventPriceStr;

    public ArrayList<String> tags;
    @SerializedName("desc_html")
    private String descriptionHtml;
    @SerializedName("desc_str")
    private String description;
    @SerializedName("desc_mobile")
    private MobileContent mobileContent;
    @SerializedName("artists")
    private List<String> artists = new ArrayList<String>();
    private List<Profile> members = new ArrayList<Profile>();
    @SerializedName("poi")
    private String poiId;
    @SerializedName("references")
    private References references;
    @SerializedName("event_date")
    private Date eventDate;
    @SerializedName("event_date_interval")
    private EventDateInterval eventDateInterval;
    @SerializedName("category")
    private String categoryId;
    @SerializedName("publish_settings")
    private PublishSettings publishSettings;

    @SerializedName("hours_schedule")
    private HoursSchedule hoursSchedule;

    private String[] sections;
    public EventAddress event_address;

    public ArrayList<SubEvents> events;

    public News() {
    }

    /**
     * Makes a deep copy by serializing to JSON and parsing it back with the given Gson. Only
     * fields that this Gson instance writes and reads survive the round trip, and the result is a
     * plain News even when called on a subclass.
     */
    public News clone(Gson gson) {
        return gson.fromJson(gson.toJson(this), News.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Identity rests only on _id from the base class, so two items with the same id but
        // different content count as equal.
        if (o instanceof News) {
            News p = (News) o;
            return this._id.equals(p._id);
        } else {
            return false;
        }
    }

    public List<String> getArtists() {
        return artists;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Returns null when no References object was parsed, instead of building an empty one as
     * getSafeReferences does.
     */
    public String getCategoryRefId() {
        if (references == null) {
            return null;
        }
        return references.getCategoryRefId();
    }

    public String getDateStr(StringBuilder timeBeg, StringBuilder timeEnd) {

        // With an explicit events list, the numeric date-time format is used and the two builders
        // are handed to fillEventDates. Otherwise the item-level range is formatted with the long
        // date format and the builders are not passed on.
        if (!EmptyUtils.isEmpty(events)) {
            return DateFormatUtils.fillEventDates(null, this, DateFormatUtils.numericDateTimeFormat, timeBeg, timeEnd);
        }
        return DateFormatUtils.formatEventsRange(this, DateFormatUtils.longDateFormat);
    }

    /**
     * returns the dates for this news. Use news.events if available.
     * If news.events is empty it generates one
     */
    public ArrayList<SubEvents> getDates() {
        // The existing list is returned as is, so changes made by the caller affect this item.
        if (!EmptyUtils.isEmpty(events)) {
            return events;
        }

        ArrayList<SubEvents> dates = new ArrayList<>();

        // Example: an interval from 10:00 to 12:00 gives one entry with both dates. Equal start
        // and end, or only a start, give one entry with just the start. Only an end gives one
        // entry that holds the end as its start. An interval with both dates null yields an empty
        // list, and eventDate is not consulted in that case.
        if (eventDateInterval != null) {
            if (eventDateInterval.getStart() != null && eventDateInterval.getEnd() != null
                    && !eventDateInterval.getStart().equals(eventDateInterval.getEnd())) {
                dates.add(new SubEvents(eventDateInterval.getStart(), eventDateInterval.getEnd(), eventPriceStr));
            } else if (eventDateInterval.getStart() != null) {
                dates.add(new SubEvents(eventDateInterval.getStart(), null, eventPriceStr));
            } else if (eventDateInterval.getEnd() != null) {
                dates.add(new SubEvents(eventDateInterval.getEnd(), null, eventPriceStr));
            }
        } else if (eventDate != null) {
            dates.add(new SubEvents(eventDate, null, eventPriceStr));
        } else {
            // take the created date
            dates.add(new SubEvents(created, null, eventPriceStr));
        }
        return dates;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    public Date getEventDate() {
        return eventDate;
    }

    public EventDateInterval getEventDateInterval() {
        return eventDateInterval;
    }

    public HoursSchedule getHoursSchedule() {
        return hoursSchedule;
    }

    public List<Profile> getMembers() {
        return members;
    }

    public MobileContent getMobileContent() {
        return mobileContent;
    }

    public String getPoiId() {
        return poiId;
    }

    public PublishSettings getPublishSettings() {
        return publishSettings;
    }

    public References getReferences() {
        return references;
    }

    public References getSafeReferences() {
        // Never returns null. When no references exist, a new empty References is returned but not
        // stored, so changes to it are lost on the next call.
        return getReferences() != null ? getReferences() : new References();
    }

    public ActivityTypeProvider getSectionType() {
        // Only the first section decides the type; later entries are ignored.
        if (EmptyUtils.isEmpty(sections)) {
            return null;
        }
        return ActivityTypeProvider.fromValue(sections[0]);
    }

    public String[] getSections() {
        return sections;
    }

    public Settings getSettings() {
        return settings;
    }

    @Override
    public void setDescription(String s) {
        description = s;
    }

    public void setEventDate(Date eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventDateInterval(EventDateInterval eventDateInterval) {
        this.eventDateInterval = eventDateInterval;
    }

    public void setHoursSchedule(HoursSchedule hoursSchedule) {
        this.hoursSchedule = hoursSchedule;
    }

    public void setMembers(List<Profile> members) {
        this.members = members;
    }

    public void setMobileContent(MobileContent mobileContent) {
        this.mobileContent = mobileContent;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setReferences(References references) {
        this.references = references;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class fields come first because the Parcel constructor calls super(in) before
        // reading anything here. Every write below has a matching read at the same position.
        super.writeToParcel(dest, flags);
        dest.writeString(this.description);
        dest.writeString(this.descriptionHtml);
        dest.writeStringArray(this.sections);
        dest.writeTypedList(this.members);
        dest.writeString(this.poiId);
        dest.writeParcelable(this.mobileContent, flags);
        dest.writeParcelable(this.references, flags);
        // A null eventDate is written as -1 and read back as null.
        dest.writeLong(this.eventDate != null ? this.eventDate.getTime() : -1);
        dest.writeParcelable(this.eventDateInterval, flags);
        dest.writeString(this.categoryId);
        dest.writeParcelable(this.settings, flags);
        dest.writeString(this.eventPriceStr);
        dest.writeParcelable(this.publishSettings, flags);
        // SubEvents are carried as one JSON string rather than as Parcelables. A null list stays
        // null, while an empty list becomes "[]" and comes back as an empty list.
        dest.writeString(this.events != null ? new Gson().toJson(this.events) : null);
    }

    public News(Promotion promotion) {
        super();
        // The Promotion is turned into a single Media item and wrapped in a MediaContainer with
        // its other two slots null. The fields declared in this class stay unset.
        this.type = "AD";
        Media mediaItem = new Media(promotion);
        media = new MediaContainer(mediaItem, null, null);
    }

    protected News(Parcel in) {
        super(in);
        this.description = in.readString();
        this.descriptionHtml = in.readString();
        this.sections = in.createStringArray();
        this.members = in.createTypedArrayList(Profile.CREATOR);
        this.poiId = in.readString();
        this.mobileContent = in.readParcelable(MobileContent.class.getClassLoader());
        this.references = in.readParcelable(References.class.getClassLoader());
        long tmpEventDate = in.readLong();
        this.eventDate = tmpEventDate == -1 ? null : new Date(tmpEventDate);
        this.eventDateInterval = in.readParcelable(EventDateInterval.class.getClassLoader());
        this.categoryId = in.readString();
        this.settings = in.readParcelable(Settings.class.getClassLoader());
        this.eventPriceStr = in.readString();
        this.publishSettings = in.readParcelable(PublishSettings.class.getClassLoader());
        String tmpEvents = in.readString();
        // The TypeToken keeps the generic element type, so Gson builds SubEvents objects instead
        // of generic maps.
        this.events = tmpEvents == null ? null : new Gson().<ArrayList<SubEvents>>fromJson(tmpEvents,
                new TypeToken<ArrayList<SubEvents>>() {
                }.getType());
    }

    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel source) {
            return new News(source);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    /**
     * Holds a publication window in two forms: Date fields begin and end, and string fields start
     * and stop. The strings are parceled first, then the dates as epoch milliseconds with -1 for
     * null.
     */
    public static class PublishSettings implements Parcelable {
        public Date begin;
        public Date end;
        public String start;
        public String stop;

        public PublishSettings() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.start);
            dest.writeString(this.stop);
            dest.writeLong(this.begin != null ? this.begin.getTime() : -1);
            dest.writeLong(this.end != null ? this.end.getTime() : -1);
        }

        protected PublishSettings(Parcel in) {
            this.start = in.readString();
            this.stop = in.readString();
            long tmpBegin = in.readLong();
            this.begin = tmpBegin == -1 ? null : new Date(tmpBegin);
            long tmpEnd = in.readLong();
            this.end = tmpEnd == -1 ? null : new Date(tmpEnd);
        }

        public static final Creator<PublishSettings> CREATOR = new Creator<PublishSettings>() {
            @Override
            public PublishSettings createFromParcel(Parcel source) {
                return new PublishSettings(source);
            }

            @Override
            public PublishSettings[] newArray(int size) {
                return new PublishSettings[size];
            }
        };
    }

    /**
     * Holds one flag, whether members may upload, parceled as a byte: 1 for true and 0 for false.
     * Any non-zero byte reads back as true.
     */
    public static class Settings implements Parcelable {
        @SerializedName("canHaveMemberUploads")
        boolean canHaveMemberUploads;

        public Settings() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public boolean isCanHaveMemberUploads() {
            return canHaveMemberUploads;
        }

        public void setCanHaveMemberUploads(boolean canHaveMemberUploads) {
            this.canHaveMemberUploads = canHaveMemberUploads;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.canHaveMemberUploads ? (byte) 1 : (byte) 0);
        }

        protected Settings(Parcel in) {
            this.canHaveMemberUploads = in.readByte() != 0;
        }

        public static final Creator<Settings> CREATOR = new Creator<Settings>() {
            @Override
            public Settings createFromParcel(Parcel source) {
                return new Settings(source);
            }

            @Override
            public Settings[] newArray(int size) {
                return new Settings[size];
            }
        };
    }

}
