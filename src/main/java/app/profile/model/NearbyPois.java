package app.profile.model;

import java.util.List;

import ob.c_2;

/**
 * Holds only the pois list, which stays null until assigned.
 */
public class NearbyPois {

    @c_2("pois")
    public List<String> pois;

}
