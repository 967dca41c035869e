/*
 * Extends VideoPlayer to play video for stream list items one at a time on a surface, starting
 * muted. bindItem is the entry point. It records the item's views, resolves the URL, resets
 * firstFrameRendered and starts playback. If the item has no video URL, the URL is instead built
 * from the livestream source and the session access token. For an item that is not visible,
 * bindItem stops playback and fades in the pause icon. The thumbnail and overlay are hidden only
 * after a first frame has rendered and the player is ready with playWhenReady set.
 * onRenderedFirstFrame checks this when the frame arrives, and the anonymous listener's
 * onPlayerStateChanged checks it on later state changes; the two share firstFrameRendered.
 */
package app.video2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Player.Listener;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaMetadata;

import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.core.model.courses.Livestream;
import de.lorletec.ui.comments.StreamAdapter;
import de.lorletec.ui.home.model.StreamItem;
import de.mcshape.R;

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

import app.session.UserSession;

import com.google.android.exoplayer2.source.TrackGroupArray;

import com.google.android.exoplayer2.audio.AudioAttributes;

import app.feed2.WebUrls;

import app.ui.ViewAnimations;
import app.ui.ViewUtils;

public class StreamVideoPlayer extends VideoPlayer implements Listener {
    /**
     * Set when the first frame renders and cleared in bindItem before each new play. It stops the
     * state listener from hiding the thumbnail before the new item has shown any video.
     */
    private boolean firstFrameRendered;
    private ImageView thumbnailView;
    private SurfaceView surfaceView;
    private ImageView overlayView;
    public Drawable pauseIcon;
    public Drawable playIcon;
    /**
     * Tracks the volume: true only after toggleSound raises the volume to 1. The constructor, mute
     * and the muting branch of toggleSound set it to false.
     */
    public boolean soundOn;
    /**
     * The session access token, read once at construction and used in livestream URLs.
     */
    private String sourceKey;
    private int imageWidth;
    private int imageHeight;
    private boolean isLivestream;

