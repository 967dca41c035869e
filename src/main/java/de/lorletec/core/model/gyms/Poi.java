/*
 * Holds one point of interest read from JSON through Gson key names, with its address, position,
 * opening hours, media, members and references to its sub-projects, and carries it between Android
 * components as a Parcelable. Many getters resolve a value through fallbacks: a directly stored
 * field first, then the References object, choosing between the sub-project and the
 * sub-sub-project in an order that differs from method to method. writeToParcel and the Parcel
 * constructor must keep the same field order, after the base class's own part.
 */
package de.lorletec.core.model.gyms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import de.lorletec.api.modelnoproguard.project.SubProjectSettings;
import de.lorletec.core.model.Category;
import de.lorletec.core.model.Hours;
import de.lorletec.core.model.References;
import de.lorletec.core.model.base.BaseTitleMediaModel;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.user.Profile;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import image.ImageSize;

import app.feed2.ImageUrls;

import app.ui.EmptyUtils;

import projects.SubProject;

import logging.Logger;

public class Poi extends BaseTitleMediaModel {

    @SerializedName("hours_schedule")
    private Hours hoursSchedule;

    /**
     * Stored under the JSON key "loc"; getPosition uses it only when it has exactly two entries,
     * index 0 as latitude and index 1 as longitude.
     */
    @SerializedName("loc")
    private double[] location;
    private List<String> services;
    private List<Profile> members;
    /**
     * Set through setDistance; nothing in this class derives it from location.
     */
    private float distance;
    public int checkins_number;
    public int maximum_checkins_number;
    private Category categoryCat;

    @SerializedName("entry_price_str")
    private String entryPrice;

    @SerializedName("place_type")
    private String placeType;

    private Settings settings;

    public ActionButton action_button;
    public String google_play_url;
    public String itunes_url;

    private String phone;
    private String website;

    public String refId;
    public String sportrick_id;
    public String esolution_id;

    /**
     * Plain id strings taken straight from the JSON; several getters below try them before falling
     * back to References.
     */
    private String sub_project;
    private String sub_sub_project;

    public String data_protection;

    private String street;
    private String city;
    private String zip;
    private String country;
    private Social social;
    private References references;

    public String terms_and_conds;
    public String terms;

