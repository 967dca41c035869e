/*
 * Signaling message stating the sender's audio and video state. The boxed Booleans let either flag
 * stay null.
 */
package app.webrtc.signaling;

import com.google.gson.annotations.SerializedName;

public class MuteMessage extends SignalingMessage {
    @SerializedName("audio")
    public Boolean audio;

    @SerializedName("video")
    public Boolean video;

    /**
     * Note the parameter order: video comes before audio.
     */
    public MuteMessage(String from, Boolean video, Boolean audio) {
        this.from = from;
        this.audio = audio;
        this.video = video;
    }
}
