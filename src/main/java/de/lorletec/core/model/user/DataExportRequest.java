package de.lorletec.core.model.user;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

/**
 * A request to export the user's personal data. The status goes "open", "inprogress", "done";
 * a done export is downloaded by its id.
 */
public class DataExportRequest {

    @SerializedName("_id")
    public String id;

    @SerializedName("created")
    public Date created;

    @SerializedName("status")
    public String status;
}
