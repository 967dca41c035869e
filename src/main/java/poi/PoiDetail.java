package poi;

import app.promo.DisplayLocation;

import de.lorletec.api.modelnoproguard.media.MediaContainerOffer;

import java.util.Date;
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

    /** page the popup opens when tapped */
    @SerializedName("url")
    public String url;

    @SerializedName("start_date")
    public Date start_date;

    @SerializedName("end_date")
    public Date end_date;

    /** days before the popup shows again; null or 0 shows it once */
    @SerializedName("interval_days")
    public Integer interval_days;

    /** the popup image (media.mobileThumb) */
    @SerializedName("media")
    public MediaContainerOffer media;
}
