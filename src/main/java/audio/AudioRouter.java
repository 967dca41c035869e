package audio;

import android.content.Context;
import android.media.AudioManager;

/**
 * Routes the sound of a video call: the device goes into communication mode with the speaker on
 * (unless a headset is plugged in) and the call holds the audio focus; stop gives all of it back
 * as it was.
 */
public class AudioRouter {

    private final AudioManager audioManager;
    private final int savedMode;
    private final boolean savedSpeakerphone;
    private final boolean savedMicrophoneMute;
    private final AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> {
    };
    private boolean running;

    private AudioRouter(AudioManager audioManager) {
        this.audioManager = audioManager;
        this.savedMode = audioManager.getMode();
        this.savedSpeakerphone = audioManager.isSpeakerphoneOn();
        this.savedMicrophoneMute = audioManager.isMicrophoneMute();
    }

    /**
     * Creates the router and routes the call's sound at once.
     */
    public static AudioRouter create(Context context) {
        AudioRouter router = new AudioRouter((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        router.start();
        return router;
    }

    private void start() {
        if (running) {
            return;
        }
        running = true;
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(false);
        audioManager.setSpeakerphoneOn(!audioManager.isWiredHeadsetOn());
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        audioManager.setSpeakerphoneOn(savedSpeakerphone);
        audioManager.setMicrophoneMute(savedMicrophoneMute);
        audioManager.setMode(savedMode);
        audioManager.abandonAudioFocus(focusListener);
    }
}
