/*
 * Gson payload of TV management events: an action string and an id, under the JSON keys "action"
 * and "id".
 */
package app.chat;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of a TV management event
 */
public class TvManageMessage {

    @SerializedName("action")
    public String action;

    @SerializedName("id")
    public String id;

    public TvManageMessage(String action, String id) {
        this.action = action;
        this.id = id;
    }
}
