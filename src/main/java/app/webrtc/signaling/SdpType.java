package app.webrtc.signaling;

import app.json.JsonKey;

/**
 * Each constant serializes to its JsonKey name, "offer" or "answer".
 */
public enum SdpType {
    @JsonKey("offer")
    offer,

    @JsonKey("answer")
    answer
}
