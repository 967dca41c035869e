/*
 * Plain Gson-mapped holder for a postal address and phone number; each field binds to the JSON key
 * of the same name.
 */
package app.profile.model;

import com.google.gson.annotations.SerializedName;

public class Address {

    @SerializedName("address") public String address;
    @SerializedName("phone") public String phone;
    @SerializedName("city") public String city;
    @SerializedName("zip") public String zip;
    @SerializedName("country") public String country;
}
