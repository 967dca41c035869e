/*
 * Shared constants for a session with nothing loaded: state STATE_NONE at position 0 and speed 0.
 */
package de.lorletec.music.utils

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

/**
 * Default values for an empty media session
 */
val emptyPlaybackState: PlaybackStateCompat = PlaybackStateCompat.Builder()
        .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
        .build()

/**
 * Metadata with an empty media id and zero duration.
 */
val emptyMetadata: MediaMetadataCompat = MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
        .build()
