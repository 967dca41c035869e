/*
 * Turns requests from the shared MediaViewModel into fragment transactions and passes playback
 * controls through to it. In onCreate it observes four LiveData streams. Fragment requests are
 * committed into the container given by getContainerId. Media requests and current-media changes
 * both go through showMedia. Playlist selections reach the onPlaylistSelected hook. An intent with
 * "EXTRA_NOTIFICATION" metadata, at launch or through onNewIntent, asks for that album; if no
 * matching fragment or "MUSIC_ROOT" fragment exists yet, the id waits in pendingAlbum for the next
 * showMedia call.
 */
package de.lorletec.music.ui

import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import de.lorletec.music.utils.MusicClientFactory
import model.PlaylistItem
import viewmodel.MediaViewModel

abstract class BaseMediaActivity : AppCompatActivity() {

    /**
     * Album id deferred by handleIntent; the empty string means nothing is pending.
     */
    private var pendingAlbum = ""
    private val viewModel: MediaViewModel by viewModels {
        MusicClientFactory.createControllerFor(this)
    }

    /**
     * showMedia passes the negation of this as its flag, so the flag is true only when the id
     * differs from the current media.
     */
    private fun isCurrent(mediaId: String) = mediaId == viewModel.currentMedia.value

    /**
     * An existing fragment tagged with mediaId is reused before a new one is created, and any
     * pending album is requested only after mediaId.
     */
    private fun showMedia(mediaId: String) {
        //PlaylistList by mediaId (if found by id - send it to the viewModel)
        (findFragment(mediaId) ?: PlaylistsFragment.newInstance(mediaId))
            .let {
                viewModel.showMedia(it, !isCurrent(mediaId), mediaId)
            }

        if (pendingAlbum != "") {
            PlaylistsFragment.newInstance(pendingAlbum)
                .let {
                    viewModel.showMedia(it, !isCurrent(pendingAlbum), pendingAlbum)
                }
            // Cleared so the deferred album is requested once.
            pendingAlbum = ""
        }
    }

    private fun handleIntent(intent: Intent?) {
        //if the intent send the Album as param, change the fragment
        if (intent != null && intent.hasExtra("EXTRA_NOTIFICATION")) {
            val metadata = intent.getParcelableExtra<MediaMetadataCompat>("EXTRA_NOTIFICATION")
                ?: return
            // The same album value serves as the tag looked up below and as the media id of a new
            // fragment.
            val albumMediaId: String = metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
            val albumTitle: String = metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)

            val albumFragment = findFragment(albumTitle)
            if (albumFragment == null) {
                // A new album fragment is requested now, with the flag true, only when a
                // "MUSIC_ROOT" fragment exists; otherwise the id waits in pendingAlbum.
                if (findFragment("MUSIC_ROOT") != null) {
                    PlaylistsFragment.newInstance(albumMediaId)
                        .let {
                            viewModel.showMedia(it, true, albumMediaId)
                        }
                } else {
                    pendingAlbum = albumMediaId
                }
            } else {
                //found the fragment - just apply it
                viewModel.showMedia(albumFragment, false, albumMediaId)
            }
        }
    }

    /**
     * findFragmentByTag returns null when no fragment has the tag, and the nullable cast keeps
     * that null.
     */
    private fun findFragment(id: String?) =
        supportFragmentManager.findFragmentByTag(id) as PlaylistsFragment?

    protected open fun onPlay() = viewModel.play()

    protected open fun onPauseMedia() = viewModel.pause()

    protected open fun onSkipNext() = viewModel.skipNext()

    protected open fun onSkipPrevious() = viewModel.skipPrevious()

    protected open fun onPlaylistSelected(playlist: PlaylistItem?) {

    }

    /**
     * Subclasses return their container view id; replace uses this value, so the default 0 should
     * be overridden.
     */
    @IdRes
    protected open fun getContainerId() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Necessary to get the proper volume control for the music stream
        volumeControlStream = AudioManager.STREAM_MUSIC

        viewModel.fragmentRequests.observe(this) {
            // Nothing is committed when the event is null or take() yields null.
            it?.take()?.apply {
                supportFragmentManager.beginTransaction()
                    .replace(
                        getContainerId(),
                        fragment(), tag()
                    )
                    .apply {
                        // A back-stack entry is added only when the request asks for one.
                        if (addToBackStack()) addToBackStack(null)
                    }
                    .commit()
            }
        }

        viewModel.mediaRequests.observe(this) {
            it?.take()?.apply {
                showMedia(this)
            }
        }

        // Current-media changes also pass through showMedia, which flushes any pending album.
        viewModel.currentMedia.observe(this) {
            it?.apply {
                showMedia(this)
            }
        }

        viewModel.selectedPlaylists.observe(this) {
            onPlaylistSelected(it)
        }

        // Runs after every observer is registered.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

}
