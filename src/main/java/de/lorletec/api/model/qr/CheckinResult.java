package de.lorletec.api.model.qr;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a check-in (by beacon, venue or QR code). A refused check-in comes back in the error
 * body in the same form: its code, a message, the rich error to show, and the facility the user
 * has to act on.
 */
public class CheckinResult {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("desc_obj")
    public RichError desc_obj;

    @SerializedName("facility")
    public String facility;

    /**
     * True when the answer checked the user out rather than in.
     */
    @SerializedName("is_out")
    public boolean is_out;

    public String getFacility() {
        return facility;
    }

    /**
     * The title of the rich error, or null when the server sent none.
     */
    public String getErrorTitle() {
        return desc_obj == null ? null : desc_obj.title;
    }
}
