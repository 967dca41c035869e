/*
 * Gson request body with one field, sent under the key "backlink".
 */
package requests;

import com.google.gson.annotations.SerializedName;

public class BacklinkRequest {
    @SerializedName("backlink")
    public String backlink;

    public BacklinkRequest(String backlink) {
        this.backlink = backlink;
    }
}
