package de.lorletec.core.model.vacation;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import org.parceler.Parcel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.profile.model.MembershipStatus;
import app.ui.EmptyUtils;

/**
 * A vacation as the app stores it (table `Vacation`): dates, place, title, its owner's name and
 * avatar; its members are rows of the `VacationProfile` table with this vacation's id.
 */
@Parcel
public class Vacation extends BaseModel {

    @SerializedName("_id") public String id;
    @SerializedName("owner") public String owner;
    @SerializedName("destination") public String destination;
    @SerializedName("trip_start") public Date trip_start;
    @SerializedName("trip_end") public Date trip_end;
    @SerializedName("title") public String title;
    @SerializedName("poi") public String poi;

    public String poiTitle;
    public String ownerName;
    public String ownerAvatar;

    /** Members; read from the table when not set. */
    public transient List<VacationProfile> participants;

    public Vacation() {
    }

    /** A new vacation to create; of the places chosen, the first is the vacation's place. */
    public Vacation(String destination, Date tripStart, Date tripEnd, String title, ArrayList<String> poiIds) {
        this.destination = destination;
        this.trip_start = tripStart;
        this.trip_end = tripEnd;
        this.title = title;
        if (!EmptyUtils.isEmpty(poiIds)) {
            this.poi = poiIds.get(0);
        }
    }

    /** From the API's form, with owner and members from its references. */
    public Vacation(VacationPost post) {
        this.id = post.id;
        updateFromSource(post);
    }

    /** A vacation without id is an empty answer. */
    public boolean isEmpty() {
        return EmptyUtils.isEmpty(id);
    }

    /**
     * Takes the fields and members of the API's form; the id stays as it is.
     */
    public void updateFromSource(VacationPost post) {
        if (post == null) {
            return;
        }
        owner = post.owner;
        ownerName = post.getOwnerName();
        ownerAvatar = post.getOwnerAvatar();
        destination = post.destination;
        trip_start = post.trip_start;
        trip_end = post.trip_end;
        title = post.title;
        poi = post.poi;
        poiTitle = post.getPoiTitle();
        participants = new ArrayList<>();
        for (VacationProfile profile : post.getParticipantProfiles(0)) {
            profile.vacationId = id;
            participants.add(profile);
        }
    }

    /**
     * A copy of the members (the caller may add rows, e.g. the owner, without changing this
     * vacation).
     */
    public List<VacationProfile> getParticipants() {
        if (participants == null) {
            if (EmptyUtils.isEmpty(id)) {
                participants = new ArrayList<>();
            } else {
                participants = SQLite.select().from(VacationProfile.class)
                        .where(VacationProfile_Table.vacationId.eq(id)).queryList();
            }
        }
        return new ArrayList<>(participants);
    }

    /**
     * Stores the vacation and replaces its stored members with the current ones.
     */
    public void saveClean() {
        save();
        saveParticipants();
    }

    /**
     * Updates the stored vacation and its members; returns this vacation.
     */
    public Vacation updateClean() {
        if (exists()) {
            update();
        } else {
            save();
        }
        saveParticipants();
        return this;
    }

    /**
     * Applies the result of a member action: kicked, declined and left members leave the list,
     * others take the new status (a member not yet listed is added).
     */
    public void updateParticipant(VacationProfile profile, String profileId, MembershipStatus status) {
        List<VacationProfile> members = getParticipants();
        VacationProfile member = null;
        for (VacationProfile p : members) {
            if (p.profileId != null && p.profileId.equals(profileId)) {
                member = p;
                break;
            }
        }
        if (member == null) {
            member = profile;
        }
        if (member == null) {
            return;
        }
        member.vacationId = id;
        if (status == MembershipStatus.kicked || status == MembershipStatus.declined || status == MembershipStatus.left) {
            members.remove(member);
            if (!EmptyUtils.isEmpty(id)) {
                member.delete();
            }
        } else {
            member.status = status;
            if (!members.contains(member)) {
                members.add(member);
            }
            if (!EmptyUtils.isEmpty(id)) {
                member.save();
            }
        }
        participants = members;
    }

    private void saveParticipants() {
        if (EmptyUtils.isEmpty(id) || participants == null) {
            return;
        }
        SQLite.delete().from(VacationProfile.class).where(VacationProfile_Table.vacationId.eq(id)).execute();
        for (VacationProfile profile : participants) {
            profile.vacationId = id;
            profile.save();
        }
    }
}
