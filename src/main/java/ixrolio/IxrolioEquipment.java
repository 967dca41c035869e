/*
 * Gson model of an equipment entry with id, type and equipment strings.
 */
package ixrolio;

import com.google.gson.annotations.SerializedName;

public class IxrolioEquipment {

    @SerializedName("id")
    public String id;

    @SerializedName("type")
    public String type;

    @SerializedName("equipment")
    public String equipment;
}
