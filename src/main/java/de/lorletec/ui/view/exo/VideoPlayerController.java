/*
 * Ties a VideoPlayer wrapper to a PlayerView and a set of overlay views, keeps the playback
 * position across player releases and activity recreation, and fades the controls in and out.
 * Lifecycle methods create the player in onStart or onResume and release it in onStop or onPause,
 * depending on Util.SDK_INT. Each release first copies play-when-ready, item index and position
 * into fields, and initializePlayer later seeks back to them. bindViews and setMediaUrl must run
 * before the player is built, because initializePlayer hands the player to playerView and plays
 * uri. Player events reach an inner listener that forwards them to an optional PlayerEventAdapter
 * and schedules the controls to hide on the main-thread handler.
 */
package de.lorletec.ui.view.exo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TimeBar;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.video.VideoSize;

import app.video2.VideoPlayer;

import app.ui.ViewUtils;

import com.google.android.exoplayer2.audio.AudioAttributes;

/**
 * Controller using our own VideoPlayer.
 * It keeps/restores state, controls the views and can be controlled with the methods.
 */
public class VideoPlayerController {

    /**
     * Static, so all controllers share it. removeCallbacksAndMessages(null) in showControls and
     * onReleaseCleanup clears every pending runnable on it, not just this instance's.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds before the controls fade out automatically.
     */
    private static final int DEFAULT_HIDE_DELAY = 1500;

    private Activity activity;

    /**
     * Playback snapshot. windowIndex equal to C.INDEX_UNSET means there is no start position, so
     * initializePlayer starts at item 0, position 0.
     */
    private boolean playWhenReady;
    private int windowIndex;
    private long positionMs;

    private Uri uri;
    private String mediaUrl;

    /**
     * Set only when a system UI listener was passed; gates the calls that show and hide the system
     * UI.
     */
    private boolean hasUiListener;
    public VideoPlayer player;
    private PlayerEventAdapter eventListener;
    /**
     * True only on a fresh start with no bundle. The first system UI visibility callback resets it
     * to false.
     */
    private boolean controlsShown;
    private boolean audioFocusDisabled;
    /**
     * Applied to the player through setRepeatMode, both at creation and on each setScalingMode
     * call.
     */
    private int scalingMode = 0;

    private PlayerView playerView;
    private ImageView artworkView;
    private ImageView shutterView;
    private FrameLayout controlsFrame;
    private SeekBar seekBar;
    private DefaultTimeBar timeBar;
    private LinearLayout controlsBar;

    public VideoPlayerController(Activity activity,
                                 boolean audioFocusDisabled,
                                 Bundle bundle,
                                 View.OnSystemUiVisibilityChangeListener uiVisibilityListener) {
        initFields(activity, audioFocusDisabled, bundle);
        if (uiVisibilityListener != null) {
            hasUiListener = true;
            setSystemUiListener(activity, uiVisibilityListener);
        }
    }

    private void initFields(Activity activity, boolean audioFocusDisabled, Bundle bundle) {
        this.activity = activity;
        this.audioFocusDisabled = audioFocusDisabled;
        if (bundle != null) {
            // Missing keys read as false, 0 and 0, so a bundle without them gives window 0 rather
            // than C.INDEX_UNSET.
            this.playWhenReady = bundle.getBoolean("auto_play");
            this.windowIndex = bundle.getInt("window");
            this.positionMs = bundle.getLong("position");
        } else {
            // Fresh start: controls begin shown and playback starts automatically from the default
            // position.
            this.controlsShown = true;
            clearState();
        }
    }

    private void clearState() {
        playWhenReady = true;
        windowIndex = C.INDEX_UNSET;
        positionMs = C.TIME_UNSET;
    }

