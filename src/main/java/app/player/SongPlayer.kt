/*
 * Wraps an ExoPlayer that streams songs from their URLs, using the audio-only renderer factory and
 * a progressive source factory whose HTTP user agent is built from the given app id. Construction
 * takes songs[currentIndex] as the current song, marks it playing and starts it. playUrl parses
 * the URL into uri, and prepareCurrent turns uri into audioSource and prepares the player. A
 * player listener moves to the next song when playback ends. release frees the player, after which
 * the player-driven methods do nothing.
 */
package app.player

import android.content.Context
import android.net.Uri
import android.os.Handler
import app.ui.EmptyUtils
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer
import de.lorletec.api.modelnoproguard.music.Song
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource

/**
 * context must not be null. When songs is non-empty, currentIndex must be a valid index or init
 * throws.
 */
class SongPlayer(context: Context?, var songs: ArrayList<Song>?, var currentIndex: Int, callback: PlaybackCallback?, userAgentAppId: String) {

    interface PlaybackCallback
    var currentSong: Song? = null
    private var uri: Uri? = null
    lateinit var audioSource: MediaSource
    private var mediaSourceFactory: ProgressiveMediaSource.Factory? = null
    private var handler: Handler? = null
    private var progressRunnable: Runnable? = null

    @JvmField
    var player: ExoPlayer? = null

    // No callback is kept, so this always yields null.
    fun getCallback(songPlayer: SongPlayer): PlaybackCallback? {
        return null
    }

    /**
     * With no playlist nothing plays at construction; the volume is applied to the player that
     * init has just built.
     */
    constructor(context: Context?, applicationId: String, volume: Float) : this(context, null, 0, null, applicationId) {
        player?.setVolume(volume)
    }

    init {
        if (!EmptyUtils.isEmpty(songs)) {
            currentSong = songs!![currentIndex]
        }

        val audioRenderersFactory = AudioRendererFactory(context!!)
        val player = ExoPlayer.Builder(context, audioRenderersFactory).build()
        this.player = player

        player.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                onPlayerChanged()
            }
            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                onPlayerChanged()
            }
            override fun onPlaybackStateChanged(plbackState: Int) {
                if (this@SongPlayer.songs == null) return
                // Example: with three songs, the end of index 1 plays index 2; the end of index 2
                // returns at the next check and playback stops.
                if (plbackState == STATE_ENDED && !EmptyUtils.isEmpty(this@SongPlayer.songs)) {
                    if (this@SongPlayer.currentIndex >= this@SongPlayer.songs!!.size - 1) return
                    this@SongPlayer.currentIndex++
                    currentSong = this@SongPlayer.songs!![this@SongPlayer.currentIndex]
                    playIndex(this@SongPlayer.currentIndex)
                    getCallback(this@SongPlayer)
                }

                onPlayerChanged()
            }
        })

        // Set before any source is given, so every song that is prepared later starts by itself.
        player.setPlayWhenReady(true)

        // This factory must exist before playUrl runs below, because prepareCurrent skips when it
        // is null.
        mediaSourceFactory = ProgressiveMediaSource.Factory(
            com.google.android.exoplayer2.upstream.DefaultDataSource.Factory(
                context,
                com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(context, userAgentAppId))
            )
        )

        currentSong?.let {
            it.isPlaying = true
            playUrl(it.url)
        }
    }

    fun isPlaying(): Boolean {
        return player?.let {
            // Counts as playing only when the player is ready, play is requested and playback is
            // not suppressed.
            it.getPlaybackState() == STATE_READY && it.getPlayWhenReady() && it.getPlaybackSuppressionReason() == 0
        } ?: false
    }

    fun isLoading(): Boolean {
        // True whenever play is requested, whether or not media is ready yet.
        return player?.getPlayWhenReady() ?: false
    }

    private fun onPlayerChanged() {
    }

    fun playUrl(url: String?) {
        setUrl(url)
        prepareCurrent()
        return
    }

    /**
     * Prepares the url without starting it; play() starts it.
     */
    fun load(url: String?) {
        // Cleared before preparing, so the new source is loaded but does not start.
        player?.setPlayWhenReady(false)
        playUrl(url)
    }

    /** A looping player starts the current song again when it ends. */
    fun setLooping(looping: Boolean) {
        player?.repeatMode = if (looping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
    }

    fun play() {
        player?.setPlayWhenReady(true)
    }

    fun pause() {
        player?.setPlayWhenReady(false)
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        player?.setPlayWhenReady(playWhenReady)
    }

    fun prepareCurrent() {
        val localUri = uri
        val mediaSourceFactory = mediaSourceFactory
        if (localUri != null && mediaSourceFactory != null) {

            audioSource = mediaSourceFactory.createMediaSource(
                MediaItem.Builder()
                    .setUri(localUri)
                    .build()
            )

            // Passing true resets the position to the start of the new source.
            player!!.setMediaSource(audioSource, true)
            player!!.prepare()
        }
    }

    fun release() {
        // Removes the pending runnable before the handler reference is dropped.
        handler?.let { h ->
            progressRunnable?.let { h.removeCallbacks(it) }
            progressRunnable = null
            handler = null
        }

        currentSong = null

        player?.let {
            it.release()
            player = null
            // With the factory null, a later prepareCurrent, and so playUrl and playIndex, do
            // nothing.
            mediaSourceFactory = null
        }
    }

    fun playIndex(index: Int) {
        val songs = this.songs ?: return
        // currentIndex is stored even when index is out of range; in that case nothing plays.
        currentIndex = index
        if (index < songs.size) {
            // Clears every flag first, so only the chosen song is marked playing.
            songs.forEach { it.isPlaying = false }
            currentSong = songs[currentIndex]
            currentSong?.let {
                it.isPlaying = true
                playUrl(it.url)
            }
        }
    }

    private fun setUrl(url: String?) {
        uri = Uri.parse(url)
    }

    fun stop() {
        player?.let {
            it.stop()
            // After the items are cleared, the last source is set and prepared again from the
            // start while paused, so play() can restart it.
            it.clearMediaItems()
            it.setPlayWhenReady(false)
            // Before prepareCurrent has assigned audioSource there is nothing to prepare again.
            if (::audioSource.isInitialized) {
                it.setMediaSource(audioSource, true)
                it.prepare()
            }
        }
    }

    companion object {
        private const val STATE_READY = 3
        private const val STATE_ENDED = 4
    }
}
