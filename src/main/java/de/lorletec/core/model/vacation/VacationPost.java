package de.lorletec.core.model.vacation;

import android.content.res.Resources;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.profile.model.Membership;
import app.profile.model.MembershipStatus;
import app.ui.EmptyUtils;
import de.lorletec.api.modelnoproguard.profile.SimpleProfile;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.user.Profile;

/**
 * A vacation (or a meeting for a workout) as the API sends and takes it: ids for owner, place and
 * participants; names, avatars and member states arrive in references when included. The
 * participantsProfiles are the members as the lists show them, built from the references or set by
 * the member picker.
 */
@Parcel
public class VacationPost {

    @SerializedName("_id") public String id;
    @SerializedName("owner") public String owner;
    @SerializedName("destination") public String destination;
    @SerializedName("trip_start") public Date trip_start;
    @SerializedName("trip_end") public Date trip_end;
    @SerializedName("title") public String title;
    @SerializedName("poi") public String poi;
    @SerializedName("project") public String project;
    @SerializedName("participants") public List<String> participants;
    @SerializedName("references") public VacationReferences references;

    public String poiTitle;
    public String ownerName;
    public String ownerAvatar;
    public List<VacationProfile> participantsProfiles;

    /** The included objects of a vacation. */
    @Parcel
    public static class VacationReferences {
        @SerializedName("owner") public SimpleProfile owner;
        @SerializedName("participants") public List<Membership> participants;
        @SerializedName("poi") public Poi poi;
    }

    public VacationPost() {
    }

    /** A new draft owned by the given profile. */
    public VacationPost(String owner) {
        this.owner = owner;
        this.participants = new ArrayList<>();
        this.participantsProfiles = new ArrayList<>();
    }

    /** From a stored vacation; its members become both the ids and the profiles. */
    public VacationPost(Vacation vacation) {
        id = vacation.id;
        owner = vacation.owner;
        ownerName = vacation.ownerName;
        ownerAvatar = vacation.ownerAvatar;
        destination = vacation.destination;
        trip_start = vacation.trip_start;
        trip_end = vacation.trip_end;
        title = vacation.title;
        poi = vacation.poi;
        poiTitle = vacation.poiTitle;
        participantsProfiles = vacation.getParticipants();
        participants = new ArrayList<>(participantsProfiles.size());
        for (VacationProfile profile : participantsProfiles) {
            participants.add(profile.profileId);
        }
    }

    /** A copy to edit; the lists are copied, so the original keeps its members. */
    public VacationPost(VacationPost post) {
        id = post.id;
        owner = post.owner;
        ownerName = post.ownerName;
        ownerAvatar = post.ownerAvatar;
        destination = post.destination;
        trip_start = post.trip_start;
        trip_end = post.trip_end;
        title = post.title;
        poi = post.poi;
        poiTitle = post.poiTitle;
        project = post.project;
        references = post.references;
        participants = post.participants == null ? null : new ArrayList<>(post.participants);
        participantsProfiles = post.participantsProfiles == null ? null : new ArrayList<>(post.participantsProfiles);
    }

    /** The place's title, from the included poi when it was not set. */
    public String getPoiTitle() {
        if (EmptyUtils.isEmpty(poiTitle) && references != null && references.poi != null) {
            poiTitle = references.poi.title;
        }
        return poiTitle;
    }

    /** The title, or the given string when the vacation has none. */
    public String getTitleCompat(Resources resources, int defaultTitle) {
        return EmptyUtils.isEmpty(title) ? resources.getString(defaultTitle) : title;
    }

    public String getOwnerName() {
        if (EmptyUtils.isEmpty(ownerName) && references != null && references.owner != null) {
            ownerName = references.owner.username;
        }
        return ownerName;
    }

    public String getOwnerAvatar() {
        if (EmptyUtils.isEmpty(ownerAvatar) && references != null && references.owner != null
                && references.owner.media != null) {
            ownerAvatar = references.owner.media.getThumb(0);
        }
        return ownerAvatar;
    }

    /**
     * The members built once from the included memberships (avatars in the given size) and kept in
     * participantsProfiles; a list set before is returned as it is.
     */
    public List<VacationProfile> getParticipantProfiles(int avatarSize) {
        if (participantsProfiles != null) {
            return participantsProfiles;
        }
        participantsProfiles = new ArrayList<>();
        if (references == null || references.participants == null) {
            return participantsProfiles;
        }
        for (Membership membership : references.participants) {
            if (membership == null || membership.profile == null) continue;
            SimpleProfile profile = membership.profile;
            String avatar = profile.media == null ? null : profile.media.getThumb(avatarSize);
            VacationProfile member = new VacationProfile(profile._id, profile.username, avatar);
            member.vacationId = id;
            member.status = MembershipStatus.parse(membership.status);
            participantsProfiles.add(member);
        }
        return participantsProfiles;
    }

    /** The members' names, comma separated. */
    public String getParticipantsAsStr() {
        StringBuilder sb = new StringBuilder();
        if (participantsProfiles == null) {
            return "";
        }
        for (VacationProfile profile : participantsProfiles) {
            if (EmptyUtils.isEmpty(profile.username)) continue;
            if (sb.length() > 0) sb.append(", ");
            sb.append(profile.username);
        }
        return sb.toString();
    }

    /** The owner and every member as profiles, e.g. for a group chat. */
    public ArrayList<Profile> getAllParticipants() {
        ArrayList<Profile> profiles = new ArrayList<>();
        if (!EmptyUtils.isEmpty(owner)) {
            Profile ownerProfile = new Profile(owner);
            ownerProfile.setUsername(getOwnerName());
            ownerProfile.avatarUrl = getOwnerAvatar();
            profiles.add(ownerProfile);
        }
        for (VacationProfile member : getParticipantProfiles(0)) {
            if (member.profileId == null || member.profileId.equals(owner)) continue;
            Profile profile = new Profile(member.profileId);
            profile.setUsername(member.username);
            profile.avatarUrl = member.avatarUrl;
            profiles.add(profile);
        }
        return profiles;
    }
}
