/*
 * Gson model holding a BIC and a name.
 */
package app.profile.model;

import com.google.gson.annotations.SerializedName;

public class IbanInfo {

    @SerializedName("bic")
    public String bic;

    @SerializedName("name")
    public String name;

}
