package de.lorletec.core.model.user;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * A member group of the profile's studio (references.member_groups), loaded with the fields
 * title, is_active and its facilities. The facilities of active groups decide which content the
 * member may see.
 */
public class MemberGroup implements Serializable {

    @SerializedName("title")
    public String title;

    @SerializedName("is_active")
    public boolean is_active;

    @SerializedName("facilities")
    public List<Facilities> facilities;
}
