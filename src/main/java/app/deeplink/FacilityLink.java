package app.deeplink;

import ob.c_2;
import app.ui.EmptyUtils;

/**
 * Holds either a facility id or a facility type, never both.
 */
public class FacilityLink {
    @c_2("facility_type")
    public String facility_type;
    @c_2("facility_id")
    public String facility_id;
    /**
     * A non-empty id wins and the type is dropped; the unset field stays null.
     */
    public FacilityLink(String facility, String id){
        if (!EmptyUtils.isEmpty(id)) {
            facility_id = id;
        } else {
            facility_type = facility;
        }
    }
}
