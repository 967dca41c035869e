package de.lorletec.core.db.model;

import de.lorletec.core.model.gyms.Poi;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * The short form of a poi kept in the database for the gym lists and the search: id, title and
 * city.
 */
@Parcel
public class PoiSimple {

    public String id;

    public String title;

    public String city;

    public PoiSimple() {
    }

    public PoiSimple(Poi poi) {
        this.id = poi.getId();
        this.title = poi.getTitle();
        this.city = poi.getCity();
    }

    /**
     * One entry per poi, in the same order; null or empty input gives an empty list.
     */
    public static ArrayList<PoiSimple> fromList(List<Poi> pois) {
        if (pois == null) {
            return new ArrayList<>();
        }
        ArrayList<PoiSimple> list = new ArrayList<>(pois.size());
        for (Poi poi : pois) {
            list.add(new PoiSimple(poi));
        }
        return list;
    }
}
