package app.feed2;

import static app.ui.EmptyUtils.isEmpty;

import android.text.TextUtils;

import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.news.EventAddress;

/**
 * Joins address parts, skipping empty ones. A separator is added only when something already
 * precedes the part, so no output starts with a separator.
 */
public class AddressFormatter {
    public static String formatEventAddress(EventAddress address) {
        if (address == null) return "";

        String res = "";
        if (!isEmpty(address.street)) res += address.street;
        if (!isEmpty(address.city)) res += (res.isEmpty() ? "" : ", ") + address.city;

        return res;
    }

    public static String formatPoiAddress(Poi poi) {
        if (poi == null) return "";

        String result = "";
        if (!isEmpty(poi.getStreet())) result += poi.getStreet();
        // The city follows the zip on the same segment, separated by a single space.
        if (!isEmpty(poi.getZip())) result += (result.isEmpty() ? "" : ", ") + poi.getZip();
        if (!isEmpty(poi.getCity())) result += (result.isEmpty() ? "" : " ") + poi.getCity();

        return result;
    }

    /**
     *
     * @param poi a point of interest
     * @param appendZip whether the zip code is included
     * @return a formatted string containing the following information:
     *  "[poi.title] - [poi.street], [poi.zip], [poi.city]"
     */
    public static String formatPoiTitleAddress(Poi poi, boolean appendZip) {
        if (poi == null) return "";

        String result = "";
        if (!isEmpty(poi.getTitle())) { result += poi.getTitle(); }
        if (!isEmpty(poi.getStreet())) { result += (result.isEmpty() ? "" : " - ") + poi.getStreet(); }
        // Example with appendZip true: "Gym - Main St, 12345, Berlin". With false: "Gym - Main St,
        // Berlin".
        if (appendZip && !isEmpty(poi.getZip())) { result += (result.isEmpty() ? "" : ", ") + poi.getZip(); }
        if (!isEmpty(poi.getCity())) { result += (result.isEmpty() ? "" : ", ") + poi.getCity(); }

        return result;
    }

    public static String formatEventAddressWithZip(EventAddress address, boolean includeZip) {
        if (address == null) return "";

        String res = "";
        if (!isEmpty(address.street)) res += address.street;
        if (includeZip && !isEmpty(address.zip)) res += (res.isEmpty() ? "" : ", ") + address.zip;
        if (!isEmpty(address.city)) res += (res.isEmpty() ? "" : ", ") + address.city;

        return res;
    }

    /**
     *
     * @param poi a point of interest
     * @return a formatted string containing the following information:
     *  "[poi.title], [poi.city]"
     */
    public static String formatPoiTitleCity(Poi poi) {
        if (poi == null) return "";

        // Unlike the other formatters, empty parts are not skipped, so the ", " separator always
        // appears.
        return TextUtils.join(", ", new String[] {
                poi.getTitle(), poi.getCity()
        });
    }
}
