/*
 * Gson payload pairing an SdpType with raw SDP text. toString returns the SDP, or "null" when it
 * is unset.
 */
package app.webrtc.signaling;

import com.google.gson.annotations.SerializedName;

public class SessionDescriptionPayload {

    @SerializedName("type")
    public SdpType type;

    @SerializedName("sdp")
    public String sdp;

    public SessionDescriptionPayload(SdpType p, String payload) {
        type = p;
        sdp = payload;
    }

    @Override
    public String toString() {
        return sdp + "";
    }
}
