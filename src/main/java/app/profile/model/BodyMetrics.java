/*
 * Gson-mapped height, weight and fat as boxed Floats, so missing keys stay null; each getter turns
 * null into 0f, so callers never unbox a null.
 */
package app.profile.model;

import com.google.gson.annotations.SerializedName;

public class BodyMetrics {

    @SerializedName("height") public Float height;
    @SerializedName("weight") public Float weight;
    @SerializedName("fat") public Float fat;

    public Float getFat() {
        return fat == null ? 0f : fat;
    }

    public Float getHeight() {
        return height == null ? 0f : height;
    }

    public Float getWeight() {
        return weight == null ? 0f : weight;
    }
}
