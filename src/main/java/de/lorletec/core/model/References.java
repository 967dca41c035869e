/*
 * Bundles the entities that accompany another object, such as owner, profile, target, category,
 * poi, conversation, membership and projects, with SerializedName mapping JSON keys that differ
 * from field names. Most accessors are plain; a few are null-safe shortcuts into category and
 * membership. writeToParcel and the Parcel constructor carry only a subset of the fields, in one
 * fixed order both must share, and fields outside it come back null after a round trip. The target
 * needs a marker byte because a Course is wrapped by Parceler instead of being written as a
 * Parcelable itself.
 */
package de.lorletec.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.api.modelnoproguard.activity.ActivityStatsProvider;
import de.lorletec.api.modelnoproguard.courses.Course;
import de.lorletec.api.modelnoproguard.courses.Course$$Parcelable;
import de.lorletec.api.modelnoproguard.routine.Routine;
import de.lorletec.core.db.model.CustomTag;
import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.gyms.Service;
import de.lorletec.core.model.user.Favorites;
import de.lorletec.core.model.user.MemberGroup;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.user.User;
import de.lorletec.core.model.useractivity.UserActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcels;

import model.membership.CaseDetails;
import model.membership.Membership;

import participant.Participant;

import project.ApiProject;
import projects.SubProject;

public class References implements Parcelable, Serializable {

    private Profile profile;
    public BaseModel target_parent;
    private Profile owner;
    public List<MemberGroup> member_groups;

    private Profile opponent;

    private ArrayList<Profile> members;
    private Favorites favorites;

    public Membership membership;
    public CaseDetails membership_membership_plan;

    /**
     * Declared as an interface type; for parcelling it must be null, a Course, or an object that
     * also implements Parcelable.
     */
    public ActivityStatsProvider target;

    public List<CustomTag> relations_activity_tags;

    @SerializedName("relations")
    private RelationsObjects relationsObjects;
    private Category category;
    @SerializedName("manager_profile")
    private Profile managerProfile;
    public Poi poi;
    public List<Service> services;
    @SerializedName("sub_project")
    public SubProject subProject;

    @SerializedName("sub_sub_project")
    public SubProject subSubProject;

    private Conversation conversation;

    @SerializedName("last_message")
    private UserActivity lastMessage;

    private User user;

    @SerializedName("participants")
    public ArrayList<Participant> participants;

    public ApiProject project;
    public Poi target_course_poi_id;

    public Course target_course;
    @SerializedName("routine")
    public Routine routine;

    @SerializedName("favorites_pois")
    public ArrayList<Poi> favoritesPois;

    /**
     * Starts with only an owner profile built from the username; every other reference stays null.
     */
    public References(String username) {
        this.owner = new Profile(username);
    }

    public References() {
    }

