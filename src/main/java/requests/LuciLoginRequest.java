/*
 * Gson request body with the keys "luci_token", "poi" and "is_confirm", all set by the
 * constructor.
 */
package requests;

import com.google.gson.annotations.SerializedName;

public class LuciLoginRequest {
    @SerializedName("luci_token")
    public String luci_token;
    @SerializedName("poi")
    public String poi;
    /**
     * The field is a boxed Boolean but is set from a primitive, so it is non-null after
     * construction.
     */
    @SerializedName("is_confirm")
    public Boolean is_confirm;

    public LuciLoginRequest(String luciToken, String poi, boolean isConfirm) {
        this.luci_token = luciToken;
        this.poi = poi;
        this.is_confirm = isConfirm;
    }
}
