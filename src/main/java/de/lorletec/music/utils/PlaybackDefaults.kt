package de.lorletec.music.utils

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

/**
 * Default values for an empty media session
 */
val emptyPlaybackState: PlaybackStateCompat = PlaybackStateCompat.d_2()
        .h(PlaybackStateCompat.STATE_NONE, 0, 0f)
        .b()

/**
 * A single shared instance with an empty media id and zero duration.
 */
val emptyMetadata: MediaMetadataCompat = MediaMetadataCompat.b_2()
        .e(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
        .c(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
        .a()
