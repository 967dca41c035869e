package webrtc;

import com.google.gson.annotations.SerializedName;

/**
 * The TURN credentials a video call signs in with (api: conversations/webrtc credentials).
 */
public class WebRtcCredentials {

    @SerializedName("username")
    public String username;

    @SerializedName("credential")
    public String credential;
}
