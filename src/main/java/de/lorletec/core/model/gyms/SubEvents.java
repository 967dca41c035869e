package de.lorletec.core.model.gyms;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

/**
 * One date of an event that takes place several times: its start, its end (null for a single
 * point in time) and the price shown for it.
 */
public class SubEvents {

    @SerializedName("start")
    public Date start;

    @SerializedName("end")
    public Date end;

    @SerializedName("price_str")
    public String price_str;

    public SubEvents() {
    }

    public SubEvents(Date start, Date end, String priceStr) {
        this.start = start;
        this.end = end;
        this.price_str = priceStr;
    }
}
