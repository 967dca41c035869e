/*
 * A single dated measurement value, filled by Gson, built from its parts, or derived from a
 * BodyAnalysis.
 */
package app.profile.model;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class Measurement {

    @SerializedName("id") public String id;
    @SerializedName("measurement_type") public String measurement_type;
    @SerializedName("date") public Date date;
    @SerializedName("value") public Float value;
    /**
     * Because it is transient, Gson neither reads nor writes this field; it is true only for
     * instances built from a BodyAnalysis.
     */
    public transient boolean converted;

    public Measurement() {
    }

    public Measurement(String measurement_type, Date date, Float value) {
        this.measurement_type = measurement_type;
        this.date = date;
        this.value = value;
    }

    /**
     * Takes the id, the created date and the weight, and sets the type to "weight".
     */
    public Measurement(BodyAnalysis ba) {
        converted = true;
        id = ba._id;
        date = ba.created;
        measurement_type = "weight";
        value = ba.weight;
    }
}