    public References(Profile owner) {
        this.owner = owner;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public Profile getOwner() {
        return owner;
    }

    public void setOwner(Profile owner) {
        this.owner = owner;
    }

    public ActivityStatsProvider getTarget() {
        return target;
    }

    public void setTarget(ActivityStatsProvider target) {
        this.target = target;
    }

    public RelationsObjects getRelationsObjects() {
        return relationsObjects;
    }

    public void setRelationsObjects(RelationsObjects relationsObjects) {
        this.relationsObjects = relationsObjects;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    /**
     * Gives null when there is no category instead of throwing.
     */
    public String getCategoryRefId() {
        if (this.category == null) {
            return null;
        }
        return this.category.getRefId();
    }

    public Profile getManagerProfile() {
        return managerProfile;
    }

    public void setManagerProfile(Profile managerProfile) {
        this.managerProfile = managerProfile;
    }

    /**
     * Reads the same poi field as getPoi.
     */
    public Poi getStudio() {
        return poi;
    }

    public Poi getPoi() {
        return poi;
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
    }

    public List<Service> getServices() {
        return services;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }

    public SubProject getSubProject() {
        return subProject;
    }

    public void setSubProject(SubProject subProject) {
        this.subProject = subProject;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public UserActivity getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(UserActivity lastMessage) {
        this.lastMessage = lastMessage;
    }

    public ArrayList<Profile> getMembers() {
        return members;
    }

    /**
     * Without members it hands out a new empty list that is not stored, so adding to it does not
     * change this object.
     */
    @Deprecated
    public List<Profile> getSafeMembers() {
        return members == null ? new ArrayList<>() : members;
    }

    public void setMembers(ArrayList<Profile> members) {
        this.members = members;
    }

    public Favorites getFavorites() {
        return favorites;
    }

    /**
     * Like getSafeMembers: missing favorites give a fresh Favorites that is not kept.
     */
    @Deprecated
    public Favorites getSafeFavorites() {
        return favorites == null ? new Favorites() : favorites;
    }

    public void setFavorites(Favorites favorites) {
        this.favorites = favorites;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Null when there is no membership; otherwise whatever the membership reports as payment date.
     */
    public Date getMembershipNextPayments() {
        return membership == null ? null : membership.getPaymentDate();
    }

    public Date getMembershipCreated() {
        return membership == null ? null : membership.created;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Owner first, then the target marker and target; a new field must be added at the same
     * position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(owner, flags);
        // A Course goes through Parcels.wrap with marker 1; anything else, null included, gets
        // marker 0 and is cast to Parcelable, so a non-Course target that is not Parcelable throws
        // ClassCastException here.
        if (target instanceof Course) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(Parcels.wrap(target), flags);
        } else {
            dest.writeByte((byte) 0);
            dest.writeParcelable((Parcelable) target, flags);
        }
        dest.writeParcelable(relationsObjects, flags);
        dest.writeParcelable(category, flags);
        dest.writeParcelable(managerProfile, flags);
        dest.writeParcelable(poi, flags);
        dest.writeParcelable(conversation, flags);
        dest.writeParcelable(lastMessage, flags);
        // A null list is written as a length marker and rebuilt as null by createTypedArrayList
        // with the matching CREATOR.
        dest.writeTypedList(members);
        dest.writeParcelable(favorites, flags);
        dest.writeParcelable(user, flags);
        dest.writeParcelable(profile, flags);
        dest.writeTypedList(services);
        // opponent has no accessor here; it is carried as the last entry of the Parcel.
        dest.writeParcelable(opponent, flags);
    }

    protected References(Parcel in) {
        owner = in.readParcelable(Profile.class.getClassLoader());
        // Marker 1: the next Parcelable is the Parceler wrapper, loaded with the
        // Course$$Parcelable class loader and unwrapped back into the Course.
        if (in.readByte() == 1) {
            //Course is written as a Parceler wrapper
            target = Parcels.unwrap(in.readParcelable(Course$$Parcelable.class.getClassLoader()));
        } else {
            // Marker 0: the target was written as a plain Parcelable, or as null.
            target = in.readParcelable(ActivityStatsProvider.class.getClassLoader());
        }
        relationsObjects = in.readParcelable(RelationsObjects.class.getClassLoader());
        category = in.readParcelable(Category.class.getClassLoader());
        managerProfile = in.readParcelable(Profile.class.getClassLoader());
        poi = in.readParcelable(Poi.class.getClassLoader());
        conversation = in.readParcelable(Conversation.class.getClassLoader());
        lastMessage = in.readParcelable(UserActivity.class.getClassLoader());
        members = in.createTypedArrayList(Profile.CREATOR);
        favorites = in.readParcelable(Favorites.class.getClassLoader());
        user = in.readParcelable(User.class.getClassLoader());
        profile = in.readParcelable(Profile.class.getClassLoader());
        services = in.createTypedArrayList(Service.CREATOR);
        opponent = in.readParcelable(Profile.class.getClassLoader());
    }

    /**
     * Rebuilds instances through the protected Parcel constructor, which must mirror
     * writeToParcel.
     */
    public static final Creator<References> CREATOR = new Creator<References>() {
        @Override
        public References createFromParcel(Parcel source) {
            return new References(source);
        }

        @Override
        public References[] newArray(int size) {
            return new References[size];
        }
    };
}
