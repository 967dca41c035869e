/*
 * Plain model of three nullable strings, _id, desc and title, mapped by Gson and marked for
 * Parceler.
 */
package de.lorletec.api.modelnoproguard.base;

import com.google.gson.annotations.SerializedName;

@org.parceler.Parcel
public class BaseTitleDescIdItem {

    @SerializedName("_id")
    public String _id;

    @SerializedName("desc")
    public String desc;

    @SerializedName("title")
    public String title;
}
