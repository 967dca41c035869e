package orders;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

/**
 * An order of a membership as the shop answers for it (ProfileApi.getMembershipOrder); the profile
 * reads the date the first order was created.
 */
public class MembershipOrder {

    @SerializedName("_id")
    public String _id;

    @SerializedName("created")
    public Date created;
}
