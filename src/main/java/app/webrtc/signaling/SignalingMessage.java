/*
 * Base for all signaling messages, holding the sender and recipient ids. setTo returns this for
 * chaining.
 */
package app.webrtc.signaling;

import com.google.gson.annotations.SerializedName;

public class SignalingMessage {

    @SerializedName("from")
    public String from;

    @SerializedName("to")
    public String to;

    public SignalingMessage setTo(String to) {
        this.to = to;
        return this;
    }
}
