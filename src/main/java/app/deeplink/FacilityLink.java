/*
 * A Gson request body that names a facility by id when one is given and otherwise by type; the
 * constructor assigns only one of the two fields.
 */
package app.deeplink;

import com.google.gson.annotations.SerializedName;
import app.ui.EmptyUtils;

public class FacilityLink {
    @SerializedName("facility_type")
    public String facility_type;
    @SerializedName("facility_id")
    public String facility_id;
    public FacilityLink(String facility, String id){
        if (!EmptyUtils.isEmpty(id)) {
            facility_id = id;
        } else {
            facility_type = facility;
        }
    }
}
