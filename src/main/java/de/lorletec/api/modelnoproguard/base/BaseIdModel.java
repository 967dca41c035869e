/*
 * Minimal Gson and Parceler model holding only an _id string, which either constructor can leave
 * unset or fill.
 */
package de.lorletec.api.modelnoproguard.base;

import com.google.gson.annotations.SerializedName;

@org.parceler.Parcel
public class BaseIdModel {

    @SerializedName("_id")
    public String _id;

    public BaseIdModel() {

    }

    public BaseIdModel(String id) {
        this._id = id;
    }
}
