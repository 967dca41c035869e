/*
 * Membership of a SimpleProfile whose state is the status string inherited from
 * BaseStatusStrModel, checked against MembershipStatus constant names.
 */
package app.profile.model;

import de.lorletec.api.modelnoproguard.base.BaseStatusStrModel;
import de.lorletec.api.modelnoproguard.profile.SimpleProfile;

import com.google.gson.annotations.SerializedName;

public class Membership extends BaseStatusStrModel {

    @SerializedName("profile") public SimpleProfile profile;

    /**
     * @see MembershipStatus#accepted
     */
    public boolean isAccepted() {
        // The comparison is against the constant's exact name, so it is case-sensitive, and a null
        // status gives false.
        return MembershipStatus.accepted.name().equals(status);
    }

    /**
     * @see MembershipStatus#invited
     */
    public boolean isInvited() {
        return MembershipStatus.invited.name().equals(status);
    }
}
