/*
 * Runs an ExoPlayer behind a media session so music keeps playing in the background, and serves
 * the browse tree that music screens walk. onCreate starts loading playlists; onLoadChildren waits
 * for that load, builds the MusicTree once, and loads a playlist's songs the first time it is
 * opened. Session commands drive the player, and the player listener copies its state and current
 * song back into the session and shows or hides the notification. The notification listener moves
 * the service into and out of the foreground.
 */
package de.lorletec.music.ui

import android.app.Notification
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ui.PlayerNotificationManager

import dagger.android.AndroidInjection
import de.lorletec.music.data.MusicApiSource
import de.lorletec.music.data.MusicTree
import de.lorletec.music.utils.MusicNotificationManager
import de.lorletec.music.utils.emptyMetadata
import de.lorletec.music.utils.emptyPlaybackState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import app.callback.Dimensions
import javax.inject.Inject

/**
 * Plays the project's music in the background and lets the music screens browse it: the root
 * ("MUSIC_ROOT") lists the playlists, a playlist's id lists its songs, loaded when first asked for.
 * A song played by its media id has the rest of its playlist queued around it.
 */
class MusicService : MediaBrowserServiceCompat() {

    @Inject
    lateinit var musicSettings: Dimensions

    /**
     * The main dispatcher means loads finish on the thread that sends browse results.
     * SupervisorJob keeps one failed load from cancelling the others, and onDestroy cancels the
     * scope.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var notificationManager: MusicNotificationManager
    private lateinit var musicSource: MusicApiSource
    /**
     * Stays null until the first onLoadChildren after the playlists have loaded; until then
     * onPlayFromMediaId ignores requests.
     */
    private var musicTree: MusicTree? = null

    /** the songs the player holds, in its order */
    private var queue: List<MediaMetadataCompat> = emptyList()
    /**
     * Keeps startForeground to one call until the notification is cancelled.
     */
    private var isForeground = false

    /**
     * Built on first use. The true argument lets the player handle audio focus, and becoming-noisy
     * handling pauses playback when output falls back to the speaker, for example when headphones
     * are unplugged.
     */
    private val player: ExoPlayer by lazy {
        ExoPlayer.Builder(this).build().apply {
            setAudioAttributes(AudioAttributes.Builder()
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .setUsage(C.USAGE_MEDIA)
                    .build(), true)
            setHandleAudioBecomingNoisy(true)
            addListener(PlayerListener())
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Injection must come before musicSettings is handed to the notification manager below.
        AndroidInjection.inject(this)

        mediaSession = MediaSessionCompat(this, "MusicService").apply {
            setCallback(SessionCallback())
            setPlaybackState(emptyPlaybackState)
            setMetadata(emptyMetadata)
            isActive = true
        }
        // Clients can only connect once the service has a session token, so it is set here in
        // onCreate.
        sessionToken = mediaSession.sessionToken
        notificationManager = MusicNotificationManager(this, musicSettings, mediaSession.sessionToken, NotificationListener())

        musicSource = MusicApiSource(this)
        serviceScope.launch { musicSource.loadPlaylists() }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Playback stops when the user removes the app's task.
        player.stop()
    }

    override fun onDestroy() {
        mediaSession.isActive = false
        mediaSession.release()
        serviceScope.cancel()
        musicSource.clearPending()
        player.release()
        super.onDestroy()
    }

    /**
     * Every caller gets the same root, whatever its package or uid.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot =
            BrowserRoot("MUSIC_ROOT", null)

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // detach lets the result be sent after this method returns, from the whenReady action or a
        // coroutine.
        result.detach()
        var sent = false // whenReady runs its action again on each later load (a playlist's songs), and a result is sent once
        musicSource.whenReady { loaded ->
            if (sent) return@whenReady
            sent = true
            if (!loaded) {
                // A null result tells the client that the load failed.
                result.sendResult(null)
                return@whenReady
            }
            // the tree is made once the playlists are loaded; its root keeps them
            val tree = musicTree ?: MusicTree(this, musicSource).also { musicTree = it }
            val children = tree.getChildren(parentId)
            // Null children means the tree holds no list for this id yet.
            if (children != null) {
                result.sendResult(children.mapTo(mutableListOf<MediaBrowserCompat.MediaItem>(), ::toMediaItem))
            } else {
                // a playlist not opened before: its songs are loaded first
                serviceScope.launch {
                    musicSource.loadSongs(parentId)
                    result.sendResult(tree.putPlaylist(parentId, musicSource).mapTo(mutableListOf<MediaBrowserCompat.MediaItem>(), ::toMediaItem))
                }
            }
        }
    }

    /**
     * The browse flags come from a long stored in the metadata. getLong gives 0 when the key is
     * missing, which marks the item as neither browsable nor playable.
     */
    private fun toMediaItem(metadata: MediaMetadataCompat) = MediaBrowserCompat.MediaItem(metadata.description,
            metadata.getLong("com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS").toInt())

    private inner class SessionCallback : MediaSessionCompat.Callback() {
        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            val tree = musicTree ?: return
            // The tree is asked for the media id's children, and the first one is taken as the
            // song. Any missing step ends the call without playing.
            val song = tree.getChildren(mediaId ?: return)?.firstOrNull() ?: return
            // The song's album key names its playlist, whose songs become the queue; without a
            // playlist, only the song is queued.
            val playlist = tree.getChildren(song.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "") ?: listOf(song)
            // queue is set in the same order as the media items, so the listener can find the
            // metadata by the player's item index.
            queue = playlist
            player.setMediaItems(playlist.map { MediaItem.fromUri(it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: "") },
                    playlist.indexOf(song).coerceAtLeast(0), 0L)
            player.prepare()
            player.play()
        }

        override fun onPlay() = player.play()

        override fun onPause() = player.pause()

        override fun onStop() = player.stop()

        override fun onSkipToNext() = player.seekToNextMediaItem()

        override fun onSkipToPrevious() = player.seekToPreviousMediaItem()

        override fun onFastForward() = player.seekForward()

        override fun onSeekTo(pos: Long) = player.seekTo(pos)
    }

