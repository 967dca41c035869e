package media

import android.content.Context
import android.view.SurfaceView

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes

/**
 * The player behind com.alsavio.ui.ExoPlayerView: one ExoPlayer, the url it plays and the listeners
 * handed to it. It starts with the view's playWhenReady; a non-zero audio focus strategy lets the
 * player take and give back audio focus.
 */
class VideoPlayer(context: Context, playWhenReady: Boolean, audioFocusStrategy: Int) {

    /** Null once released or destroyed. */
    var exoPlayer: ExoPlayer? = ExoPlayer.Builder(context).build().also {
        it.playWhenReady = playWhenReady
        it.setAudioAttributes(AudioAttributes.DEFAULT, audioFocusStrategy != 0)
    }
        private set

    private var mediaItem: MediaItem? = null
    private val listeners = ArrayList<Player.Listener>()

    var repeatMode: Int
        get() = exoPlayer?.repeatMode ?: Player.REPEAT_MODE_OFF
        set(value) {
            exoPlayer?.repeatMode = value
        }

    var playWhenReady: Boolean
        get() = exoPlayer?.playWhenReady ?: false
        set(value) {
            exoPlayer?.playWhenReady = value
        }

    val isPlaying: Boolean
        get() = exoPlayer?.isPlaying ?: false

    /** Prepared once a source has been handed to the player (any state but idle). */
    fun isPlayerPrepared() = exoPlayer?.let { it.playbackState != Player.STATE_IDLE } ?: false

    fun addListener(listener: Player.Listener) {
        listeners.add(listener)
        exoPlayer?.addListener(listener)
    }

    fun removeListener(listener: Player.Listener) {
        listeners.remove(listener)
        exoPlayer?.removeListener(listener)
    }

    fun setSurfaceView(surfaceView: SurfaceView?) {
        exoPlayer?.setVideoSurfaceView(surfaceView)
    }

    /** Sets the url to play without preparing it; reset() or preExecute() load it. */
    fun setMediaUrl(url: String?) {
        mediaItem = if (url.isNullOrEmpty()) null else MediaItem.fromUri(url)
    }

    /** Sets the url and plays it from the start. */
    fun play(url: String?) {
        setMediaUrl(url)
        playWhenReady = true
        reset()
    }

    /** Loads the url set last from its start, playing when playWhenReady is set. */
    fun reset() {
        val player = exoPlayer ?: return
        val item = mediaItem ?: return
        player.setMediaItem(item, true)
        player.prepare()
    }

    /** Loads the source without starting it (when prepare is set), so the first frame is ready. */
    fun preExecute(prepare: Boolean) {
        playWhenReady = false
        if (prepare) reset()
    }

    /** Back to the start, playing or not, with sound or muted. */
    fun startPlayback(play: Boolean, withSound: Boolean) {
        val player = exoPlayer ?: return
        player.volume = if (withSound) 1f else 0f
        player.playWhenReady = play
        player.seekTo(0)
    }

    fun setPlayInLoop(loop: Boolean) {
        repeatMode = if (loop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
    }

    fun pause() {
        playWhenReady = false
    }

    fun resume() {
        playWhenReady = true
    }

    fun stop() {
        exoPlayer?.stop()
    }

    fun release() {
        exoPlayer?.let {
            it.stop()
            it.release()
        }
        exoPlayer = null
    }

    /** Releases the player and drops its listeners and source. */
    fun destroy() {
        listeners.forEach { exoPlayer?.removeListener(it) }
        listeners.clear()
        exoPlayer?.clearVideoSurface()
        release()
        mediaItem = null
    }
}
