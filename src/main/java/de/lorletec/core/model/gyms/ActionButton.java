package de.lorletec.core.model.gyms;

import com.google.gson.annotations.SerializedName;

/**
 * The action button a studio can show on its detail screen: its label and the page it opens.
 */
public class ActionButton {

    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;
}
