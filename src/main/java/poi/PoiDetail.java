package poi;

import app.promo.DisplayLocation;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * A one-time offer of the project, shown as a popup: either on the screens its display locations
 * name or on the pages of the pois its poi list names. The ad manager stores one link per screen
 * or poi.
 */
public class PoiDetail {

    @SerializedName("_id")
    public String _id;

    @SerializedName("display_locations")
    public List<DisplayLocation> display_locations;

    @SerializedName("poi_list")
    public List<String> poi_list;
}
