/*
 * Holds the gym search criteria chosen on the filter screen, and is passed between screens through
 * Parcels. isEmpty reports whether no criterion is set. A coordinate of exactly 0,0 counts as
 * unset, and onlyPremium is not part of that check.
 */
package de.lorletec.ui.gyms.filter;

import com.google.android.gms.maps.model.LatLng;

import de.lorletec.core.model.user.UserSettings;

import java.util.ArrayList;

import org.parceler.Parcel;

import app.ui.EmptyUtils;

@Parcel
public class FilterModel {

    public UserSettings.Distance radius;

    public String placeCity = "";

    public String placeCityShort = "";

    public LatLng placeLatLng;

    public String studioName = "";

    public ArrayList<String> services;

    public ArrayList<String> categories;

    public boolean onlyPremium;

    public boolean isEmpty() {
        return radius == null && EmptyUtils.isEmpty(categories) && EmptyUtils.isEmpty(services) &&
                EmptyUtils.isEmpty(studioName) && EmptyUtils.isEmpty(placeCityShort) && EmptyUtils.isEmpty(placeCity) &&
                (placeLatLng == null || (placeLatLng.latitude == 0 && placeLatLng.longitude == 0));
    }
}
