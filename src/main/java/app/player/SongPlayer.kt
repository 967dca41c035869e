package app.player

import android.content.Context
import android.net.Uri
import android.os.Handler
import app.ui.EmptyUtils
import com.google.android.exoplayer2.k2_2
import com.google.android.exoplayer2.k3_2
import com.google.android.exoplayer2.s1_2
import com.google.android.exoplayer2.y_2
import de.lorletec.api.modelnoproguard.music.Song
import i7.t0_2
import t6.f0_2
import t6.s_2

class SongPlayer(context: Context?, var songs: ArrayList<Song>?, var currentIndex: Int, callback: PlaybackCallback?, userAgentAppId: String) {

    interface PlaybackCallback
    var currentSong: Song? = null
    private var uri: Uri? = null
    lateinit var audioSource: s_2
    private var mediaSourceFactory: f0_2.b_2? = null
    private var handler: Handler? = null
    private var progressRunnable: Runnable? = null

    @JvmField
    var player: y_2? = null

    // No callback is kept, so this always yields null.
    fun getCallback(songPlayer: SongPlayer): PlaybackCallback? {
        return null
    }

    /**
     * This constructor starts with no song list, so nothing plays until playUrl or playIndex is
     * called; the volume is passed on only once the player exists.
     */
    constructor(context: Context?, applicationId: String, volume: Float) : this(context, null, 0, null, applicationId) {
        player?.g(volume)
    }

    init {
        if (!EmptyUtils.isEmpty(songs)) {
            // When the list is non-empty, currentIndex must lie within it because it is indexed
            // directly.
            currentSong = songs!![currentIndex]
        }

        // A null context throws here.
        val audioRenderersFactory = AudioRendererFactory(context!!)
        val player = y_2.b_2(context, audioRenderersFactory).h()
        this.player = player

        player.L(object : k2_2.e_2 {
            override fun g(oldPosition: k2_2.f_2, newPosition: k2_2.f_2, reason: Int) {
                onPlayerChanged()
            }
            override fun u(timeline: k3_2, reason: Int) {
                onPlayerChanged()
            }
            override fun w(plbackState: Int) {
                // With no list, the player change hook is skipped entirely.
                if (this@SongPlayer.songs == null) return
                if (plbackState == STATE_ENDED && !EmptyUtils.isEmpty(this@SongPlayer.songs)) {
                    // On the last song the auto-advance stops, so playback ends there.
                    if (this@SongPlayer.currentIndex >= this@SongPlayer.songs!!.size - 1) return
                    this@SongPlayer.currentIndex++
                    currentSong = this@SongPlayer.songs!![this@SongPlayer.currentIndex]
                    playIndex(this@SongPlayer.currentIndex)
                    getCallback(this@SongPlayer)
                }

                onPlayerChanged()
            }
        })

        player.H(true)

        mediaSourceFactory = f0_2.b_2(
            com.google.android.exoplayer2.upstream.b_2.a_2(
                context,
                com.google.android.exoplayer2.upstream.c_2.b_2().c(t0_2.g0(context, userAgentAppId))
            )
        )

        // Construction starts playback only when a current song was resolved, marking it as
        // playing first.
        currentSong?.let {
            it.isPlaying = true
            playUrl(it.url)
        }
    }

    fun isPlaying(): Boolean {
        return player?.let {
            it.h() == STATE_READY && !it.n() && it.W() == 0
        } ?: false
    }

    fun isLoading(): Boolean {
        return player?.n() ?: false
    }

    private fun onPlayerChanged() {
    }

    fun playUrl(url: String?) {
        setUrl(url)
        prepareCurrent()
        return
    }

    fun play() {
        player?.H(true)
    }

    fun pause() {
        player?.H(false)
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        player?.H(playWhenReady)
    }

    fun prepareCurrent() {
        val localUri = uri
        val mediaSourceFactory = mediaSourceFactory
        // Nothing is prepared before a URL is set or after release has cleared the factory.
        if (localUri != null && mediaSourceFactory != null) {

            audioSource = mediaSourceFactory.b(
                s1_2.c_2()
                    .e(localUri)
                    .a()
            )

            player!!.T(audioSource, true)
            player!!.l()
        }
    }

    fun release() {
        // Pending callbacks are removed before the handler is dropped so none run after release.
        handler?.let { h ->
            progressRunnable?.let { h.removeCallbacks(it) }
            progressRunnable = null
            handler = null
        }

        currentSong = null

        player?.let {
            it.release()
            player = null
            mediaSourceFactory = null
        }
    }

    fun playIndex(index: Int) {
        val songs = this.songs ?: return
        currentIndex = index
        // An index at or past the end is still stored in currentIndex, but no song starts.
        if (index < songs.size) {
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
            it.o()
            it.H(false)
            // audioSource must already have been assigned by prepareCurrent; reading the lateinit
            // property earlier throws.
            it.T(audioSource, true)
            it.l()
        }
    }

    companion object {
        private const val STATE_READY = 3
        private const val STATE_ENDED = 4
    }
}
