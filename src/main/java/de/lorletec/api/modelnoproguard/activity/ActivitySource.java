/*
 * Describes where an activity came from and tests the from key against fixed source strings.
 */
package de.lorletec.api.modelnoproguard.activity;

import com.google.gson.annotations.SerializedName;

public class ActivitySource {

    @SerializedName("app_name")
    public String app_name;

    /**
     * E.g. gfit
     */
    @SerializedName("from")
    public String from;

    @SerializedName("id")
    public String id;

    public boolean isFromGoogleFit() {
        return "gfit".equals(from);
    }

    public boolean isFromHealthKit() {
        // Two keys count as this source here; a null from makes every check false, because equals
        // is called on the literal.
        return "hkit".equals(from) || "hkitstatistic".equals(from);
    }

    public boolean isFromRuntastic() {
        return "runtastic".equals(from);
    }
}
