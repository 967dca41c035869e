/*
 * A Gson-mapped deep-link target whose predicates classify it by its type string plus one required
 * field. Each predicate calls equals on a string literal, so a null type yields false rather than
 * an exception.
 */
package app.deeplink;

import com.google.gson.annotations.SerializedName;
import app.ui.EmptyUtils;

/**
 * DTO for deep linking target meta data
 */
public class DeepLinkTarget {
    @SerializedName("type")
    public String type;
    @SerializedName("token")
    public String token;
    @SerializedName("id")
    public String id;

    @SerializedName("facility")
    public String facility;
    @SerializedName("facility_id")
    public String facility_id;
    @SerializedName("device_id")
    public String device_id;
    @SerializedName("room_id")
    public String room_id;
    @SerializedName("poi_id")
    public String poi_id;

    public boolean isShopCartRedirect() {
        return "shop-cart-redirect".equals(type) && !EmptyUtils.isEmpty(id);
    }

    // Solarium access always targets the "solarium" facility
    public boolean isFacilityAccess() {
        // Without an id, neither kind of facility access applies, whatever the type is.
        if (EmptyUtils.isEmpty(id)) {
            return false;
        }
        if ("facility_access".equals(type)) {
            // Either the facility name or its id is enough; for example, facility_id "3" with
            // facility null still returns true.
            return !EmptyUtils.isEmpty(facility) || !EmptyUtils.isEmpty(facility_id);
        }
        if ("solarium_access".equals(type)) {
            // Calling this predicate overwrites the facility field, so every later reader sees the
            // fixed name.
            facility = "solarium";
            return true;
        }
        return false;
    }

    public boolean isQrLogin() {
        return "qr-login".equals(type) && !EmptyUtils.isEmpty(token);
    }

    public boolean isOpenProfile() { return "open_profile".equals(type) && !EmptyUtils.isEmpty(device_id); }

    public boolean hasPoi() {
        return !EmptyUtils.isEmpty(poi_id);
    }

    public boolean hasRoom() {
        return !EmptyUtils.isEmpty(room_id);
    }
}
