/*
 * Hosts a video player with a thumbnail, buffering spinner, play and fullscreen buttons and an
 * optional PlayerControlView, all inside a rounded-corner content frame. The constructor reads
 * styled attributes, wires the click handlers and ends by creating a VideoPlayer whose Player is
 * bound to the video surface and to the inner PlayerEventListener. loadMedia fetches the thumbnail
 * with Glide when one is given and calls playUrl only once Glide reports it ready; with no
 * thumbnail it plays at once. Player events drive overlay visibility, the buffering spinner, the
 * content aspect ratio and TextureView rotation, and are forwarded to an optional
 * PlayerEventAdapter. Content taps fade the controls in, and a single shared hideRunnable, posted
 * with a delay, fades them out.
 */
package de.lorletec.ui.view.exo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaMetadata;

import de.lorletec.StyleableAttrs;
import de.lorletec.core.model.VideoSimple;
import de.mcshape.R;

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;


import com.google.android.exoplayer2.util.Util;

import app.image.SimpleRequestListener;

import com.google.android.exoplayer2.video.VideoSize;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import com.google.android.exoplayer2.source.TrackGroupArray;

import app.ui.EmptyUtils;
import app.ui.TintUtils;

import app.video2.VideoPlayer;

/**
 * customized exo player view
 */
public class ZivaPlayerView extends FrameLayout {
    /**
     * Stays null when the inflated layout has no controller placeholder, so every use checks for
     * null first.
     */
    @Nullable
    private PlayerControlView controller;
    private String thumbUrl;
    /**
     * -1 means no list item loaded yet; getNextPosition turns it into 0, so the first "next" is
     * the first item.
     */
    private int currentIndex = -1;
    /**
     * Kept here so initPlayer can apply it again to a player created after release().
     */
    private int repeatMode;
    /**
     * Passed to playUrl on each load and checked in onRenderedFirstFrame; the loadItem* methods
     * and setPlayWhenReady overwrite it, and the value stays for later loads.
     */
    private boolean playWhenReady = true;
    /**
     * Null in edit mode and after release(); most public methods return early in that case.
     */
    private VideoPlayer playbackManager;
    /**
     * Copy of the listener given to setOnClickListener; onContentClick calls it when a tap reveals
     * hidden controls.
     */
    private View.OnClickListener clickListener;
    /**
     * When false, the show and fade methods for the play button return at once, and taps on it do
     * nothing.
     */
    private boolean playButtonEnabled = true;
    private boolean fullscreenEnabled = true;
    private boolean controllerEnabled = true;
    /**
     * Cleared by hideBufferingIndicator; while false, updateBufferingVisibility leaves the spinner
     * alone.
     */
    private boolean bufferingEnabled = true;
    @Nullable
    private ArrayList<VideoSimple> videoList;
    @Nullable
    private ArrayList<String> urls;
    @Nullable
    private ArrayList<String> thumbUrls;

    private boolean preferExtensions;
    /**
     * Last unapplied rotation reported by the player; while it is non-zero, eventListener is
     * registered as a layout listener on a TextureView videoView.
     */
    private int rotation;

    private VideoPlayerController.PlayerEventAdapter controlListener;
    /**
     * URL of the current media; the Glide callback reads it and onPlayerError logs it.
     */
    public String url;

    private PlayerEventListener eventListener;

    private RoundedCornerAspectLayout contentFrame;
    private View shutterView;
    private View videoView;
    private ImageView thumbView;
    @Nullable
    private ProgressBar bufferingView;
    private ImageView playButton;
    private ImageView fullscreenButton;

    public ZivaPlayerView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A single instance, so removeCallbacks can cancel a pending hide before a new one is posted.
     */
    private Runnable hideRunnable = this::hideControlsImmediately;

