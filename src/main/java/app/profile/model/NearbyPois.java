/*
 * Gson model wrapping a list of POI strings, which is null when the key is absent.
 */
package app.profile.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class NearbyPois {

    @SerializedName("pois")
    public List<String> pois;

}
