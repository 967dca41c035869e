// Stand-in for Google Places' Place (com.google.android.libraries.places, not served here in the
// version the code calls): a place's id, name, address, position and types; a fetched place
// carries only the fields asked for.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Place {

    /**
     * These fields and types are cut to a handful here; Google Places' enums list many more.
     */
    public enum Field {
        ID, NAME, ADDRESS, LAT_LNG, TYPES
    }

    public enum Type {
        LOCALITY, STREET_ADDRESS, ESTABLISHMENT
    }

    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;
    private final List<Type> types;

    private Place(Builder b) {
        this.id = b.id;
        this.name = b.name;
        this.address = b.address;
        this.latLng = b.latLng;
        this.types = Collections.unmodifiableList(new ArrayList<>(b.types));
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public List<Type> getTypes() {
        return types;
    }

    /** A copy holding the id and the given fields only, as a fetch returns it. */
    public Place withFields(List<Field> fields) {
        Builder b = builder().setId(id);
        if (fields.contains(Field.NAME)) b.setName(name);
        if (fields.contains(Field.ADDRESS)) b.setAddress(address);
        if (fields.contains(Field.LAT_LNG)) b.setLatLng(latLng);
        if (fields.contains(Field.TYPES)) b.setTypes(types);
        return b.build();
    }

    public static class Builder {
        private String id;
        private String name;
        private String address;
        private LatLng latLng;
        /**
         * Types default to an empty list, so getTypes never gives null here; Google Places gives
         * null when that field was not requested.
         */
        private List<Type> types = new ArrayList<>();

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setLatLng(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        public Builder setTypes(List<Type> types) {
            this.types = types == null ? new ArrayList<>() : new ArrayList<>(types);
            return this;
        }

        public Place build() {
            return new Place(this);
        }
    }
}
