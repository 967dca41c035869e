/*
 * Holds the music screens' single link to MusicService: a MediaBrowserCompat that connects as soon
 * as the object is built and, once connected, a MediaControllerCompat whose callbacks post the
 * session's playback state and current song into LiveData. Screens observe that LiveData,
 * subscribe to media ids through the browser and send commands through transportControls.
 */
package de.lorletec.music.utils

import android.content.ComponentName
import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData

/**
 * The one connection of the music screens to the [de.lorletec.music.ui.MusicService]: browses its
 * media ids and follows and drives its session (what plays now and how).
 */
class MusicServiceConnection(context: Context, serviceComponent: ComponentName) {

    /** true while connected to the service */
    val isConnected = MutableLiveData<Boolean>().apply { postValue(false) }

    /** the root media id the service gives once connected */
    val rootMediaId = MutableLiveData<String>()

    /**
     * postValue applies the value on the main thread later, so the value can still be null right
     * after construction.
     */
    val playbackState = MutableLiveData<PlaybackStateCompat>().apply { postValue(emptyPlaybackState) }

    val nowPlaying = MutableLiveData<MediaMetadataCompat>().apply { postValue(emptyMetadata) }

    /**
     * Null until onConnected, so transportControls is null before then.
     */
    private var mediaController: MediaControllerCompat? = null

    val transportControls: MediaControllerCompat.TransportControls?
        get() = mediaController?.transportControls

    /**
     * Declared before mediaBrowser so it is already set when the browser is built and connects.
     */
    private val connectionCallback = ConnectionCallback(context)

    private val mediaBrowser = MediaBrowserCompat(context, serviceComponent, connectionCallback, null)
            .apply { connect() }

    fun subscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.subscribe(parentId, callback)
    }

    fun unsubscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.unsubscribe(parentId, callback)
    }

    private inner class ConnectionCallback(private val context: Context) : MediaBrowserCompat.ConnectionCallback() {

        override fun onConnected() {
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                registerCallback(ControllerCallback())
                // Inside apply, the bare name would mean the controller's own playbackState, so
                // the outer LiveData is named explicitly. The current values are posted here
                // because the callback only reports later changes.
                playbackState?.let { this@MusicServiceConnection.playbackState.postValue(it) }
                metadata?.let { nowPlaying.postValue(it) }
            }
            rootMediaId.postValue(mediaBrowser.root)
            isConnected.postValue(true)
        }

        override fun onConnectionSuspended() {
            isConnected.postValue(false)
        }

        override fun onConnectionFailed() {
            isConnected.postValue(false)
        }
    }

    private inner class ControllerCallback : MediaControllerCompat.Callback() {

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            playbackState.postValue(state ?: emptyPlaybackState)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            nowPlaying.postValue(metadata ?: emptyMetadata)
        }

        /** the service went away: no longer connected */
        override fun onSessionDestroyed() {
            // Reuses the suspended handler, so isConnected turns false; mediaController is left
            // unchanged.
            connectionCallback.onConnectionSuspended()
        }
    }

    companion object {
        @Volatile
        private var instance: MusicServiceConnection? = null

        /**
         * Double-checked locking on the volatile instance: the first call's context and component
         * are kept, and later arguments are ignored.
         */
        fun getInstance(context: Context, serviceComponent: ComponentName) =
                instance ?: synchronized(this) {
                    instance ?: MusicServiceConnection(context, serviceComponent).also { instance = it }
                }
    }
}
