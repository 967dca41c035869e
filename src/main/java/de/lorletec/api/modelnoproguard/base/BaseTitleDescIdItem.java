package de.lorletec.api.modelnoproguard.base;

import ob.c_2;

/**
 * Has only the implicit no-arg constructor, which the parcel wrapper relies on.
 */
@org.parceler.Parcel
public class BaseTitleDescIdItem {

    @c_2("_id")
    public String _id;

    @c_2("desc")
    public String desc;

    @c_2("title")
    public String title;
}
