package de.lorletec.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * The heart rate of one livestream member as the live channel sends it ("member_list_hr").
 */
public class LivestreamsHrEvent {

    @SerializedName("id")
    public String id;

    @SerializedName("hr")
    public HrEventData hr;
}
