/*
 * Signaling offer or answer. It wraps raw SDP text with its SdpType and adds the sender's audio
 * and video flags.
 */
package app.webrtc.signaling;

import com.google.gson.annotations.SerializedName;

public class OfferMessage extends SignalingMessage {

    @SerializedName("sdp")
    public SessionDescriptionPayload sdp;

    @SerializedName("audio")
    public Boolean audio;

    @SerializedName("video")
    public Boolean video;

    /**
     * The primitive flags are boxed here, so audio and video are never null in messages built this
     * way.
     */
    public OfferMessage(String from, SdpType type, String payload, boolean video, boolean audio) {
        this.from = from;
        this.audio = audio;
        this.video = video;
        this.sdp = new SessionDescriptionPayload(type, payload);
    }
}
