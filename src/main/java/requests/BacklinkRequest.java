package requests;

import ob.SerializedName;

/**
 * Body with one key; the constructor stores the value as given.
 */
public class BacklinkRequest {
    @SerializedName("backlink")
    public String backlink;

    public BacklinkRequest(String backlink) {
        this.backlink = backlink;
    }
}
