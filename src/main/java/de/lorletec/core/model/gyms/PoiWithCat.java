package de.lorletec.core.model.gyms;

import de.lorletec.core.model.Category;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * A poi read with include=category, so its category comes as an object. Turned into a plain Poi
 * with that category set.
 */
public class PoiWithCat extends Poi {

    @SerializedName("category")
    public Category category;

    public static Poi toPoi(PoiWithCat poi) {
        if (poi == null) {
            return null;
        }
        poi.setCategory(poi.category);
        return poi;
    }

    /**
     * A single poi as a list of one; null gives an empty list.
     */
    public static List<Poi> toPoiList(PoiWithCat poi) {
        List<Poi> list = new ArrayList<>(1);
        if (poi != null) {
            list.add(toPoi(poi));
        }
        return list;
    }

    public static List<Poi> toPoiList(List<PoiWithCat> pois) {
        if (pois == null) {
            return null;
        }
        List<Poi> list = new ArrayList<>(pois.size());
        for (PoiWithCat poi : pois) {
            list.add(toPoi(poi));
        }
        return list;
    }
}
