package de.lorletec.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * A heart rate reading of a livestream member: the body of the heart rate post of a livestream
 * (api/livestream/{id}/hr), and the reading the live channel sends for each member.
 */
public class HrEventData {

    @SerializedName("curr")
    public float curr;

    public HrEventData() {
    }

    public HrEventData(float curr) {
        this.curr = curr;
    }
}
