/*
 * Holds one status string; the no-argument constructor lets the parcel reader create a blank
 * instance to fill.
 */
package de.lorletec.api.modelnoproguard.base;

import com.google.gson.annotations.SerializedName;

/**
 * Base model with status as string.
 */
@org.parceler.Parcel
public class BaseStatusStrModel {


    @SerializedName("status")
    public String status;

    public BaseStatusStrModel() {

    }

    public BaseStatusStrModel(String status) {
        this.status = status;
    }
}
