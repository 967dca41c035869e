package model;

import android.net.Uri;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import de.mcshape.R;

/**
 * One entry of the music screens: a playlist or a song of the music service, as a row of the
 * playlists list or as the song the playback bar shows, with whether it plays now.
 */
public class PlaylistItem {

    private final String mediaId;
    private final CharSequence title;
    private final CharSequence subtitle;
    private final CharSequence description;
    private final Uri artUri;
    private final boolean browsable;
    private final boolean playing;
    private final boolean hasNext;
    private final boolean hasPrevious;

    public PlaylistItem(String mediaId, CharSequence title, CharSequence subtitle, CharSequence description, Uri artUri,
                        boolean browsable, boolean playing, boolean hasNext, boolean hasPrevious) {
        this.mediaId = mediaId;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.artUri = artUri;
        this.browsable = browsable;
        this.playing = playing;
        this.hasNext = hasNext;
        this.hasPrevious = hasPrevious;
    }

    /**
     * A row of the list the service gives for a media id; playing when it is the song playing now,
     * or the playlist that song belongs to.
     */
    public static PlaylistItem fromMediaItem(MediaBrowserCompat.MediaItem item, MediaMetadataCompat nowPlaying, PlaybackStateCompat state) {
        MediaDescriptionCompat d = item.getDescription();
        boolean playing = false;
        if (nowPlaying != null && state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            String id = item.getMediaId();
            playing = id != null && (id.equals(nowPlaying.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
                    || item.isBrowsable() && id.equals(nowPlaying.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)));
        }
        return new PlaylistItem(item.getMediaId(), d.getTitle(), d.getSubtitle(), d.getDescription(), d.getIconUri(),
                item.isBrowsable(), playing, false, false);
    }

    /**
     * The song the session holds now, for the playback bar; null while there is none.
     */
    public static PlaylistItem fromNowPlaying(MediaMetadataCompat metadata, PlaybackStateCompat state) {
        String id = metadata == null ? null : metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        if (id == null || id.isEmpty() || state == null) {
            return null;
        }
        MediaDescriptionCompat d = metadata.getDescription();
        long actions = state.getActions();
        int s = state.getState();
        boolean playing = s == PlaybackStateCompat.STATE_PLAYING || s == PlaybackStateCompat.STATE_BUFFERING;
        return new PlaylistItem(id, d.getTitle(), d.getSubtitle(), d.getDescription(), d.getIconUri(), false, playing,
                (actions & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0,
                (actions & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0);
    }

    public String getMediaId() {
        return mediaId;
    }

    /**
     * A playlist opens its songs; a song plays.
     */
    public boolean isBrowsable() {
        return browsable;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean hasNext() {
        return hasNext;
    }

    public boolean hasPrevious() {
        return hasPrevious;
    }

    public CharSequence title() {
        return title;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence subtitle() {
        return subtitle;
    }

    /**
     * The description as text: "null" when there is none (a playlist has no description).
     */
    public String description() {
        return String.valueOf(description);
    }

    public CharSequence getDescription() {
        return description;
    }

    public Uri thumbnail() {
        return artUri;
    }

    public String getArtUrl() {
        return artUri == null ? null : artUri.toString();
    }

    /**
     * The icon a row shows while it doesn't play: a playlist's or a song's.
     */
    public int playIconRes() {
        return browsable ? R.drawable.ic_music_playlist : R.drawable.ic_play;
    }
}
