package de.lorletec.core.model.user;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One facility of a member group: its type names the content it grants (the ColumnName of a
 * flag in the profile settings), is_active whether the group grants it.
 */
public class Facilities implements Serializable {

    @SerializedName("title")
    public String title;

    @SerializedName("facility_type")
    public String facility_type;

    @SerializedName("is_active")
    public boolean is_active;
}
