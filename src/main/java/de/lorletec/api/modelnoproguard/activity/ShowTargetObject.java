package de.lorletec.api.modelnoproguard.activity;

import com.google.gson.annotations.SerializedName;

@org.parceler.Parcel
public class ShowTargetObject {

    @SerializedName("global_stream")
    public Boolean global_stream;

    @SerializedName("poi_stream")
    public String poi_stream;

    @SerializedName("project_stream")
    public String project_stream;

    /**
     * True only when all three are null. A Boolean false counts as set.
     */
    public boolean isEmpty() {
        return global_stream == null && poi_stream == null && project_stream == null;
    }
}
