package de.lorletec.music.data

import android.content.Context
import android.support.v4.media.MediaMetadataCompat

/**
 * Keeps lists of [MediaMetadataCompat] by media id.
 * The root id holds the items of the [MusicApiSource] passed in.
 */
class MusicTree(private val context: Context, musicSource: MusicApiSource) {

    /** media id -> items stored under it */
    private val tree = linkedMapOf<String, List<MediaMetadataCompat>>()

    init {
        // The root keeps a copy of the items taken here, so loading the source again later does
        // not change what the root returns.
        tree["MUSIC_ROOT"] = musicSource.items
    }

    /**
     * Returns the items stored under [mediaId], or null if there are none.
     */
    fun getChildren(mediaId: String): List<MediaMetadataCompat>? {
        return tree[mediaId]
    }

    /**
     * Stores the items of [mediaSource] under [playlistId] and each item
     * under its own media id, then returns the items.
     */
    fun putPlaylist(playlistId: String, mediaSource: MusicApiSource): List<MediaMetadataCompat> {
        val mediaItems = mediaSource.items.apply {
            tree[playlistId] = this
            forEach {
                // Each item is stored again under its own media id; a later item with the same id
                // replaces an earlier one.
                tree[it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)] = listOf(it)
            }
        }
        return mediaItems
    }
}
