package de.lorletec.core.model.vacation;

import com.raizlabs.android.dbflow.structure.BaseModel;

import org.parceler.Parcel;

import java.util.ArrayList;
import java.util.List;

import app.profile.model.MembershipStatus;
import de.lorletec.core.model.user.Profile;

/**
 * One member of a vacation as the member lists show it: profile id, name, avatar and the member's
 * status. Stored in the `VacationProfile` table, one row per profile and vacation.
 */
@Parcel
public class VacationProfile extends BaseModel {

    public String profileId;
    public String vacationId;
    public String avatarUrl;
    public String username;
    public MembershipStatus status;

    /** Set while a member was added on the edit screen and not yet sent; never stored. */
    public transient boolean newUser;

    public VacationProfile() {
    }

    /**
     * A member already in the vacation, e.g. its owner shown on top of the list.
     */
    public VacationProfile(String profileId, String username, String avatarUrl) {
        this.profileId = profileId;
        this.username = username;
        this.avatarUrl = avatarUrl;
        this.status = MembershipStatus.accepted;
    }

    /**
     * A search hit: not yet invited to the vacation with the given id.
     */
    public VacationProfile(Profile profile, String vacationId) {
        this.profileId = profile.getId();
        this.vacationId = vacationId;
        this.username = profile.getUsername();
        this.avatarUrl = profile.getAvatar(0);
        this.status = MembershipStatus.not_invited;
    }

    /**
     * Wraps the profiles of a search page; a null page gives an empty list.
     */
    public static ArrayList<VacationProfile> fromList(List<Profile> profiles, String vacationId) {
        ArrayList<VacationProfile> list = new ArrayList<>();
        if (profiles == null) {
            return list;
        }
        for (Profile profile : profiles) {
            if (profile == null) continue;
            list.add(new VacationProfile(profile, vacationId));
        }
        return list;
    }
}
