package de.lorletec.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * A beacon as the web pages of a workout name it (iBeacon uuid, major and minor), read from and
 * written back to their JSON.
 */
public class BeaconJson {

    @SerializedName("uuid")
    public String uuid;

    @SerializedName("major")
    public int major;

    @SerializedName("minor")
    public int minor;

    /** the beacon's Bluetooth address, once a connection to it is made */
    @SerializedName("mac")
    public String mac;
}
