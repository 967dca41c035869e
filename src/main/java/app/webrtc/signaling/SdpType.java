package app.webrtc.signaling;

import com.google.gson.annotations.SerializedName;

/**
 * Each constant serializes to its SerializedName, "offer" or "answer".
 */
public enum SdpType {
    @SerializedName("offer")
    offer,

    @SerializedName("answer")
    answer
}
