package de.lorletec.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * A class-playlist beacon as the beacon search selects it: its device and its target.
 */
public class Beacon {

    @SerializedName("device")
    public String device;

    @SerializedName("target")
    public String target;
}
