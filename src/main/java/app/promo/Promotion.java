/*
 * Gson model of one promotion: name, order number, start and end dates, target screens, image,
 * link and media. Missing keys leave object fields null and order_number zero.
 */
package app.promo;

import de.lorletec.api.modelnoproguard.base.MediaSimple;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Promotion {

    @SerializedName("end")
    public Date end;

    @SerializedName("name")
    public String name;

    @SerializedName("order_number")
    public int order_number;

    @SerializedName("display_locations")
    public List<DisplayLocation> display_locations;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("url")
    public String url;

    @SerializedName("media")
    public MediaSimple media;

    @SerializedName("start")
    public Date start;
}
