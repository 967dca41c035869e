package de.lorletec.core.model.news;

import com.google.gson.annotations.SerializedName;

/**
 * The place of an event that is not tied to a poi: street, zip, city and the coordinates
 * (latitude, longitude) the event map shows.
 */
public class EventAddress {

    @SerializedName("street")
    public String street;

    @SerializedName("zip")
    public String zip;

    @SerializedName("city")
    public String city;

    /**
     * Latitude at index 0 and longitude at index 1; both 0 when the place has no position.
     */
    @SerializedName("loc")
    public double[] loc;

    public EventAddress() {
    }
}
