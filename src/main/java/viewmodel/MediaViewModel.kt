package viewmodel

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.lorletec.music.utils.MusicServiceConnection
import de.lorletec.music.utils.OneShotValue
import model.PlaylistItem

/**
 * The view model of a music screen (activity-wide): which media id to show, which fragment to
 * put up, and the song the playback bar shows; drives the service's session.
 */
class MediaViewModel(private val connection: MusicServiceConnection) : ViewModel() {

    /** A fragment to put in the screen's container under a tag, on the back stack or not */
    class FragmentRequest(private val fragment: Fragment, private val backStack: Boolean, private val tag: String?) {
        fun fragment() = fragment
        fun tag() = tag
        fun addToBackStack() = backStack
    }

    /** the root media id of the service, once connected */
    val currentMedia: LiveData<String> = connection.rootMediaId

    private val _fragmentRequests = MutableLiveData<OneShotValue<FragmentRequest>>()
    val fragmentRequests: LiveData<OneShotValue<FragmentRequest>> = _fragmentRequests

    private val _mediaRequests = MutableLiveData<OneShotValue<String>>()
    val mediaRequests: LiveData<OneShotValue<String>> = _mediaRequests

    /** the song the session holds now and whether it plays; null while there is none */
    val selectedPlaylists: LiveData<PlaylistItem?> = MediatorLiveData<PlaylistItem?>().apply {
        val update = { _: Any? ->
            value = PlaylistItem.fromNowPlaying(connection.nowPlaying.value, connection.playbackState.value)
        }
        addSource(connection.nowPlaying, update)
        addSource(connection.playbackState, update)
    }

    /**
     * A playlist opens its songs; the song playing now pauses or plays on; another song plays.
     */
    fun selectPlaylist(item: PlaylistItem) {
        if (item.isBrowsable) {
            _mediaRequests.value = OneShotValue(item.mediaId)
            return
        }
        val nowPlaying: MediaMetadataCompat? = connection.nowPlaying.value
        val state = connection.playbackState.value?.state
        if (item.mediaId == nowPlaying?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
            if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING) pause() else play()
        } else {
            connection.transportControls?.playFromMediaId(item.mediaId, null)
        }
    }

    fun showMedia(fragment: Fragment, addToBackStack: Boolean, tag: String?) {
        _fragmentRequests.value = OneShotValue(FragmentRequest(fragment, addToBackStack, tag))
    }

    fun play() = connection.transportControls?.play()

    fun pause() = connection.transportControls?.pause()

    fun skipNext() = connection.transportControls?.skipToNext()

    fun skipPrevious() = connection.transportControls?.skipToPrevious()

    class Factory(private val connection: MusicServiceConnection) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = MediaViewModel(connection) as T
    }
}
