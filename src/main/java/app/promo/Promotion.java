package app.promo;

import de.lorletec.api.modelnoproguard.base.MediaSimple;

import java.util.Date;
import java.util.List;

import app.json.JsonName;

public class Promotion {

    @JsonName("end")
    public Date end;

    @JsonName("name")
    public String name;

    @JsonName("order_number")
    public int order_number;

    @JsonName("display_locations")
    public List<DisplayLocation> display_locations;

    @JsonName("imageUrl")
    public String imageUrl;

    @JsonName("url")
    public String url;

    @JsonName("media")
    public MediaSimple media;

    @JsonName("start")
    public Date start;
}
