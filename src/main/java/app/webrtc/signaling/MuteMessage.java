package app.webrtc.signaling;

import app.json.JsonKey;

public class MuteMessage extends SignalingMessage {
    @JsonKey("audio")
    public Boolean audio;

    @JsonKey("video")
    public Boolean video;

    /**
     * Note the argument order, video before audio. Both flags are stored as given and may be null.
     */
    public MuteMessage(String from, Boolean video, Boolean audio) {
        this.from = from;
        this.audio = audio;
        this.video = video;
    }
}