    private void initializePlayer() {
        if (player == null) {
            player = new VideoPlayer(activity, !audioFocusDisabled);
            PlayerEventListener playerEventListener = new PlayerEventListener();
            player.player.addListener(playerEventListener);
            // These settings apply only when the player is created. A player that already exists
            // is reused and only seeks and plays again below.
            player.setPlayWhenReady(playWhenReady);
            player.player.setRepeatMode(scalingMode);
            playerView.setPlayer(player.player);
        }
        boolean haveStartPosition = windowIndex != C.INDEX_UNSET;
        if (haveStartPosition) {
            player.player.seekTo(windowIndex, positionMs);
        } else {
            player.player.seekTo(0, 0);
        }
        // The third argument is true exactly when no saved start position exists.
        player.playUriWithType(uri, mediaUrl, !haveStartPosition);
    }

    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        // This is true only when a player exists, its state equals STATE_READY, and getPlayWhenReady()
        // returns true.
        return player.getPlaybackState() == Player.STATE_READY && player.player.getPlayWhenReady();
    }

    /**
     * Afterwards activity is null, so this controller must not be used again. playerView must have
     * been bound, or these calls fail.
     */
    public void detach() {
        releasePlayer();
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
        playerView.getOverlayFrameLayout().removeAllViews();
        activity = null;
    }

    public void stopPlayback() {
        releasePlayer();
        // Clearing after the release, which saves state, discards that saved position, so the next
        // initializePlayer starts from 0 with auto-play on.
        clearState();
    }

    public void onPause() {
        saveState();
        // When Util.a is 23 or less, the player is released here and rebuilt in onResume. Above
        // that, onStop and onStart handle it.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    private void saveState() {
        if (player != null) {
            playWhenReady = player.player.getPlayWhenReady();
            windowIndex = player.player.getCurrentMediaItemIndex();
            // Negative positions are clamped to 0. State is saved only when a player exists, so
            // values restored from a bundle survive until one is created.
            positionMs = Math.max(0, player.player.getCurrentPosition());
        }
    }

    private void releasePlayer() {
        saveState();
        // saveState runs first, before the player is released and nulled, so the position is read
        // while the player still exists.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void onResume() {
        // On newer SDKs onStart normally creates the player already, so this only covers the case
        // where none exists. On 23 or less it runs every time, re-seeking an existing player.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer();
        }
    }

    public void saveInstanceState(Bundle outState) {
        saveState();
        // Same keys that initFields reads back.
        outState.putBoolean("auto_play", this.playWhenReady);
        outState.putInt("window", this.windowIndex);
        outState.putLong("position", this.positionMs);

    }

    public void onStart() {
        if (Util.SDK_INT > 23) {
            this.initializePlayer();
        }
    }

    public void onStop() {
        if (Util.SDK_INT > 23) {
            this.releasePlayer();
        }
    }

    public void pausePlayback() {
        // Only changes play-when-ready when it differs, so no redundant calls reach the wrapper.
        if (player != null && player.player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
        }
    }

    public void resumePlayback() {
        if (player != null && !player.player.getPlayWhenReady()) {
            player.setPlayWhenReady(true);
        }
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
        // The URI is parsed immediately. A live player receives the new source through saveSource
        // but is not reseeked here.
        uri = Uri.parse(mediaUrl);
        if (player != null) {
            player.saveSource(uri, this.mediaUrl);
        }
    }

    public void bindViews(PlayerView playerView,
                          ImageView artworkView,
                          ImageView transparentOverlayView,
                          FrameLayout controlsOverlay,
                          SeekBar seekBar,
                          LinearLayout controlsBar,
                          DefaultTimeBar timeBar) {
        this.playerView = playerView;
        playerView.hideController();
        this.artworkView = artworkView;
        shutterView = transparentOverlayView;
        controlsFrame = controlsOverlay;
        this.seekBar = seekBar;
        this.controlsBar = controlsBar;
        this.timeBar = timeBar;
        playerView.requestFocus();
        attachListeners();
        // A restored paused session with a saved position shows the controls immediately instead
        // of waiting for playback events.
        if (!playWhenReady && windowIndex != C.INDEX_UNSET) {
            showControls();
        }
    }

    public void setEventListener(PlayerEventAdapter eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Hides the shutter, controls bar and controls frame together; posted by scheduleControlsHide.
     */
    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            fadeOutShutter();
            fadeOutControlsBar(0);
            fadeOutControlsFrame();
        }
    };
    /**
     * Hides only the controls frame; posted by showControlsTemporarily.
     */
    private Runnable hideOverlayTask = new Runnable() {
        @Override
        public void run() {
            fadeOutControlsFrame();
        }
    };

    public class PlayerEventListener implements Player.Listener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (eventListener != null) {
                // The adapter is notified before the local UI reacts.
                eventListener.onPlayerStateChanged(playWhenReady, playbackState);
            }

            if (playbackState == Player.STATE_READY) {
                // hide artwork when something begins to play
                if (artworkView != null && artworkView.getVisibility() == View.VISIBLE) {
                    // Artwork is hidden the first time the player reaches READY and stays gone
                    // afterwards.
                    artworkView.setVisibility(View.GONE);
                }
                if (playWhenReady) {
                    // Auto-hide is scheduled only while playing, so a paused but ready player
                    // keeps its controls.
                    scheduleControlsHide();
                }
            } else if (playbackState == Player.STATE_ENDED) {
                showControls();
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            if (eventListener != null) {
                eventListener.onRenderedFirstFrame();
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // With an adapter set, error handling is fully delegated; the recovery below runs only
            // without one.
            if (eventListener != null) {
                eventListener.onPlayerError(error);
            } else {
                timber.log.Timber.e(error, "onPlayerError url: %s", uri.toString());
                if(error instanceof ExoPlaybackException && isBehindLiveWindow((ExoPlaybackException) error)) {
                    // Clearing the state unsets windowIndex, so the re-initialised player seeks to
                    // 0 and playUriWithType receives true.
                    clearState();
                    initializePlayer();
                } else {
                    // The position is kept and the controls shown so playback can be resumed from
                    // the same spot.
                    saveState();
                    showControls();
                }
            }
        }

        @Override
        public void onPositionDiscontinuity(int playbackState) {
            // Ignored while there is no player or no current media item.
            if (player == null || player.player.getCurrentMediaItem() == null) {
                return;
            }
            VideoPlayerController.this.saveState();
        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {
            if (eventListener != null) {
                eventListener.onSurfaceSizeChanged(width, height);
            }
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {

        }
    }

    public void setScalingMode(int scalingMode) {
        this.scalingMode = scalingMode;
        if (player != null) {
            player.player.setRepeatMode(scalingMode);
        }
    }

    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void attachListeners() {
        // tap during playback: toggle play/pause
        FrameLayout overlay = playerView.getOverlayFrameLayout();
        if (overlay != null) {
            // A tap anywhere on the overlay goes through togglePlayback.
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePlayback();
                }
            });
        }

        if (timeBar != null) {
            timeBar.addListener(new TimeBar.OnScrubListener() {
                @Override
                public void onScrubMove(TimeBar timeBar, long position) {

                }

                @Override
                public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {

                }

                @Override
                public void onScrubStart(TimeBar timeBar, long position) {
                    // Starting a scrub brings back both the bar and the frame.
                    showControlsBar();
                    showControlsFrame();
                }
            });
        }

        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress is divided by 100, so a progress of 50 sets volume 0.5.
                    setVolume(progress / 100f);
                    if (isPlaying()) {
                        // During playback each change restarts the 1500 ms timer, so the frame
                        // stays visible while the user drags.
                        showControlsTemporarily();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }

    private void setSystemUiListener(Activity activity, final View.OnSystemUiVisibilityChangeListener listener) {
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // hide the controls bar while the system UI is in low profile mode
                if ((visibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
                    if (controlsShown) {
                        fadeOutControlsBar(DEFAULT_HIDE_DELAY);
                    } else {
                        fadeOutControlsBar(0);
                    }
                } else {
                    showControlsBar();
                }
                if (listener != null) {
                    listener.onSystemUiVisibilityChange(visibility);
                }
                // Reset after every callback, so only the first one uses the delay.
                controlsShown = false;
            }
        });
    }

    private void fadeOutShutter() {
        if (shutterView == null) return;
        // Cancelling first stops an earlier fade-in or fade-out from competing with this one.
        shutterView.animate().cancel();
        shutterView.animate().alpha(0).setDuration(500)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The view stays laid out but cannot be seen once the fade ends.
                    shutterView.setVisibility(View.INVISIBLE);
                }
            }).start();
    }

    private void fadeOutControlsBar(int delay) {
        if (controlsBar == null) return;
        controlsBar.animate().cancel();
        // The start delay stays on the view's animator, which is why showControlsBar resets it to
        // 0.
        controlsBar.animate().alpha(0).setDuration(500).setStartDelay(delay).start();
    }

    private void fadeOutControlsFrame() {
        if (controlsFrame == null) return;
        controlsFrame.animate().cancel();
        controlsFrame.animate().alpha(0).setDuration(500).start();
    }

    private void showControlsBar() {
        if (controlsBar == null) return;
        controlsBar.animate().cancel();
        controlsBar.animate().alpha(1f).setDuration(500).setStartDelay(0).start();
    }

    private void showControlsFrame() {
        if (controlsFrame == null) return;
        controlsFrame.animate().cancel();
        controlsFrame.animate().alpha(1f).setDuration(500).start();
    }

    private void showControlsTemporarily() {
        // Removing the pending task first means each call restarts the countdown rather than
        // adding a second hide.
        mainHandler.removeCallbacks(hideOverlayTask);
        showControlsFrame();
        mainHandler.postDelayed(hideOverlayTask, DEFAULT_HIDE_DELAY);
    }

    private void togglePlayback() {
        // Playing: pause and show the controls. Ended: pauseAndRestart on the wrapper. Otherwise:
        // resume. The last two also fade the overlays out.
        if (isPlaying()) {
            pausePlayback();
            showControls();
        } else {
            if (player != null && player.getPlaybackState() == Player.STATE_ENDED) {
                pausePlayer();
            } else {
                resumePlayback();
            }
            onReleaseCleanup();
        }
    }

    private void pausePlayer() {
        if (player != null) {
            player.pauseAndRestart();
        }
    }

    public void showControls() {
        // Cancels both pending hide tasks, so the controls stay up until something schedules a
        // hide again.
        mainHandler.removeCallbacksAndMessages(null);
        if (shutterView != null) {
            if (hasUiListener) {
                ViewUtils.showSystemUi(activity);
            }
            shutterView.animate().cancel();
            // Starting from alpha 0 makes the fade-in run from fully transparent even if a
            // fade-out was halfway through.
            shutterView.setAlpha(0f);
            shutterView.setVisibility(View.VISIBLE);
            shutterView.animate().alpha(1).setDuration(500)
                .setListener(null).start();
        }
        showControlsBar();
        showControlsFrame();
    }

    private void onReleaseCleanup() {
        if (shutterView != null && hasUiListener) {
            ViewUtils.hideSystemUi(activity);
        }
        // Pending hide tasks are dropped, and the shutter and frame fade out right away; the
        // controls bar is left as it is.
        mainHandler.removeCallbacksAndMessages(null);
        fadeOutShutter();
        fadeOutControlsFrame();

    }

    private void scheduleControlsHide() {
        // Reposting replaces any pending hide, so the 1500 ms count starts again from the latest
        // READY event.
        mainHandler.removeCallbacks(hideControlsTask);
        mainHandler.postDelayed(hideControlsTask, DEFAULT_HIDE_DELAY);
    }

    /**
     * Only source errors qualify. It walks the cause chain of the source exception and returns
     * true at the first BehindLiveWindowException found at any depth.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Base listener for callers of setEventListener. Most hooks are empty and the Player.Listener
     * overrides defer to the interface defaults, so subclasses override only what they need.
     */
    public static class PlayerEventAdapter implements Player.Listener {


        public void onSeekStarted() {}

        public void onSeekProcessed() {}

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            throw null;
        }

        @Override
        public void onPositionDiscontinuity(int playbackState) {
            Player.Listener.super.onPositionDiscontinuity(playbackState);
        }

        @Override
        public void onAudioAttributesChanged(AudioAttributes attributes) {
            Player.Listener.super.onAudioAttributesChanged(attributes);
        }

        public void onTimelineChanged() {}

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            Player.Listener.super.onVideoSizeChanged(videoSize);
        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {

        }

        @Override
        public void onRepeatModeChanged(int reason) {
            Player.Listener.super.onRepeatModeChanged(reason);
        }

        @Override
        public void onRenderedFirstFrame() {

        }

        public void onPlaybackEnded() {}

        public void onBufferingStarted() {}

        public void onBufferingEnded() {}

        @Override
        public void onPlayerError(PlaybackException error) {

        }

        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
            Player.Listener.super.onMediaItemTransition(mediaItem, reason);
        }

        @Override
        public void onPlayerErrorChanged(PlaybackException error) {
            Player.Listener.super.onPlayerErrorChanged(error);
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            Player.Listener.super.onPlaybackStateChanged(state);
        }

        public void onDimensionsChanged(int width, int height) {}

        /** The preview image is shown, at its size, before the video starts. */
        public void onSizeChanged(int width, int height) {}

        public void onPrepared() {}

        /** A tap on the video. */
        public void onPlayerClick() {}

        /** A tap that shows or hides the controls. */
        public void onShowControls() {}

        public void onControlsHideRequested() {}

        public void onFullscreenToggle() {}

        public void onPaused() {}

        public void onResumed() {}
    }

}
