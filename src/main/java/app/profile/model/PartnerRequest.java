/*
 * Gson-mapped partner request linking an owner and a target, with references and a free-text
 * status.
 */
package app.profile.model;

import com.google.gson.annotations.SerializedName;

public class PartnerRequest {

    @SerializedName("_id") public String _id;
    @SerializedName("owner") public String owner;
    @SerializedName("references") public ProfileRelations references;
    @SerializedName("target") public String target;
    @SerializedName("status") public String status;

    public PartnerRequest(String status) {
        this.status = status;
    }

    public boolean isAccepted() {
        // Only the exact string "accept" counts as accepted; this is a different string from
        // MembershipStatus's "accepted".
        return "accept".equals(status);
    }
}
