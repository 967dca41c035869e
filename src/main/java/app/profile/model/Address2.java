package app.profile.model;

import json.JsonName;

/**
 * Plain data holder. A field stays null unless something sets it.
 */
public class Address2 {

    @JsonName("address") public String address;
    @JsonName("phone") public String phone;
    @JsonName("city") public String city;
    @JsonName("zip") public String zip;
    @JsonName("country") public String country;
}
