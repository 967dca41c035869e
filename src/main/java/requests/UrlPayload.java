/*
 * Gson payload with one field, sent or read under the key "url".
 */
package requests;

import com.google.gson.annotations.SerializedName;

public class UrlPayload {
    @SerializedName("url")
    public String url;
}
