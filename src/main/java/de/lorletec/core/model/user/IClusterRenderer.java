package de.lorletec.core.model.user;

import com.google.android.gms.maps.model.Marker;

/**
 * Told by the gyms map's cluster renderer about each marker it has put on the map for a POI.
 */
public interface IClusterRenderer {
    void onClusterRendered(Marker marker);
}
