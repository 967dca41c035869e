package app.coupon;

import com.google.gson.annotations.SerializedName;

/**
 * A coupon of the user, as the coupons endpoint lists it: its id (which activates it) and the code
 * the stream shows.
 */
public class Coupon {

    @SerializedName("_id")
    public String id;

    @SerializedName("coupon_code")
    public String coupon_code;
}
