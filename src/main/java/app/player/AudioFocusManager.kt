/*
 * Requests and releases Android audio focus for playback. On SDK 26 and later it uses a cached
 * AudioFocusRequest, and below that it uses the listener-based legacy calls. updateFocus is the
 * entry point: from play-when-ready, playback state and volume it decides whether to abandon focus
 * or request it. focusState records whether focus is held, so a repeat request or abandon skips
 * the system call. The single focusListener is passed to every request and abandon, and it writes
 * system focus changes into focusState.
 */
package app.player

import android.annotation.TargetApi
import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.audio.AudioAttributes

/**
 * focusGain is the gain type sent with every request; shouldAbandonFocus keeps focus only for
 * AUDIOFOCUS_GAIN, GAIN_TRANSIENT and GAIN_TRANSIENT_MAY_DUCK.
 */
class AudioFocusManager(context: Context, private var focusGain: Int) {
    private val audioManager: AudioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var focusRequest: AudioFocusRequest? = null
    private var focusRequestStale = false
    private var focusState = AUDIO_FOCUS_STATE_NO_FOCUS
    /**
     * The legacy abandon call matches by listener, so this one instance must be used for both
     * requesting and abandoning.
     */
    private val focusListener = AudioManager.OnAudioFocusChangeListener { focusChange -> setFocusState(focusChange) }
    private var audioAttributes: AudioAttributes? = AudioAttributes.Builder()
        .setContentType(3)
        .setUsage(1).build()

    private fun abandonAudioFocus() {
        if (focusState == AUDIO_FOCUS_STATE_NO_FOCUS) return
        // Abandons through the same API family that requestFocus used for this SDK level.
        if (Util.SDK_INT >= 26) abandonAudioFocusRequest() else abandonAudioFocusLegacy()
        // Resetting the state lets the next requestFocus reach the system again instead of
        // returning early.
        setFocusState(AUDIO_FOCUS_STATE_NO_FOCUS)
    }

    private fun abandonAudioFocusLegacy() {
        audioManager.abandonAudioFocus(focusListener)
    }

    @TargetApi(26)
    private fun abandonAudioFocusRequest() {
        val request = focusRequest
        // Before the first request on SDK 26 or later no request exists, so there is nothing to
        // abandon.
        if (request != null) audioManager.abandonAudioFocusRequest(request)
    }

    private fun requestAudioFocusLegacy(): Int {
        // The stream type comes from the usage in audioAttributes; checkNotNull throws if
        // audioAttributes is null.
        return audioManager.requestAudioFocus(focusListener, Util.getStreamTypeForAudioUsage(Assertions.checkNotNull(audioAttributes).usage), focusGain)
    }

    @TargetApi(26)
    private fun requestAudioFocusRequest(): Int {
        // The request is built once and reused; it is rebuilt only when focusRequestStale is true.
        if (focusRequest == null || focusRequestStale) {
            val builder = if (focusRequest == null) {
                AudioFocusRequest.Builder(focusGain)
            } else {
                // The copy builder keeps the gain and settings of the cached request.
                AudioFocusRequest.Builder(focusRequest!!)
            }
            focusRequest = builder
                .setAudioAttributes(Assertions.checkNotNull(audioAttributes).getAudioAttributesV21().audioAttributes)
                .setWillPauseWhenDucked(willPauseWhenDucked())
                .setOnAudioFocusChangeListener(focusListener)
                .build()
            focusRequestStale = false
        }
        return audioManager.requestAudioFocus(focusRequest!!)
    }

    private fun setFocusState(state: Int) {
        if (focusState == state) return
        focusState = state
    }

    private fun shouldAbandonFocus(playWhenReady: Boolean, playbackState: Int, volume: Float): Boolean {
        // Example: playWhenReady true, a non-idle state, volume 0.5 and gain AUDIOFOCUS_GAIN give
        // false, so focus is requested; the same call with volume 0 gives true, so focus is
        // abandoned.
        return if (!playWhenReady || playbackState == STATE_IDLE || volume == 0f) {
            true
        } else when (focusGain) {
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, AudioManager.AUDIOFOCUS_GAIN -> false
            else -> true
        }
    }

    private fun willPauseWhenDucked(): Boolean {
        return audioAttributes != null && audioAttributes!!.contentType == 1
    }

    fun release() {
        abandonAudioFocus()
    }

    fun requestFocus() {
        // A granted request of any gain type is recorded as AUDIOFOCUS_GAIN, so later calls return
        // here until the listener or abandonAudioFocus changes focusState.
        if (focusState == AudioManager.AUDIOFOCUS_GAIN) return
        val focusRequestResult = if (Util.SDK_INT >= 26) requestAudioFocusRequest() else requestAudioFocusLegacy()
        setFocusState(if (focusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) AudioManager.AUDIOFOCUS_GAIN else AUDIO_FOCUS_STATE_NO_FOCUS)
    }

    fun updateFocus(playWhenReady: Boolean, playbackState: Int, volume: Float) {
        // A negative volume passes the abandon check but is not above zero, so neither branch
        // runs.
        if (shouldAbandonFocus(playWhenReady, playbackState, volume)) abandonAudioFocus() else if (playWhenReady && volume > 0) requestFocus()
    }

    companion object {
        private const val AUDIO_FOCUS_STATE_NO_FOCUS = 0
        private const val STATE_IDLE = 1
    }
}
