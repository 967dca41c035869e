package participant;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * A participant that references lists (references.participants): the profile taking part and
 * the state of its participation.
 */
public class Participant implements Serializable {

    @SerializedName("profile")
    public String profile;

    @SerializedName("status")
    public String status;
}
