// Stand-in for Google Places' TypeFilter (com.google.android.libraries.places, not served here in
// the version the code calls): which kind of place a search looks for.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    CITIES(Place.Type.LOCALITY),
    ADDRESS(Place.Type.STREET_ADDRESS),
    ESTABLISHMENT(Place.Type.ESTABLISHMENT);

    private final Place.Type type;

    TypeFilter(Place.Type type) {
        this.type = type;
    }

    /** Whether a place of these types passes the filter. */
    public boolean matches(Place place) {
        return place.getTypes().contains(type);
    }
}