    /**
     * In edit mode only a logo is shown, the fields stay null and no player is created. Otherwise
     * the PlayerView styleable supplies the resize mode (default 3) and the shutter color, and
     * corner radius and the extension preference come from attrIds200.
     */
    @SuppressLint({"ClickableViewAccessibility", "RestrictedApi"})
    public ZivaPlayerView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            contentFrame = null;
            shutterView = null;
            videoView = null;
            thumbView = null;
            bufferingView = null;
            playButton = null;
            eventListener = null;
            ImageView logo = new ImageView(context);
            // The Resources getDrawable/getColor overloads that take a theme need API 23; older
            // devices use the deprecated forms.
            if (Util.SDK_INT >= 23) {
                applyEditModeLogoApi23(getResources(), logo);
            } else {
                applyEditModeLogo(getResources(), logo);
            }
            addView(logo);
            return;
        }

        preferExtensions = true;
        float cornerRadius = 0;
        // resize mode "fill"
        int aspectRatio = 3;
        boolean shutterColorSet = false;
        int shutterColor = 0;

        if (attrs != null) {
            // Index 1 is the extension preference and index 0 the corner radius, read as a
            // dimension in pixels with 0 as default.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.attrIds200, 0, 0);
            try {
                preferExtensions = a.getBoolean(1, preferExtensions);
                cornerRadius = a.getDimension(0, 0);
            } finally {
                a.recycle();
            }
            a = context.getTheme().obtainStyledAttributes(attrs, com.google.android.exoplayer2.ui.R.styleable.PlayerView, 0, 0);
            try {
                // 23: shutter background color, 14: resize mode
                shutterColorSet = a.hasValue(23);
                shutterColor = a.getColor(23, 0);
                aspectRatio = a.getInt(14, aspectRatio);
            } finally {
                a.recycle();
            }
        }

        // Inflates with this view as root, so every child below is looked up inside this view.
        View view = LayoutInflater.from(context).inflate(R.layout.ziva_player_view, this);
        eventListener = new PlayerEventListener();
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        contentFrame = view.findViewById(R.id.exo_content_frame);
        shutterView = view.findViewById(R.id.exo_shutter);
        videoView = view.findViewById(R.id.exo_video);
        thumbView = view.findViewById(R.id.exo_thumb);
        bufferingView = view.findViewById(R.id.exo_buffering);
        playButton = view.findViewById(R.id.exo_play);
        fullscreenButton = view.findViewById(R.id.exo_fullscreen);

        View placeholder = findViewById(R.id.exo_controller_placeholder);

        // The controller is made in code, not inflated, and takes the placeholder's place and
        // layout params so the layout's constraints still apply to it.
        if (placeholder != null) {
            // Create the controller programmatically
            controller = new PlayerControlView(context, null, 0, attrs);
            controller.setId(R.id.exo_controller);
            controller.setLayoutParams(placeholder.getLayoutParams());

            // Replace placeholder with programmatic controller
            ViewGroup parent = (ViewGroup) placeholder.getParent();
            int index = parent.indexOfChild(placeholder);
            parent.removeView(placeholder);
            parent.addView(controller, index);

            //dynamic positioning of fullscreen button relative to the controller
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) fullscreenButton.getLayoutParams();
            layoutParams.bottomToTop = R.id.exo_controller;
            fullscreenButton.setLayoutParams(layoutParams);

            // Disable auto-hide behavior after creation
            controller.setShowTimeoutMs(0);
        } else {
            controller = null;
        }

        //listeners
        if (this.playButton != null) {
            this.playButton.setOnClickListener(v -> ZivaPlayerView.this.onPlayButtonClick(v));
        }
        if (this.contentFrame != null) {
            this.contentFrame.setOnClickListener(v -> ZivaPlayerView.this.onContentClick(v));
            // The thumbnail gets the same resize mode as the frame so it scales the way the video
            // frame will.
            applyCornersAndAspect(this.contentFrame, aspectRatio, cornerRadius);
            setThumbResizeMode(aspectRatio);
        }
        // fullscreenEnabled is still at its initial true here, so in practice only the null check
        // decides.
        if (fullscreenEnabled && this.fullscreenButton != null) {
            this.fullscreenButton.setOnClickListener(v -> ZivaPlayerView.this.onFullscreenClick(v));
        }

        if (shutterColorSet) {
            setShutterBackgroundColor(shutterColor);
        }

        // Runs last because createPlayer needs videoView for the surface and controller for
        // setPlayer.
        this.createPlayer(context, preferExtensions);
    }

    /**
     * Called when the first frame renders with playWhenReady set: it drops the shutter and
     * thumbnail and, if the controls are showing, hides them and tells the listener.
     */
    private void hideOverlays() {
        if (playButtonEnabled && playButton != null) {
            fadeOutPlayButton();
        }
        if (shutterView != null) {
            shutterView.setVisibility(View.INVISIBLE);
        }
        if (thumbView != null) {
            thumbView.setVisibility(View.INVISIBLE);
        }
        // A visible fullscreen button serves as the sign that the controls are currently shown,
        // the same test onContentClick uses.
        if (fullscreenEnabled && fullscreenButton.getVisibility() == View.VISIBLE) {
            if (controlListener != null) {
                controlListener.onControlsHideRequested();
            }
            fadeOutController(0);
            fadeOutFullscreenButton(0);
        }
    }


    /**
     * Only the latest request counts: a tap at 0 ms schedules 2500, a second tap at 1000 ms
     * cancels that and hides at 3500 ms.
     */
    private void scheduleHideControls(final long delayMillis) {
        removeCallbacks(this.hideRunnable);
        postDelayed(this.hideRunnable, delayMillis);
    }

    /**
     * The fade leaves the button at alpha 0; visibility turns INVISIBLE only in the end listener,
     * after the 300 ms animation.
     */
    private void fadeOutFullscreenButton(final long delayMillis) {
        if (!this.fullscreenEnabled) {
            return;
        }
        // Stops a running fade-in so two animations do not fight over alpha.
        this.fullscreenButton.animate().cancel();
        this.fullscreenButton.animate()
                .setStartDelay(delayMillis)
                .alpha(0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        fullscreenButton.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
    }

    /**
     * Same fade as the fullscreen button but without a delay; unlike hideOverlays, this method
     * does not check playButton for null.
     */
    private void fadeOutPlayButton() {
        if (!this.playButtonEnabled) {
            return;
        }
        this.playButton.animate().cancel();
        this.playButton.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        playButton.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
    }

    /**
     * Also the target of hideRunnable; the listener is told after the fades have started, not
     * after they end.
     */
    public void hideControlsImmediately() {
        // Hide all controls immediately
        this.fadeOutController(0);
        this.fadeOutPlayButton();
        this.fadeOutFullscreenButton(0);
        if (controlListener != null) {
            controlListener.onControlsHideRequested();
        }

    }

    /**
     * Re-enables and refreshes the buffering spinner, which undoes hideBufferingIndicator.
     */
    private void onPlayButtonClick(View v) {
        if (playbackManager != null && playButtonEnabled) {
            bufferingEnabled = true;
            updateBufferingVisibility();
            // From the paused state, it shows the pause icon, calls pausePlayerAndShowControls and
            // hides the controls after 1500 ms; otherwise it shows the play icon, calls
            // pausePlayer and cancels any pending hide so the controls stay up.
            if (playbackManager.isPaused()) {
                showPauseButton();
                this.pausePlayerAndShowControls();
                this.scheduleHideControls(1500);
            } else {
                showPlayButton();
                this.pausePlayer();
                removeCallbacks(hideRunnable);
            }
        }
    }

    private void onContentClick(View v) {

        // onPlayerClick fires on every tap, even when both the play and fullscreen buttons are
        // disabled.
        if (controlListener != null) {
            controlListener.onPlayerClick();
        }
        // Without a player, or with both the play and fullscreen buttons disabled, there are no
        // controls to toggle.
        if (playbackManager == null || !(playButtonEnabled || fullscreenEnabled)) {
            return;
        }

        if (controlListener != null) {
            controlListener.onShowControls();
        }

        // When controls are already up, a tap only stops their animations and, while playing,
        // restarts the 2500 ms hide timer; when they are hidden, it shows the right icon, the
        // controller and the fullscreen button.
        boolean isControlVisible = fullscreenButton.getVisibility() == View.VISIBLE;

        if (isControlVisible) {
            cancelAnimations();
            if (!playbackManager.isPaused()) {
                this.scheduleHideControls(2500);
            }
        } else {
            if (clickListener != null) {
                clickListener.onClick(v);
            }

            if (playbackManager.isPaused()) {
                showPlayButton();
            } else {
                showPauseButton();
                this.scheduleHideControls(2500);
            }
            showController();
            showFullscreenButton();
        }
    }

    private void onFullscreenClick(View v) {
        if (controlListener != null) {
            controlListener.onFullscreenToggle();
        }
    }

    /**
     * urls wins over videoList, and with both empty the current url and thumbUrl are reloaded.
     * next must lie within the chosen list or get throws.
     */
    private void loadItem(int next, final LoadCallback callback) {
        if (!EmptyUtils.isEmpty(urls)) {
            this.currentIndex = next;
            this.url = urls.get(next);
            if (!EmptyUtils.isEmpty(thumbUrls)) {
                this.thumbUrl = thumbUrls.get(next);
            }
        } else if (!EmptyUtils.isEmpty(videoList)) {
            this.currentIndex = next;
            VideoSimple vs = videoList.get(next);
            if (vs == null || EmptyUtils.isEmpty(vs.url)) {
                return;
            }
            this.url = vs.url;
            this.thumbUrl = vs.thumbUrl;
        } else if (EmptyUtils.isEmpty(url)) {
            return;
        }

        loadMedia(this.url, this.thumbUrl, callback);
    }

    private static void applyCornersAndAspect(RoundedCornerAspectLayout exo_content_frame, int ar, float radius) {
        exo_content_frame.setResizeModeAndCornerRadius(ar, radius);
    }

    /**
     * Starts at alpha 0 and VISIBLE, then fades in over 300 ms; at the end a timeout of 0 with
     * show() keeps the controller up until something hides it.
     */
    private void showController() {
        if (!controllerEnabled) {
            return;
        }
        if (controller == null) {
            return;
        }
        controller.animate().cancel();
        controller.setAlpha(0f);
        controller.setVisibility(View.VISIBLE);
        // The explicit start delay of 0 matters because the view's animator keeps any delay a
        // fade-out set earlier.
        controller.animate()
                .setStartDelay(0)
                .alpha(1f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        controller.setShowTimeoutMs(0);
                        controller.show();
                    }
                })
                .start();
    }

    /**
     * Shows the shutter and hides the thumbnail; used when Glide returns no bitmap.
     */
    private void showVideo() {
        if (shutterView != null) {
            shutterView.setVisibility(View.VISIBLE);
        }
        if (thumbView != null) {
            thumbView.setVisibility(View.INVISIBLE);
        }
    }

    private void showThumbnail() {
        if (shutterView != null) {
            shutterView.setVisibility(View.INVISIBLE);
        }
        if (thumbView != null) {
            thumbView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Visible only while getPlaybackState() is 2, otherwise GONE; bufferingView must be non-null
     * whenever the flag is on.
     */
    private void updateBufferingVisibility() {
        if (!this.bufferingEnabled) {
            return;
        }
        // playback state 2: buffering
        boolean isBuffering = playbackManager != null && playbackManager.getPlaybackState() == 2;
        bufferingView.setVisibility(isBuffering ? VISIBLE : GONE);
    }

    /**
     * Fill stretches the thumbnail to the frame (FIT_XY); any mode other than 0 or 3 keeps the
     * current scale type.
     */
    private void setThumbResizeMode(int ar) {
        // resize modes: 0 fit, 3 fill
        switch (ar) {
            case 0:
                thumbView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case 3:
                thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
        }
    }

    /**
     * Zero size or zero rotation resets to the identity transform, so a rotation reported before
     * layout is applied later by onLayoutChange.
     */
    private static void rotateTextureView(TextureView view, int rotation) {
        final float viewWidth = view.getWidth();
        final float viewHeight = view.getHeight();

        if (viewWidth == 0 || viewHeight == 0 || rotation == 0) {
            view.setTransform(null);
            return;
        }

        Matrix txform = new Matrix();
        final float px = viewWidth / 2;
        final float py = viewHeight / 2;

        // Rotate the view
        txform.postRotate(rotation, px, py);

        // Compute the bounding box after rotation
        RectF temp = new RectF(0, 0, viewWidth, viewHeight);
        RectF rotatedBB = new RectF();
        txform.mapRect(rotatedBB, temp);

        // Scale to fit the bounding box exactly
        float scaleX = viewWidth / rotatedBB.width();
        float scaleY = viewHeight / rotatedBB.height();
        txform.postScale(scaleX, scaleY, px, py);

        view.setTransform(txform);
    }

    /**
     * Only stops fades already running; a hide posted through hideRunnable stays pending.
     */
    private void cancelAnimations() {
        if (fullscreenEnabled) {
            fullscreenButton.animate().cancel();
        }
        if (controllerEnabled && controller != null) {
            controller.animate().cancel();
        }
        if (playButtonEnabled) {
            playButton.animate().cancel();
        }
    }

    /**
     * Also an OnLayoutChangeListener so it can be attached to a TextureView videoView and apply
     * the rotation again once the view has its size; most callbacks just delegate to the interface
     * defaults.
     */
    private final class PlayerEventListener implements Player.Listener, OnLayoutChangeListener {

        @Override
        public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
            Player.Listener.super.onTrackSelectionParametersChanged(parameters);
        }

        /**
         * The playWhenReady parameter hides the outer field here: the thumbnail is hidden once the
         * player is ready and is set to play.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (controlListener != null) {
                controlListener.onPlayerStateChanged(playWhenReady, playbackState);
            }

            updateBufferingVisibility();

            // playback state 3: ready
            if (playbackState == Player.STATE_READY) {
                if (playWhenReady && thumbView.getVisibility() == VISIBLE) {
                    thumbView.setVisibility(INVISIBLE);
                }
            }
        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            Player.Listener.super.onIsLoadingChanged(isLoading);
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
        }

        /**
         * Uses the outer playWhenReady field, so an item loaded without autoplay keeps its
         * thumbnail and play button after its first frame.
         */
        @Override
        public void onRenderedFirstFrame() {
            if (playWhenReady) {
                hideOverlays();
                if (controlListener != null) {
                    controlListener.onRenderedFirstFrame();
                }
            }
        }

        @Override
        public void onIsPlayingChanged(boolean playing) {
            Player.Listener.super.onIsPlayingChanged(playing);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Player.Listener.super.onPositionDiscontinuity(reason);
        }

        @Override
        public void onPlayerErrorChanged(PlaybackException error) {
            Player.Listener.super.onPlayerErrorChanged(error);
        }

        // ExoPlayer 2.19 reports seeks through onPositionDiscontinuity; kept for the older callback name.
        public void onSeekProcessed() {
            // nothing to do
        }

        /**
         * Errors are logged with the current url only when no listener takes them.
         */
        @Override
        public void onPlayerError(PlaybackException error) {
            if (controlListener != null) {
                controlListener.onPlayerError(error);
            } else {
                Logger.d(error, "onPlayerError url: %s", url);
            }
        }

        @Override
        public void onAudioAttributesChanged(com.google.android.exoplayer2.audio.AudioAttributes audioAttributes) {
            Player.Listener.super.onAudioAttributesChanged(audioAttributes);
        }

        @Override
        public void onMetadata(com.google.android.exoplayer2.metadata.Metadata metadata) {
            Player.Listener.super.onMetadata(metadata);
        }

        @Override
        public void onTracksChanged(com.google.android.exoplayer2.Tracks tracks) {
            Player.Listener.super.onTracksChanged(tracks);
        }

        @Override
        public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
            Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
        }

        @Override
        public void onVolumeChanged(float volume) {
            Player.Listener.super.onVolumeChanged(volume);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
            Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            Player.Listener.super.onPlaybackStateChanged(playbackState);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Player.Listener.super.onRepeatModeChanged(repeatMode);
        }

        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
            Player.Listener.super.onMediaItemTransition(mediaItem, reason);
        }

        @Override
        public void onAvailableCommandsChanged(Player.Commands availableCommands) {
            Player.Listener.super.onAvailableCommandsChanged(availableCommands);
        }

        @Override
        public void onDeviceVolumeChanged(int volume, boolean muted) {
            Player.Listener.super.onDeviceVolumeChanged(volume, muted);
        }

        /**
         * The ratio counts non-square pixels: 1920x1080 at pixel ratio 1 gives about 1.78; a zero
         * width or height gives 1.
         */
        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            if (controlListener != null) {
                controlListener.onVideoSizeChanged(videoSize);
            }
            int width = videoSize.width;
            int height = videoSize.height;
            int unappliedRotationDegrees = videoSize.unappliedRotationDegrees;
            float videoAspectRatio = (height == 0 || width == 0) ? 1 : (width * videoSize.pixelWidthHeightRatio) / height;
            // A 90 or 270 degree rotation swaps width and height, so 1.78 becomes 0.5625.
            if (videoView instanceof TextureView) {
                // Try to apply rotation transformation when our surface is a TextureView.
                if (unappliedRotationDegrees == 90 || unappliedRotationDegrees == 270) {
                    // We will apply a rotation 90/270 degree to the output texture of the TextureView.
                    // In this case, the output video's width and height will be swapped.
                    videoAspectRatio = 1 / videoAspectRatio;
                }
                // The old listener is removed before rotation is reassigned, so the listener is
                // never registered twice and is left off when the new rotation is 0.
                if (rotation != 0) {
                    videoView.removeOnLayoutChangeListener(this);
                }
                rotation = unappliedRotationDegrees;
                if (rotation != 0) {
                    // The texture view's dimensions might be changed after layout step.
                    // So add an OnLayoutChangeListener to apply rotation after layout step.
                    videoView.addOnLayoutChangeListener(this);
                }
                rotateTextureView((TextureView) videoView, rotation);
            }
            // Runs for any surface type; for a SurfaceView the ratio is applied without turning
            // it.
            setContentAspectRatio(videoAspectRatio, contentFrame);
        }

        @Override
        public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
            Player.Listener.super.onDeviceInfoChanged(deviceInfo);
        }

        @Override
        public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
            Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
        }

        @Override
        public void onCues(List list) {
            Player.Listener.super.onCues(list);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Player.Listener.super.onTimelineChanged(timeline, reason);
        }

        @Override
        public void onEvents(Player player, Player.Events events) {
            Player.Listener.super.onEvents(player, events);
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {
            if (controlListener != null) {
                controlListener.onSurfaceSizeChanged(width, height);
            }
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Player.Listener.super.onLoadingChanged(isLoading);
        }

        /**
         * The cast holds because this listener is only added when videoView is a TextureView; each
         * layout pass applies the stored rotation to the new size.
         */
        @Override
        public void onLayoutChange(
                View view,
                int left,
                int top,
                int right,
                int bottom,
                int oldLeft,
                int oldTop,
                int oldRight,
                int oldBottom) {
            rotateTextureView((TextureView) view, rotation);
        }
    }

    //helpers
    @TargetApi(23)
    private static void applyEditModeLogoApi23(Resources resources, ImageView exo_artwork) {
        exo_artwork.setImageDrawable(
                resources.getDrawable(
                        R.drawable.exo_edit_mode_logo, null));
        exo_artwork.setBackgroundColor(resources.getColor(R.color.exo_edit_mode_background_color, null));
    }

    private static void applyEditModeLogo(Resources resources, ImageView exo_artwork_view) {
        exo_artwork_view.setImageDrawable(resources.getDrawable(R.drawable.exo_edit_mode_logo));
        exo_artwork_view.setBackgroundColor(resources.getColor(R.color.exo_edit_mode_background_color));
    }

    //public methods
    public void disableFullscreen() {
        // Also stops showFullscreenButton, the fade-out and the hideOverlays branch from touching
        // the button; the click listener set in the constructor stays attached.
        this.fullscreenEnabled = false;
        fullscreenButton.setVisibility(GONE);
    }

    /**
     * Does not hide a button already on screen; it only turns the show, fade and click paths into
     * no-ops.
     */
    public void disablePlayButton() {
        playButtonEnabled = false;
    }

    /**
     * Fades alpha only and leaves the controller VISIBLE at alpha 0; showController later resets
     * alpha before fading it in.
     */
    public void fadeOutController(final long delayMillis) {
        if (!this.controllerEnabled) {
            return;
        }
        if (controller == null) {
            return;
        }
        controller.animate().cancel();
        controller.animate()
                .setStartDelay(delayMillis)
                .alpha(0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        controller.setShowTimeoutMs(0);
                    }
                })
                .start();
    }

    /**
     * Each call builds a new VideoPlayer, passing 1 as the third argument. Removing the listener
     * before adding it keeps it registered once, and clearing the surface first rebinds it to this
     * player.
     */
    public void createPlayer(Context context, boolean extensionPreference) {
        this.playbackManager = new VideoPlayer(context, extensionPreference, 1);
        if (playbackManager.player != null) {
            Player player = playbackManager.player;
            player.removeListener(eventListener);
            if (videoView instanceof TextureView) {
                player.clearVideoTextureView((TextureView) videoView);
                player.setVideoTextureView((TextureView) videoView);
            } else if (videoView instanceof SurfaceView) {
                player.clearVideoSurfaceView((SurfaceView) videoView);
                player.setVideoSurfaceView((SurfaceView) videoView);
            }
            player.addListener(eventListener);
        }
        // The controller is pointed at the new Player so its buttons drive the current instance.
        if (controller != null) {
            controller.setPlayer(playbackManager.player);
        }
        updateBufferingVisibility();
    }

    /**
     * True only when the player is ready, set to play and not suppressed; buffering or paused
     * counts as not playing.
     */
    public boolean isPlaying() {
        // state 3: ready, suppression reason 0: none
        return playbackManager != null && playbackManager.player != null &&
                playbackManager.player.getPlaybackState() == 3 &&
                playbackManager.player.getPlayWhenReady() &&
                playbackManager.player.getPlaybackSuppressionReason() == 0;
    }

    public boolean isPlayingAd() {
        return playbackManager != null && playbackManager.player != null && playbackManager.player.isPlayingAd();
    }

    /**
     * Sets the aspect ratio for the current content.
     *
     * @param contentAspectRatio The width to height ratio of the content displayed in the player view,
     *                           or 0 to disable adjusting the aspect ratio.
     */
    protected void setContentAspectRatio(float contentAspectRatio, RoundedCornerAspectLayout exo_content_frame) {
        if (exo_content_frame != null) {
            exo_content_frame.setAspectRatio(contentAspectRatio);
        }
    }

    /**
     * Calls stop() on the VideoPlayer; the listener hears onPaused only when the play button is
     * enabled.
     */
    public void pausePlayer() {
        if (playbackManager == null) {
            return;
        }
        playbackManager.stop();
        if (playButtonEnabled && controlListener != null) {
            controlListener.onPaused();
        }
    }

    public void loadUrl(String mediaUrl) {
        loadMedia(mediaUrl, null, null);
    }

    /**
     * With no player or an empty url it returns without calling the callback; every other path
     * calls onResult(false) before playUrl.
     */
    public void loadMedia(String mediaUrl, String thumbUrl, final LoadCallback callback) {
        if (playbackManager == null || EmptyUtils.isEmpty(mediaUrl)) {
            return;
        }
        this.url = mediaUrl;
        this.thumbUrl = thumbUrl;
        // With a thumbnail, playback waits for Glide's onResourceReady, which first checks again
        // that the player still exists, since release() may have run while the image loaded.
        if (!EmptyUtils.isEmpty(this.thumbUrl)) {
            Glide.with(getContext()).asBitmap()
                    .load(this.thumbUrl)
                    .listener(new SimpleRequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap b, Object o) {
                            if (playbackManager == null || EmptyUtils.isEmpty(url)) {
                                return false;
                            }
                            if (callback != null) {
                                callback.onResult(false);
                            }
                            if (b == null) {
                                showVideo();
                                playbackManager.playUrl(url, playWhenReady);
                                return super.onResourceReady(null, o);
                            }
                            showThumbnail();
                            int w = b.getWidth();
                            int h = b.getHeight();
                            // A 640x360 thumbnail sets a ratio of about 1.78 before any video
                            // frame arrives; onVideoSizeChanged replaces it later.
                            if (w > 0 && h > 0) {
                                setContentAspectRatio((float) w / h, contentFrame);
                            }
                            if (controlListener != null) {
                                controlListener.onSizeChanged(w, h);
                            }
                            playbackManager.playUrl(url, playWhenReady);
                            return super.onResourceReady(b, o);
                        }
                    })
                    .into(thumbView);
        } else {
            if (callback != null) {
                callback.onResult(false);
            }
            playbackManager.playUrl(this.url, this.playWhenReady);
        }
    }

    /**
     * Sets the field before loading, so this and every later load start paused until playWhenReady
     * changes again.
     */
    public void loadItemWithoutAutoPlay(int i, LoadCallback callback) {
        this.playWhenReady = false;
        loadItem(i, callback);
    }

    /**
     * Only asks the VideoPlayer to log the video size.
     */
    public void startPlayback() {
        if (playbackManager != null) {
            playbackManager.logVideoSize();
        }
    }

    /**
     * Nulling the field turns the other public methods into no-ops and lets initPlayer build a new
     * player.
     */
    public void release() {
        if (playbackManager != null) {
            playbackManager.release();
            this.playbackManager = null;
        }
    }

    /**
     * Calls restart() on the VideoPlayer.
     */
    public void stopPlayback() {
        if (playbackManager != null) {
            playbackManager.restart();
        }
    }

    /**
     * Calls pauseAndRestart() on the VideoPlayer.
     */
    public void resumePlayback() {
        if (playbackManager == null) {
            return;
        }
        playbackManager.pauseAndRestart();
    }

    /**
     * Calls resume() on the VideoPlayer and sends onResumed only when the play button is enabled.
     */
    public void pausePlayerAndShowControls() {
        if (playbackManager == null) {
            return;
        }
        playbackManager.resume();
        if (playButtonEnabled && controlListener != null) {
            controlListener.onResumed();
        }
    }

    /**
     * A change releases the current VideoPlayer and builds a new one with the new preference; the
     * same value leaves it alone.
     */
    public void setExtensionPreference(Context context, boolean extensionPreference) {
        if (preferExtensions == extensionPreference) {
            return;
        }
        if (playbackManager != null) {
            playbackManager.release();
        }
        preferExtensions = extensionPreference;

        createPlayer(context, extensionPreference);
    }

    /**
     * The cancel runs before visibility is forced back on, and setListener(null) drops the
     * fade-out listener still held by the view's animator, so this fade-in cannot end by hiding
     * the button.
     */
    public void showPauseButton() {
        if (!this.playButtonEnabled) {
            return;
        }
        playButton.setImageResource(R.drawable.exo_controls_pause);
        playButton.animate().cancel();
        playButton.setAlpha(0f);
        playButton.setVisibility(View.VISIBLE);
        playButton.animate()
                .setStartDelay(0)
                .alpha(1f)
                .setDuration(300)
                .setListener(null)
                .start();
    }

    /**
     * Same fade-in as showPauseButton, but with the play icon.
     */
    public void showPlayButton() {
        if (!this.playButtonEnabled) {
            return;
        }
        playButton.setImageResource(R.drawable.ic_play);
        playButton.animate().cancel();
        playButton.setAlpha(0f);
        playButton.setVisibility(View.VISIBLE);
        playButton.animate()
                .setStartDelay(0)
                .alpha(1f)
                .setDuration(300)
                .setListener(null)
                .start();
    }

    /**
     * Same cancel-then-show order and listener reset as the play button, so a pending fade-out
     * cannot hide it again.
     */
    public void showFullscreenButton() {
        if (!this.fullscreenEnabled) {
            return;
        }
        fullscreenButton.animate().cancel();
        fullscreenButton.setAlpha(0f);
        fullscreenButton.setVisibility(View.VISIBLE);
        fullscreenButton.animate()
                .setStartDelay(0)
                .alpha(1f)
                .setDuration(300)
                .setListener(null)
                .start();
    }

    /**
     * Wraps past the end: with 3 urls and currentIndex 2 it returns 0; with no lists it is always
     * 0.
     */
    public int getNextPosition() {
        int next;
        if (!EmptyUtils.isEmpty(urls)) {
            next = currentIndex + 1;
            if (next >= urls.size()) {
                next = 0;
            }
        } else if (!EmptyUtils.isEmpty(videoList)) {
            next = currentIndex + 1;
            if (next >= videoList.size()) {
                next = 0;
            }
        } else {
            next = 0;
        }
        return next;
    }

    /**
     * Sets the field before loading, so this and every later load start playing.
     */
    public void loadItemAutoPlay(int i, LoadCallback callback) {
        this.playWhenReady = true;
        loadItem(i, callback);
    }

    /**
     * Calls pause() on the VideoPlayer.
     */
    public void detachSurface() {
        if (playbackManager == null) {
            return;
        }
        playbackManager.pause();
    }

    public void setBufferingColor(int color) {
        if (bufferingView != null) {
            TintUtils.tintDrawable(bufferingView.getIndeterminateDrawable(), color);
        }
    }

    /**
     * Only ACTION_DOWN triggers the click, so the listener fires on touch-down; taps that the
     * content frame consumes never reach here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        return performClick();
    }

    public void setContentGravity(int gravity) {
        if (contentFrame == null) {
            return;
        }
        // Assumes FrameLayout params, which is what the nested LayoutParams name means here; the
        // gravity is changed in place and applied on the next layout pass.
        ViewGroup.LayoutParams layoutParams = contentFrame.getLayoutParams();
        ((LayoutParams) layoutParams).gravity = gravity;
    }

    public void setCorners(final int corners) {
        if (contentFrame == null) {
            return;
        }
        contentFrame.setCorners(corners);
    }

    public void setCurrentPosition(int i) {
        this.currentIndex = i;
    }

    /**
     * urls still wins in loadItem and getNextPosition whenever it is not empty.
     */
    public void setList(ArrayList<VideoSimple> list) {
        this.videoList = list;
    }

    public void setListener(VideoPlayerController.PlayerEventAdapter listener) {
        this.controlListener = listener;
    }

    /**
     * Set on the FrameLayout too, so performClick in onTouchEvent reaches it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        this.clickListener = l;
    }

    /**
     * Stored even without a player so the next load uses it.
     */
    public void setPlayWhenReady(boolean play) {
        this.playWhenReady = play;
        if (playbackManager == null) {
            return;
        }
        playbackManager.setPlayWhenReady(play);
    }

    /**
     * Stored for initPlayer; with a VideoPlayer present, its player must be non-null.
     */
    public void setRepeatMode(int mode) {
        this.repeatMode = mode;
        if (playbackManager != null) {
            playbackManager.player.setRepeatMode(mode);
        }
    }

    public void setShutterBackgroundColor(int color) {
        if (shutterView != null) {
            shutterView.setBackgroundColor(color);
        }
    }

    /**
     * Passed on to a SurfaceView child so its separate surface follows this view's visibility.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (videoView instanceof SurfaceView) {
            videoView.setVisibility(visibility);
        }
    }

    /**
     * Creates the player again after release(); a player that exists is kept.
     */
    public void initPlayer() {
        if (playbackManager == null) {
            createPlayer(getContext(), preferExtensions);
            // Applies the stored repeat mode again, since the new VideoPlayer starts with none of
            // the old settings.
            setRepeatMode(repeatMode);
        }
    }

    /**
     * Shows the play and fullscreen buttons, ready for the first tap.
     */
    public void initControls() {
        showPlayButton();
        showFullscreenButton();
    }

    /**
     * With focus the video's sound takes the audio focus (and pauses when another app takes it);
     * without, it plays alongside other audio such as a class's music. The volume keys control
     * the media volume.
     */
    public void enableAudioFocus(Activity activity, boolean enabled) {
        // Points the volume keys at the music stream either way; enabled goes to
        // setAudioAttributes as its audio-focus flag.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (playbackManager != null && playbackManager.player != null) {
            playbackManager.player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                    .build(), enabled);
        }
    }

    /** No seeking: the controller shows no time bar. */
    public void hideSeekBar() {
        if (controller == null) {
            return;
        }
        // Library ids for the time bar and position/duration text; any missing from the
        // controller's layout are skipped.
        for (int id : new int[]{com.google.android.exoplayer2.ui.R.id.exo_progress,
                com.google.android.exoplayer2.ui.R.id.exo_position, com.google.android.exoplayer2.ui.R.id.exo_duration}) {
            View v = controller.findViewById(id);
            if (v != null) {
                v.setVisibility(GONE);
            }
        }
    }

    /** No skipping: the controller shows no previous/next or rewind/fast-forward buttons. */
    public void hideSkipButtons() {
        if (controller == null) {
            return;
        }
        controller.setShowPreviousButton(false);
        controller.setShowNextButton(false);
        controller.setShowRewindButton(false);
        controller.setShowFastForwardButton(false);
    }

    /**
     * Shows the buffering indicator (again after hideBufferingIndicator).
     */
    public void showLoading() {
        // Forces the spinner visible whatever the player state; the next updateBufferingVisibility
        // may hide it again if not buffering.
        bufferingEnabled = true;
        if (bufferingView != null) {
            bufferingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every call in this view passes false.
     */
    public interface LoadCallback {
        void onResult(boolean success);
    }

    /**
     * Hides the spinner and sets the flag off, so player events leave it hidden until showLoading
     * or a play-button tap.
     */
    public void hideBufferingIndicator() {
        if (bufferingView != null) {
            bufferingView.setVisibility(View.GONE);
        }
        bufferingEnabled = false;
    }

    /**
     * Hides the controller and makes showController and fadeOutController no-ops from then on.
     */
    public void disableController() {
        if (controller != null) {
            controller.hide();
        }
        controllerEnabled = false;
    }
}
