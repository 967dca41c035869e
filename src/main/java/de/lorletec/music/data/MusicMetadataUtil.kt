package de.lorletec.music.data

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import de.lorletec.api.modelnoproguard.music.Playlist
import de.lorletec.api.modelnoproguard.music.Song

/** Nothing loaded yet; actions passed to whenReady are queued */
const val STATE_NON_INITIALIZED = 1

/** Loading succeeded */
const val STATE_INITIALIZED = 2

/** Loading failed */
const val STATE_ERROR = 3

/**
 * Top-level, so one state covers every MusicApiSource instance.
 */
private var currentState = STATE_NON_INITIALIZED

/**
 * Callbacks added by [MusicApiSource.whenReady], called with whether loading succeeded.
 */
val pendingActions: MutableList<(Boolean) -> Unit> = mutableListOf()

/**
 * Fills [builder] with the metadata of a browsable [playlist].
 *
 * @return the populated [builder]
 */
fun playlistMetadata(builder: MediaMetadataCompat.Builder, playlist: Playlist, iconSize: Int, songsTitle: String): MediaMetadataCompat.Builder {
    val iconUrl = playlist.getThumb(iconSize)
    builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, playlist._id)
    // This key holds 1 for playlists and 2 for songs in songMetadata.
    builder.putLong("com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS", 1)
    // The album holds the playlist id, matching the album that songMetadata gives each song of
    // that playlist.
    builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, playlist._id)
    builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, playlist.title)
    builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, iconUrl)
    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, playlist.title)
    // For example, a music_cnt of 12 with songsTitle "Songs" gives "12 Songs".
    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "${playlist.music_cnt} $songsTitle")
    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, iconUrl)
    builder.putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, MediaDescriptionCompat.STATUS_NOT_DOWNLOADED)
    return builder
}

/**
 * Fills [builder] with the metadata of a playable [song] at [position] in [playlistId].
 *
 * @return the populated [builder]
 */
fun songMetadata(builder: MediaMetadataCompat.Builder, song: Song, playlistId: String, position: Int, iconSize: Int): MediaMetadataCompat.Builder {
    val iconUrl = song.getThumb(iconSize)
    builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, song._id)
    builder.putLong("com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS", 2)
    builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, playlistId)
    builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.artist)
    builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.title)
    builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, song.url)
    builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, iconUrl)
    // Zero-based: the first song of the playlist gets track number 0.
    builder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, position.toLong())
    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, song.title)
    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, song.artist)
    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, song.getDuration())
    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, iconUrl)
    builder.putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, MediaDescriptionCompat.STATUS_NOT_DOWNLOADED)
    return builder
}

/**
 * Sets the state. On [STATE_INITIALIZED] or [STATE_ERROR] every pending action
 * is called with whether loading succeeded; the actions stay in [pendingActions].
 */
fun setState(newState: Int) {
    // STATE_NON_INITIALIZED only sets the value and calls no action.
    when (newState) {
        STATE_INITIALIZED, STATE_ERROR -> {
            // Setting the state and calling the actions happen under the list's lock, so the state
            // each action sees is the one being set.
            synchronized(pendingActions) {
                currentState = newState
                pendingActions.run {
                    // Actions run on the calling thread and stay in the list, so every later
                    // success or error calls them again until clearPending.
                    forEach { it(currentState == STATE_INITIALIZED) }
                }
            }
        }
        else -> currentState = newState
    }
}

/**
 * Read without the lock, so a caller may briefly see the previous state.
 */
fun getState(): Int = currentState
