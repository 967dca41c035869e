package places;

import com.google.android.gms.maps.model.LatLng;

import de.lorletec.common.places.PlacesAutocompleteHelper;

import java.util.List;

/**
 * Every callback body is empty, with the listener passed as the first argument. Calling any of
 * them has no effect.
 */
public final class PlaceListenerStubs {

    public static void onPlaceCleared(PlacesAutocompleteHelper.PlacesListener _this) {
    }

    public static void onPlaceSelected(PlacesAutocompleteHelper.PlacesListener _this, String primary, String secondary, String id) {
    }

    public static void onPlaceLocation(PlacesAutocompleteHelper.PlacesListener _this, LatLng location) {
    }

    public static void onPlacesLoaded(PlacesAutocompleteHelper.PlacesListener _this, List suggestions) {
    }
}
