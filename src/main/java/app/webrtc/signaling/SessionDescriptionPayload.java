package app.webrtc.signaling;

import app.json.JsonKey;

public class SessionDescriptionPayload {

    @JsonKey("type")
    public SdpType type;

    @JsonKey("sdp")
    public String sdp;

    public SessionDescriptionPayload(SdpType p, String payload) {
        type = p;
        sdp = payload;
    }

    @Override
    public String toString() {
        // The concatenation turns a null sdp into the text "null", so toString never returns null.
        return sdp + "";
    }
}
