package de.lorletec.api.modelnoproguard.activity;

import ob.c_2;

public class ActivitySource {

    @c_2("app_name")
    public String app_name;

    /**
     * E.g. gfit
     */
    @c_2("from")
    public String from;

    @c_2("id")
    public String id;

    public boolean isFromGoogleFit() {
        return "gfit".equals(from);
    }

    /**
     * Matches either of two source values. A null from gives false in every check here.
     */
    public boolean isFromHealthKit() {
        return "hkit".equals(from) || "hkitstatistic".equals(from);
    }

    public boolean isFromRuntastic() {
        return "runtastic".equals(from);
    }
}
