package project;

import com.google.gson.annotations.SerializedName;

/**
 * The paths of the project's web pages (settings "web-routes"): appended to the project's
 * web-base-url they give the links the app shares for events, pois and news.
 */
public class WebRoutes {

    @SerializedName("attend-event")
    public String attendEvent;

    @SerializedName("poi")
    public String poi;

    @SerializedName("news")
    public String news;

    @SerializedName("event")
    public String event;

    @SerializedName("poi-news")
    public String poiNews;
}
