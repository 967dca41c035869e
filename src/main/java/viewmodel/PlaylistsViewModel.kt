/*
 * Lists the items the music service holds under mediaId as PlaylistItems and keeps their playing
 * marks current. The constructor subscribes to mediaId and registers one observer on both the
 * session's playback state and its now-playing metadata. Each loaded child list is stored, and
 * every change of either source rebuilds the whole list from it through update. onCleared undoes
 * all three registrations.
 */
package viewmodel

import android.support.v4.media.MediaBrowserCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.lorletec.music.utils.MusicServiceConnection
import model.PlaylistItem

/**
 * The items the music service lists under one media id (the playlists, or the songs of one),
 * marked while they play; loadError is true when the service couldn't load them.
 */
class PlaylistsViewModel(private val mediaId: String, private val connection: MusicServiceConnection) : ViewModel() {

    /**
     * Last child list from the service; empty until the first load, so an update that runs before
     * then posts an empty list.
     */
    private var children: List<MediaBrowserCompat.MediaItem> = emptyList()

    private val _playlists = MutableLiveData<List<PlaylistItem>>()
    val playlists: LiveData<List<PlaylistItem>> = _playlists

    private val _loadError = MutableLiveData<Boolean>()
    val loadError: LiveData<Boolean> = _loadError

    private val subscription = object : MediaBrowserCompat.SubscriptionCallback() {
        override fun onChildrenLoaded(parentId: String, items: MutableList<MediaBrowserCompat.MediaItem>) {
            children = items
            _loadError.postValue(false)
            update()
        }

        override fun onError(parentId: String) {
            // An error leaves children and the posted list as they were.
            _loadError.postValue(true)
        }
    }

    /** the playing marks follow the session */
    private val sessionObserver = Observer<Any?> { update() }

    init {
        connection.subscribe(mediaId, subscription)
        // observeForever ties the observer to no lifecycle, so it stays until onCleared removes
        // it; if a source already holds a value, LiveData calls the observer at once.
        connection.playbackState.observeForever(sessionObserver)
        connection.nowPlaying.observeForever(sessionObserver)
    }

    private fun update() {
        val nowPlaying = connection.nowPlaying.value
        val state = connection.playbackState.value
        // postValue hands the list to the main thread; posts made before it runs collapse into the
        // last one.
        _playlists.postValue(children.map { PlaylistItem.fromMediaItem(it, nowPlaying, state) })
    }

    override fun onCleared() {
        connection.playbackState.removeObserver(sessionObserver)
        connection.nowPlaying.removeObserver(sessionObserver)
        connection.unsubscribe(mediaId, subscription)
    }

    class Factory(private val mediaId: String, private val connection: MusicServiceConnection) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PlaylistsViewModel(mediaId, connection) as T
    }
}