    /** Hands the player's state and song to the session and shows the notification while it plays */
    private inner class PlayerListener : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            // READY maps to playing or paused depending on playWhenReady; IDLE and any other state
            // map to STATE_NONE.
            val state = when (player.playbackState) {
                Player.STATE_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
                Player.STATE_READY -> if (player.playWhenReady) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
                Player.STATE_ENDED -> PlaybackStateCompat.STATE_STOPPED
                else -> PlaybackStateCompat.STATE_NONE
            }
            // An index outside the queue, as with an empty queue, shows the empty metadata.
            mediaSession.setMetadata(queue.getOrNull(player.currentMediaItemIndex) ?: emptyMetadata)
            mediaSession.setPlaybackState(PlaybackStateCompat.Builder()
                    .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY
                            or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_STOP
                            or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_FAST_FORWARD
                            or PlaybackStateCompat.ACTION_SEEK_TO
                            // the playback bar shows next/previous only where the queue has one
                            or (if (player.hasNextMediaItem()) PlaybackStateCompat.ACTION_SKIP_TO_NEXT else 0L)
                            or (if (player.hasPreviousMediaItem()) PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS else 0L))
                    .setState(state, player.currentPosition, player.playbackParameters.speed)
                    .build())
            // Only buffering, playing and paused keep the notification; stopped and none hide it.
            if (state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING
                    || state == PlaybackStateCompat.STATE_PAUSED) {
                notificationManager.showNotification(player)
            } else {
                notificationManager.hideNotification()
            }
        }
    }

    /** The service runs in the foreground while its notification is ongoing and ends when it is dismissed */
    private inner class NotificationListener : PlayerNotificationManager.NotificationListener {
        override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
            if (ongoing && !isForeground) {
                // startForegroundService is followed at once by startForeground, as Android
                // requires for a service started that way; this keeps the service alive after
                // clients unbind.
                ContextCompat.startForegroundService(applicationContext, Intent(applicationContext, MusicService::class.java))
                startForeground(notificationId, notification)
                isForeground = true
            }
        }

        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            // true removes the notification; stopSelf then ends the service once no client is
            // bound.
            stopForeground(true)
            isForeground = false
            stopSelf()
        }
    }
}
