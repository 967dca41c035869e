/*
 * Gson model of fitpoint statistics; absent keys leave the int fields at 0.
 */
package app.profile.model;

import com.google.gson.annotations.SerializedName;

public class FitpointStats {

    @SerializedName("fitpoint_number")
    public int fitpoint_number;
    @SerializedName("fitpoint_gym_position")
    public int fitpoint_gym_position;
    @SerializedName("fitpoint_global_position")
    public int fitpoint_global_position;
    @SerializedName("shop_discount_level")
    public int shop_discount_level;
}
