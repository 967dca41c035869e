package ixrolio;

import ob.c_2;

/**
 * Plain holder for id, type and equipment strings, without validation.
 */
public class IxrolioEquipment {

    @c_2("id")
    public String id;

    @c_2("type")
    public String type;

    @c_2("equipment")
    public String equipment;
}
