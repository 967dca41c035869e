package jg;

import com.google.gson.annotations.SerializedName;

/**
 * The contact of a booking request as the waiting list endpoint takes it: the booking, the
 * member's profile and first and last name, email and phone.
 */
public class BookingContact {

    @SerializedName("profile")
    public String profile;

    @SerializedName("booking")
    public String booking;

    @SerializedName("first_name")
    public String first_name;

    @SerializedName("last_name")
    public String last_name;

    @SerializedName("email")
    public String email;

    @SerializedName("phone")
    public String phone;
}