    public Poi() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prefers sub_project over sub_sub_project, which is the reverse of getSubprojectId; when both
     * are empty it returns null.
     */
    public String getAppSubProject() {
        // the project itself is checked but never returned
        EmptyUtils.isEmpty(project);
        if (!EmptyUtils.isEmpty(sub_project)) {
            return sub_project;
        } else if (!EmptyUtils.isEmpty(sub_sub_project)) {
            return sub_sub_project;
        }
        return null;
    }
    /**
     * Falls back to the category in References only when none was set directly; when both are
     * missing the result is null.
     */
    public Category getCategory() {
        Category c = categoryCat;
        if (c == null && references != null) {
            c = references.getCategory();
        }
        return c;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Returns the sub-sub-project when it has a non-empty id; otherwise returns
     * References.subProject as it is, which may itself be null or have no id.
     * getSubProjectSettings builds on this choice.
     */
    public SubProject getDeepestSubProject() {
        if (references == null) return null;
        if (references.subSubProject != null && !EmptyUtils.isEmpty(references.subSubProject.id)) {
            return references.subSubProject;
        }

        return references.subProject;
    }

    public float getDistance() {
        return distance;
    }

    public String getEntryPrice() {
        return entryPrice;
    }

    /**
     * Takes header media before thumb media from the container and turns it into a URL for the
     * requested size; missing media at either step gives null.
     */
    public String getHeaderOrThumbUrl(ImageSize imageSize) {
        if (media == null) return null;
        Media m = media.getHeaderOrThumbMedia();
        if (m == null) return null;
        return ImageUrls.getMediaUrl(m, imageSize);
    }

    public Hours getHoursSchedule() {
        return hoursSchedule;
    }

    @Override
    public String getId() {
        return _id;
    }

    /**
     * Checks the sub-sub-project's livestream project first, then the sub-project's, and skips
     * empty values.
     */
    public String getLivestreamProject() {
        if (references == null) return null;
        if (references.subSubProject != null && !EmptyUtils.isEmpty(references.subSubProject.livestream_project)) {
            return references.subSubProject.livestream_project;
        }

        if (references.subProject != null && !EmptyUtils.isEmpty(references.subProject.livestream_project)) {
            return references.subProject.livestream_project;
        }

        return null;
    }

    public double[] getLocation() {
        return location;
    }

    public List<Profile> getMembers() {
        return members;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * For location {52.5, 13.4} this yields LatLng(52.5, 13.4); a null array or any other length
     * gives null instead of an exception.
     */
    public LatLng getPosition() {
        if (location == null || location.length != 2) return null;
        return new LatLng(location[0], location[1]);
    }

    /**
     * The stored id wins; otherwise the id of References.subSubProject is returned even when it is
     * empty.
     */
    public String getRealSubSubProjectId() {
        if (!EmptyUtils.isEmpty(sub_sub_project)) return sub_sub_project;
        if (references != null) {
            if (references.subSubProject != null) {
                return references.subSubProject.id;
            }
        }
        return null;
    }

    /**
     * Same order as getRealSubSubProjectId, one level up: the stored sub_project first, then
     * References.subProject.id.
     */
    public String getRealSubprojectId() {
        if (!EmptyUtils.isEmpty(sub_project)) return sub_project;
        if (references != null) {
            if (references.subProject != null) {
                return references.subProject.id;
            }
        }
        return null;
    }

    public References getReferences() {
        return references;
    }

    public Profile getReferencesManagerProfile() {
        return references != null ? references.getManagerProfile() : null;
    }

    public List<Service> getReferencesServices() {
        return references != null ? references.getServices() : null;
    }

    public List<String> getServices() {
        return services;
    }

    public Settings getSettings() {
        return settings;
    }

    public Social getSocial() {
        return social;
    }

    public String getPlaceType() {
        return placeType;
    }

    public String getStreet() {
        return street;
    }

    /**
     * Uses the opposite order to getDeepestSubProject: the sub-project with an id comes first,
     * then the sub-sub-project with an id; if neither has an id the result is null.
     */
    public SubProject getSubProject() {
        if (references == null) return null;
        if (references.subProject != null && !EmptyUtils.isEmpty(references.subProject.id)) {
            return references.subProject;
        }

        if (references.subSubProject != null && !EmptyUtils.isEmpty(references.subSubProject.id)) {
            return references.subSubProject;
        }

        return null;
    }

    /**
     * Settings come from getDeepestSubProject, so a sub-sub-project with an id supplies them
     * instead of its parent.
     */
    public SubProjectSettings getSubProjectSettings() {
        SubProject sp = getDeepestSubProject();
        return sp == null ? null : sp.settings;
    }

    /**
     * Reads only the stored id fields, never References, and prefers the deeper sub_sub_project.
     */
    public String getSubprojectId() {
        if (!EmptyUtils.isEmpty(sub_sub_project)) return sub_sub_project;
        if (!EmptyUtils.isEmpty(sub_project)) return sub_project;
        return null;
    }

    public Media getThumbOrHeaderMedia() {
        return media == null ? null : media.getThumbOrHeaderMedia();
    }

    /**
     * Joins title and city with one space, so "Studio" and "Mitte" give "Studio Mitte"; when one
     * is empty the other is returned alone, which may be null.
     */
    public String getTitleCity() {
        if (EmptyUtils.isEmpty(title)) {
            return city;
        } else if (EmptyUtils.isEmpty(city)) {
            return title;
        }
        return title + " " + city;
    }

    public String getWebsite() {
        if (EmptyUtils.isEmpty(website)) return null;
        String url = website.toLowerCase().contains("http") ? website : "http://" + website;
        if (url.toLowerCase().split("http").length > 2) {
            Logger.log("WebSite value %s is invalid.", website);
            return null;
        }
        if (url.toLowerCase().split("www").length > 2) {
            Logger.log("WebSite value %s is invalid.", website);
            return null;
        }
        return url;
    }

    public String getZip() {
        return zip;
    }

    /**
     * A missing Settings object counts as not premium.
     */
    public boolean isPremiumPoi() {
        return settings != null && settings.isPremiumPoi();
    }

    /**
     * Only premium places pass on the sub-project's chat flag; every other place gets FALSE
     * without ss being read.
     */
    public Boolean isStudioAllowChat(SubProjectSettings ss) {

        if (isPremiumPoi()) {
            return ss.enableChat;
        }

        return Boolean.FALSE;
    }

    public void setCategory(Category categoryCat) {
        this.categoryCat = categoryCat;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setEntryPrice(String entryPrice) {
        this.entryPrice = entryPrice;
    }

    public void setHoursSchedule(Hours hoursSchedule) {
        this.hoursSchedule = hoursSchedule;
    }

    public void setLocation(double[] location) {
        this.location = location;
    }

    public void setMembers(List<Profile> members) {
        this.members = members;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReferences(References references) {
        this.references = references;
    }

    public void setServices(List<String> services) {
        this.services = services;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * Sets only the inherited title and id and leaves every other field at its default.
     */
    public Poi(String title, String id) {
        this.title = title;
        this._id = id;
    }

    /**
     * The base class writes its part first. The writes below follow the exact order in which the
     * Parcel constructor reads, so a change on one side needs the same change on the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.street);
        dest.writeString(this.city);
        dest.writeString(this.zip);
        dest.writeParcelable(this.hoursSchedule, flags);
        dest.writeDoubleArray(this.location);
        dest.writeStringList(this.services);
        dest.writeTypedList(this.members);
        dest.writeFloat(this.distance);
        dest.writeString(this.phone);
        dest.writeString(this.website);
        dest.writeParcelable(this.settings, flags);
        dest.writeParcelable(this.social, flags);
        dest.writeParcelable(this.references, flags);
        dest.writeString(this.placeType);
    }

    /**
     * Reads in the order writeToParcel writes. Fields that writeToParcel skips, such as
     * entryPrice, country or sub_project, keep their Java defaults after unparcelling.
     */
    protected Poi(Parcel in) {
        super(in);
        this.street = in.readString();
        this.city = in.readString();
        this.zip = in.readString();
        this.hoursSchedule = in.readParcelable(Hours.class.getClassLoader());
        this.location = in.createDoubleArray();
        this.services = in.createStringArrayList();
        this.members = in.createTypedArrayList(Profile.CREATOR);
        this.distance = in.readFloat();
        this.phone = in.readString();
        this.website = in.readString();
        this.settings = in.readParcelable(Settings.class.getClassLoader());
        this.social = in.readParcelable(Social.class.getClassLoader());
        this.references = in.readParcelable(References.class.getClassLoader());
        this.placeType = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild Poi objects and Poi arrays from a Parcel.
     */
    public static final Parcelable.Creator<Poi> CREATOR = new Parcelable.Creator<Poi>() {
        @Override
        public Poi createFromParcel(Parcel source) {
            return new Poi(source);
        }

        @Override
        public Poi[] newArray(int size) {
            return new Poi[size];
        }
    };

}
