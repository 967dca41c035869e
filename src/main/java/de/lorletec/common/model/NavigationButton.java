package de.lorletec.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * A button a web page puts in the web view screen's toolbar: the event it sends back to the page
 * when tapped (its title too), and the path of its icon on the image server.
 */
public class NavigationButton {

    @SerializedName("event")
    public String event;

    @SerializedName("icon")
    public String icon;
}
