package de.lorletec.api.modelnoproguard.activity;

import ob.c_2;

@org.parceler.Parcel
public class ShowTargetObject {

    @c_2("global_stream")
    public Boolean global_stream;

    @c_2("poi_stream")
    public String poi_stream;

    @c_2("project_stream")
    public String project_stream;

    /**
     * True only when all three are null. A Boolean false counts as set.
     */
    public boolean isEmpty() {
        return global_stream == null && poi_stream == null && project_stream == null;
    }
}
