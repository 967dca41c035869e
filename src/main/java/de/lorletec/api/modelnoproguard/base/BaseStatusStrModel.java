package de.lorletec.api.modelnoproguard.base;

import ob.c_2;

/**
 * Base model with status as string.
 */
@org.parceler.Parcel
public class BaseStatusStrModel {


    @c_2("status")
    public String status;

    /**
     * The parcel wrapper relies on this, since it creates an empty instance before reading status.
     */
    public BaseStatusStrModel() {

    }

    public BaseStatusStrModel(String status) {
        this.status = status;
    }
}
