package de.lorletec.api.model.qr;

import com.google.gson.annotations.SerializedName;

/**
 * The "desc_obj" of an error answer (ApiResponse.desc_obj, CheckinResult.desc_obj): what the app
 * shows for a refused check-in, a title with a subtitle, and the POI the error is about.
 */
public class RichError {

    @SerializedName("title")
    public String title;

    @SerializedName("sub_title")
    public String sub_title;

    @SerializedName("poi")
    public String poi;

    /** the facility the refused action is about */
    @SerializedName("facility")
    public String facility;
}
