/*
 * Gson model of the marketing consent flag, which is false when the key is absent.
 */
package app.profile.model;

import com.google.gson.annotations.SerializedName;

public class MarketingConsent {

    @SerializedName("marketing")
    public boolean marketing;
}
