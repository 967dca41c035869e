package de.lorletec.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A change of a livestream's members as the live channel sends it ("member_list_update"): the
 * users who joined and the ids of those who left.
 */
public class LivestreamUsersEvent {

    @SerializedName("join")
    public List<LivestreamUser> join;

    @SerializedName("leave")
    public List<String> leave;
}