    /**
     * Calls the parent with decoder extensions on and audio focus strategy 2, so VideoPlayer
     * creates an AudioFocusManager for this player. session must be non-null.
     */
    public StreamVideoPlayer(Context context, UserSession session) {
        super(context, true, 2);
        sourceKey = session.getAppPreferences().getAccessToken();
        // Both this instance and the anonymous Listener below are passed to player.L. Only the
        // anonymous one holds the thumbnail-hiding logic in its L override; this class's L just
        // delegates.
        player.addListener(this);
        // In this anonymous Listener, an empty body replaces the interface default with no action; the
        // other methods delegate to it.
        player.addListener(new Listener() {
            @Override
            public void onShuffleModeEnabledChanged(boolean loading) {
                Listener.super.onShuffleModeEnabledChanged(loading);
            }

            @Override
            public void onVideoSizeChanged(VideoSize c0_2Var) {
                Listener.super.onVideoSizeChanged(c0_2Var);
            }

            @Override
            public void onCues(List list) {
                Listener.super.onCues(list);
            }

            @Override
            public void onAudioAttributesChanged(AudioAttributes g_2Var) {
                Listener.super.onAudioAttributesChanged(g_2Var);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {

            }

            // ExoPlayer 2.19 reports the tracks as Tracks; the older form stays as a plain method.
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {
                Listener.super.onSurfaceSizeChanged(width, height);
            }

            @Override
            public void onVolumeChanged(float volume) {
                Listener.super.onVolumeChanged(volume);
            }

            @Override
            public void onDeviceVolumeChanged(int reason, boolean playWhenReady) {
                Listener.super.onDeviceVolumeChanged(reason, playWhenReady);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Listener.super.onIsPlayingChanged(isPlaying);
            }

            @Override
            public void onAvailableCommandsChanged(Player.Commands availableCommands) {
                Listener.super.onAvailableCommandsChanged(availableCommands);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
                Listener.super.onMediaMetadataChanged(mediaMetadata);
            }

            @Override
            public void onPlaybackStateChanged(int audioSessionId) {
                Listener.super.onPlaybackStateChanged(audioSessionId);
            }

            @Override
            public void onRenderedFirstFrame() {
                Listener.super.onRenderedFirstFrame();
            }

            @Override
            public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
            }

            @Override
            public void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
                Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPositionDiscontinuity(int playbackState) {

            }

            @Override
            public void onPlayerError(PlaybackException error) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onLoadingChanged(boolean shuffleModeEnabled) {

            }

            // ExoPlayer 2.19 reports seeks through onPositionDiscontinuity.
            public void onSeekProcessed() {

            }

            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                Listener.super.onMediaItemTransition(mediaItem, reason);
            }

            @Override
            public void onPlayerErrorChanged(PlaybackException error) {
                Listener.super.onPlayerErrorChanged(error);
            }

            @Override
            public void onDeviceInfoChanged(DeviceInfo maxSeekToPreviousPosition) {
                Listener.super.onDeviceInfoChanged(maxSeekToPreviousPosition);
            }

            @Override
            public void onMetadata(com.google.android.exoplayer2.metadata.Metadata metadata) {
                Listener.super.onMetadata(metadata);
            }

            // Covers the case where the first frame arrived before the player was ready or before
            // playWhenReady was set; onRenderedFirstFrame covers the opposite order. overlayView
            // is null after release, and also after bindItem with a holder that cannot play and a
            // non-visible item. In both cases nothing is hidden.
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // once the first frame is shown and playback is ready, hide the thumbnail and overlay
                if (firstFrameRendered && playWhenReady && playbackState == Player.STATE_READY && overlayView != null) {
                    // player here is the outer field, which release sets to null.
                    if (player != null) {
                        ViewAnimations.fadeOutImage(thumbnailView, playIcon);
                        overlayView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onEvents(Player player, Player.Events events) {
                Listener.super.onEvents(player, events);
            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int seekForwardIncrement) {

            }
        });
        // Each stream starts muted, and soundOn is set to match.
        setVolume(0);
        soundOn = false;

        // Loaded once. pauseIcon goes on thumbnails that are shown or faded in, and playIcon is
        // handed to fadeOutImage when the thumbnail fades out.
        pauseIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_pause_circle);
        playIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_play_circle);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Listener.super.onEvents(player, events);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {

    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {

    }

    /**
     * The flag is set only while views are bound and the player exists. If the player is not yet
     * ready or not set to play, hiding waits for the anonymous listener's onPlayerStateChanged.
     */
    @Override
    public void onRenderedFirstFrame() {
        if (overlayView != null && player!=null) {
            firstFrameRendered = true;
            if (player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY) {
                ViewAnimations.fadeOutImage(thumbnailView, playIcon);
                overlayView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * super.release stops and releases the ExoPlayer and sets player to null. Removing the
     * animation listener before cancelling keeps the pending fade's callbacks from running on the
     * view being dropped.
     */
    @Override
    public void release() {
        super.release();
        surfaceView = null;
        if (thumbnailView != null) {
            thumbnailView.animate().setListener(null).cancel();
            thumbnailView = null;
        }
        overlayView = null;
    }

    @Override
    public void onDeviceVolumeChanged(int reason, boolean playWhenReady) {
        Listener.super.onDeviceVolumeChanged(reason, playWhenReady);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPositionDiscontinuity(int playbackState) {
        Listener.super.onPositionDiscontinuity(playbackState);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes deviceInfo) {
        Listener.super.onAudioAttributesChanged(deviceInfo);
    }

    @Override
    public void onPlaybackStateChanged(int audioSessionId) {
        Listener.super.onPlaybackStateChanged(audioSessionId);
    }

    /**
     * Returns false after release instead of failing.
     */
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Only a volume of exactly 0 counts as muted. For example, a volume of 0.5 toggles to 0 and
     * soundOn becomes false.
     */
    public void toggleSound() {
        if (player == null) {
            return;
        }
        if (player.getVolume() == 0f) {
            setVolume(1f);
            soundOn = true;
        } else {
            setVolume(0f);
            soundOn = false;
        }
    }

    public void mute() {
        if (player == null) {
            return;
        }
        setVolume(0f);
        soundOn = false;
    }

    /**
     * Returns at once after release. A holder that cannot play gets its play icon hidden and the
     * stored views cleared. The visible path then skips resetting old views, and a non-visible
     * item leaves them null.
     */
    public void bindItem(boolean userVisible,
                         @NonNull ImageView thumbnailView,
                         @NonNull ImageView overlayView,
                         @NonNull SurfaceView surfaceView,
                         @NonNull StreamItem streamItem,
                         @Nullable StreamAdapter.VideoItemHolder holder) {
        if (player == null) return;
        if (holder != null && !holder.canPlayVideo()) {
            holder.hidePlayIcon();
            this.overlayView = null;
            this.thumbnailView = null;
        }

        // Broken video: pauses, hides this item's surface, shows its overlay and stores its URL
        // and views without starting playback.
        if (streamItem.isVideoBroken) {
            pause();
            ViewUtils.setInvisible(surfaceView);
            overlayView.setVisibility(View.VISIBLE);
            url = streamItem.getVideoUrl();
            this.thumbnailView = thumbnailView;
            this.overlayView = overlayView;
            this.surfaceView = surfaceView;
            return;
        }

        imageWidth = streamItem.getImageWidth();
        imageHeight = streamItem.getImageHeight();

        // Not visible: stop only clears playWhenReady. The pause icon fades in on the passed
        // thumbnail, and the stored views are not replaced.
        if (!userVisible) {
            stop();
            ViewAnimations.fadeInImage(thumbnailView, pauseIcon);
        } else {
            // Resets the previously bound item's views before switching: the overlay is shown
            // again, and the thumbnail stops animating and becomes fully opaque with the pause
            // icon.
            if (this.overlayView != null) {
                this.overlayView.setVisibility(View.VISIBLE);
            }
            if (this.thumbnailView != null) {
                this.thumbnailView.animate().setListener(null).cancel();
                this.thumbnailView.setImageDrawable(pauseIcon);
                this.thumbnailView.setAlpha(1f);
                this.thumbnailView.setVisibility(View.VISIBLE);
            }

            // Stops playback only if a surface was bound before, so the first bind does not stop.
            if (this.surfaceView != null) {
                stop();
            }
            isLivestream = streamItem.isSourceLivestream;
            // The livestream URL is used only for a livestream source with no video URL and a
            // target whose source_object is set. The casts require mTarget to be a BaseModel and
            // source_object a Livestream.
            boolean useLivestreamUrl = isLivestream && streamItem.getVideoUrl()==null && streamItem.mTarget != null && ((BaseModel) streamItem.mTarget).source_object != null;
            String videoUrl = useLivestreamUrl ? getLivestreamUrl(((Livestream) ((BaseModel) streamItem.mTarget).source_object)) : streamItem.getVideoUrl();
            url = videoUrl;

            this.thumbnailView = thumbnailView;
            this.overlayView = overlayView;
            this.surfaceView = surfaceView;
            // The surface is attached before play, so video renders on this item's surface.
            // firstFrameRendered is reset so the fade waits for this item's own first frame.
            player.setVideoSurfaceView(surfaceView);
            firstFrameRendered = false;
            // play ignores an empty URL, yet the surface is still made visible.
            play(videoUrl);
            surfaceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int seekForwardIncrement) {
        Listener.super.onPlaybackSuppressionReasonChanged(seekForwardIncrement);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onCues(List cues) {
        Listener.super.onCues(cues);
    }

    @Override
    public void onMetadata(com.google.android.exoplayer2.metadata.Metadata metadata) {
        Listener.super.onMetadata(metadata);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean loading) {
        Listener.super.onShuffleModeEnabledChanged(loading);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    /**
     * Built from the livestream's refId and project plus the access token read at construction.
     */
    private String getLivestreamUrl(Livestream l) {
        return WebUrls.rtmpUrl(l.refId, l.project, sourceKey);
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Listener.super.onPlayerError(error);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Listener.super.onVolumeChanged(volume);
    }

    // ExoPlayer 2.19 reports seeks through onPositionDiscontinuity.
    public void onSeekProcessed() {
        // nothing to do
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo fixedSeekIncrementMs) {
        Listener.super.onDeviceInfoChanged(fixedSeekIncrementMs);
    }

    @Override
    public void onLoadingChanged(boolean shuffleModeEnabled) {
        Listener.super.onLoadingChanged(shuffleModeEnabled);
    }

    @Override
    public void onTracksChanged(com.google.android.exoplayer2.Tracks tracks) {
        Listener.super.onTracksChanged(tracks);
    }
}
