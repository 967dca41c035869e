package de.lorletec.core.model.poi;

import com.google.android.gms.maps.model.BitmapDescriptor;

/**
 * The two marker icons made for one POI of the gyms map from its picture: the normal one and the
 * one shown while the marker is selected.
 */
public class MapIcon {

    public final BitmapDescriptor descriptor;
    public final BitmapDescriptor descriptorSelected;

    public MapIcon(BitmapDescriptor descriptor, BitmapDescriptor descriptorSelected) {
        this.descriptor = descriptor;
        this.descriptorSelected = descriptorSelected;
    }
}
