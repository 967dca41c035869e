package de.lorletec.api.modelnoproguard.base;

import ob.c_2;

@org.parceler.Parcel
public class BaseIdModel {

    @c_2("_id")
    public String _id;

    /**
     * The parcel wrapper relies on this, since it creates an empty instance before reading _id.
     */
    public BaseIdModel() {

    }

    public BaseIdModel(String id) {
        this._id = id;
    }
}
