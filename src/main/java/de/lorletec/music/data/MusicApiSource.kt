package de.lorletec.music.data

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import api.client.MusicPlaylistApi
import de.mcshape.R
import app.di.AndroidInjectionHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.ViewUtils

/**
 * Loads playlists or the songs of a playlist from the music API
 * and keeps them as a list of [MediaMetadataCompat].
 */
class MusicApiSource(context: Context) : Iterable<MediaMetadataCompat> {

    @Suppress("unused")
    @Inject
    lateinit var api: MusicPlaylistApi

    private var metadataList = emptyList<MediaMetadataCompat>()

    /**
     * The state is one top-level value shared by every instance, so creating a source resets it
     * for all of them.
     */
    init {
        setState(STATE_NON_INITIALIZED)
        AndroidInjectionHelper.inject(this, context)
    }

    private var iconSize = ViewUtils.getDimension(context.resources, R.dimen.music_thumb_size)

    private var songsTitle = context.getString(R.string.songs)

    /** A copy of the loaded items */
    val items: List<MediaMetadataCompat>
        get() = metadataList.toMutableList()

    /**
     * Loads the playlists; on failure the items are emptied and the state becomes [STATE_ERROR].
     */
    suspend fun loadPlaylists() {
        loadPlaylistsNet().also {
            if (it != null) {
                metadataList = it
                setState(STATE_INITIALIZED)
            } else {
                metadataList = emptyList()
                setState(STATE_ERROR)
            }
        }
    }

    private suspend fun loadPlaylistsNet() = withContext(Dispatchers.IO) {
        try {
            // A null response or any thrown error gives null, which loadPlaylists turns into
            // STATE_ERROR.
            api.getPlaylists(0, 0).response ?: return@withContext null
        } catch (e: Throwable) {
            return@withContext null
        }.mapNotNull {
            // Null entries and entries without an id are dropped, so an empty list still counts as
            // success.
            it?.takeIf { it._id != null }?.let { pl ->
                val builder = MediaMetadataCompat.Builder()
                playlistMetadata(builder, pl, iconSize, songsTitle).build()
            }
        }.toCollection(arrayListOf())
    }

    /**
     * Loads the songs of [playlistId]; on failure the items are emptied and the state becomes [STATE_ERROR].
     */
    suspend fun loadSongs(playlistId: String) {
        // Resetting first makes whenReady calls made during the load get queued instead of seeing
        // the previous result.
        setState(STATE_NON_INITIALIZED)
        loadSongsNet(playlistId).also {
            if (it != null) {
                metadataList = it
                setState(STATE_INITIALIZED)
            } else {
                metadataList = emptyList()
                setState(STATE_ERROR)
            }
        }
    }

    private suspend fun loadSongsNet(playlistId: String) = withContext(Dispatchers.IO) {
        try {
            // A null response or a null music list also gives null; an empty music list gives
            // success with no items.
            api.getPlaylistDetails(playlistId).response
        } catch (e: Throwable) {
            return@withContext null
        }?.music?.mapIndexedNotNull { index, song ->
            song?.takeIf { it._id != null }?.let {
                // The index counts skipped entries too, so track numbers can have gaps: [a, null,
                // c] gives tracks 0 and 2.
                songMetadata(MediaMetadataCompat.Builder(), it, playlistId, index, iconSize).build()
            }
        }?.toCollection(ArrayList())
    }

    /**
     * Resets the state and removes all pending actions.
     */
    fun clearPending() {
        setState(STATE_NON_INITIALIZED)
        // setState never removes actions, so this is the only place queued actions are dropped.
        pendingActions.clear()
    }

    /**
     * Runs [performAction] with whether loading succeeded, or queues it while nothing is loaded yet.
     *
     * @return false if the action was queued, else true
     */
    fun whenReady(performAction: (Boolean) -> Unit) = when (getState()) {
        STATE_NON_INITIALIZED -> {
            pendingActions.add(performAction)
            false
        }
        STATE_ERROR -> {
            performAction(false)
            true
        }
        else -> {
            performAction(true)
            true
        }
    }

    /**
     * The list is replaced on each load, never changed in place, so an open iterator keeps walking
     * the old items.
     */
    override fun iterator() = metadataList.iterator()
}
