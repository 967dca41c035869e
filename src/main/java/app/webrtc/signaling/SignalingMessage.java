package app.webrtc.signaling;

import app.json.JsonKey;

public class SignalingMessage {

    @JsonKey("from")
    public String from;

    @JsonKey("to")
    public String to;

    /**
     * Returns this so it can be chained after a constructor, for example new
     * OfferMessage(...).setTo(id).
     */
    public SignalingMessage setTo(String to) {
        this.to = to;
        return this;
    }
}
