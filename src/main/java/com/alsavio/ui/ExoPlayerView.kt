/*
 * Hosts video playback in a FrameLayout that stacks a SurfaceView for frames, an ImageView
 * thumbnail above it and an optional PlayerControlView on top, all created in init and wired to a
 * VideoPlayer whose Player.Listener callbacks come back here. Playback-state, first-frame and
 * play-when-ready callbacks decide when the thumbnail is hidden and when the controller is shown
 * with or without a timeout. Sizes from the caller, the thumbnail and the video feed aspectRatio,
 * which onMeasure and calculateSize turn into layoutWidth and layoutHeight for the surface and
 * thumbnail according to resizeMode. An optional corner radius becomes a clip path that is rebuilt
 * on size change and applied in draw. Touch, trackball and key input all end in
 * updateControllerVisibility.
 */
package com.alsavio.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.google.android.exoplayer2.Player

import com.google.android.exoplayer2.video.VideoSize

import util.ThumbLoader
import util.hideView
import util.isViewVisible
import util.showView

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.abs

import media.PlayerColors
import media.PlayerDrawables
import media.PlayerStyleable
import media.VideoPlayer

import debug.PlayerLogs

class ExoPlayerView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr), Player.Listener, View.OnClickListener {

    /**
     * Constructor used for XML inflation; it delegates to the primary one with defStyleAttr 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Forwards the key to the controller first. A missing controller counts as not handled, so
     * dispatchKeyEvent falls through to the normal view dispatch.
     */
    private fun onControllerKeyEvent(event: KeyEvent): Boolean {
        val caption = controller?.onKeyDown(event)
        return caption ?: false
    }

    /**
     * Sets showTimeoutMs to 0 when caption is true and to controllerTimeoutMs otherwise, then
     * shows the controller. updateControllerVisibility passes shouldShowController() as caption.
     */
    private fun applyControllerTimeout(caption: Boolean) {
        controller?.showTimeoutMs = if (caption) 0 else controllerTimeoutMs
        controller?.show()
    }

    /**
     * A timeout of 0 hides the controller instead of showing it; any other value goes to
     * show(timeout).
     */
    fun showControllerWithTimeout(timeout: Long) {
        if (timeout == 0L) {
            controller?.hide()
        } else {
            controller?.show(timeout)
        }
    }

    /**
     * Used by setupPlayer when no player is created; passes -1 to the controller's show.
     */
    private fun showControllerIndefinitely() {
        controller?.show(-1L)
    }

    fun hideController() {
        controller?.hide()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Keeps the SurfaceView at the same visibility as this view.
        surfaceView?.visibility = visibility
    }

    /**
     * Does nothing while playWhenReady is already true. Otherwise it sets the flag, releases any
     * current player and builds a new VideoPlayer through setupPlayer with showAuto true, which
     * ends in setPlayer.
     */
    fun recreatePlayer() {
        if (playWhenReady) return

        playWhenReady = true
        if (player != null) release()

        setupPlayer(context, playWhenReady)
    }

    /**
     * Removes this view as listener, releases the player and drops the reference. Unlike destroy,
     * it leaves the controller and the listener list as they are.
     */
    fun release() {
        player?.removeListener(this)
        player?.release()
        player = null
    }

    /**
     * Besides dropping the player, this releases the controller's player and empties listeners.
     * After this, thumbnail size reports from loadThumb reach no one until addListener is called
     * again.
     */
    fun destroy() {
        player?.removeListener(this)
        player?.destroy()
        player = null
        controller?.releasePlayer()
        listeners?.clear()
    }

    fun pause() {
        player?.pause()
    }

    fun resume() {
        player?.resume()
    }

    fun stopPlayer() {
        player?.stop()
    }

    /**
     * Calls stop() with both flags false, then resetState. Clearing firstFrameRendered keeps the
     * thumbnail visible until a new first frame is rendered.
     */
    fun stopPlayback() {
        stop()
        resetState()
    }

    fun stop(play: Boolean = false, withSound: Boolean = false) {
        player?.startPlayback(play, withSound)
    }

    fun play(url: String?) {
        mDebugUrl = PlayerLogs.shortUrl(url)
        if (DEBUG) Log.d(TAG, "play: $mDebugUrl $this")
        // Cleared before the new url starts, so maybeHideThumb waits for a frame of this media
        // instead of reusing the flag from the previous one.
        firstFrameRendered = false
        player?.play(url)
    }

    fun playWithThumb(url: String, thumbUrl: String?, vw: Int, vh: Int, thumbWebLoader: ThumbLoader?) {
        // Same as playWithAutoStart with autoStart true, which also makes autoPrepare true.
        playWithAutoStart(url, thumbUrl, vw, vh, thumbWebLoader, true)
    }

    fun playWithAutoStart(
        url: String,
        thumbUrl: String?,
        vw: Int,
        vh: Int,
        thumbWebLoader: ThumbLoader?,
        autoStart: Boolean,
    ) {
        // autoStart is passed for both autoStart and autoPrepare.
        playInternal(url, thumbUrl, vw, vh, thumbWebLoader, autoStart, autoStart)
    }

    fun playInternal(
        url: String,
        thumbUrl: String?,
        vw: Int,
        vh: Int,
        thumbWebLoader: ThumbLoader?,
        autoStart: Boolean,
        autoPrepare: Boolean
    ) {
        mDebugUrl = PlayerLogs.shortUrl(url)
        if (DEBUG) Log.d(TAG, "play: $mDebugUrl autostart $autoStart autoPrepare $autoPrepare")
        // The media url is set before loadThumb, which then decides, possibly only after the
        // thumbnail arrives, whether to reset or pre-execute the player.
        player?.setMediaUrl(url)
        loadThumb(thumbUrl, vw, vh, thumbWebLoader, autoStart, autoPrepare)
    }

    fun setResizeMode(resizeMode: Int) {
        // Layout is requested only when the mode actually changes, since onMeasure and
        // calculateSize branch on resizeMode.
        if (this.resizeMode == resizeMode) return
        this.resizeMode = resizeMode
        requestLayout()
    }

    fun setCorners(corners: Float) {
        cornerRadius = corners
        // Calling onSizeChanged with the current size rebuilds the clip path for the new radius.
        // With a radius of 0 the old path stays, but draw checks cornerRadius first and skips
        // clipping.
        onSizeChanged(width, height, width, height)
        invalidate()
    }

    fun setPlayInLoop(play: Boolean) {
        player?.setPlayInLoop(play)
    }

    fun setFullscreenState(isFullscreen: Boolean) {
        controller?.setFullscreenState(isFullscreen)
    }

    fun setProgressOffset(offset: Int) {
        controller?.setProgressOffset(offset)
    }

    fun setPlayer(player: VideoPlayer?) {
        // Returning early on the same instance keeps this view from being registered as listener
        // twice.
        if (this.player == player) return
        this.player = player
        this.player?.addListener(this)
        this.player?.setSurfaceView(surfaceView)
        val exoPlayer = this.player?.exoPlayer
        // toggleController, onTrackballEvent and shouldShowController all read this cached Player.
        this.exoPlayer = exoPlayer
        this.controller?.setPlayer(exoPlayer)
        updateControllerVisibility(true)
    }

    fun setRepeatMode(repeatMode: Int) {
        player?.repeatMode = repeatMode
    }

    fun setPlayWhenReadyState(playWhenReady: Boolean) {
        // Stores the flag here for recreatePlayer and setupPlayer, and pushes it to both the
        // player and the controller's button visibility.
        this.playWhenReady = playWhenReady
        player?.playWhenReady = playWhenReady
        controller?.setPlayWhenReadyButtonVisible(playWhenReady)
    }

    val isPlaying: Boolean
        get() = player?.isPlaying ?: true

    /**
     * False when no player is attached.
     */
    fun isPlayerPrepared() = player?.isPlayerPrepared() ?: false

    fun hideThumb() {
        // Logs only when the thumbnail is not already INVISIBLE, so repeated calls from
        // maybeHideThumb stay quiet.
        if (DEBUG && thumbView?.let { it.visibility != INVISIBLE } == true) Log.d(TAG, "hideThumb: $mDebugUrl $this")
        thumbView?.let { it.hideView() }
    }

    fun showThumb() {
        if (DEBUG && !thumbView.isViewVisible()) Log.d(TAG, "showThumb: $mDebugUrl $this")
        thumbView?.let { it.showView() }
    }

    /**
     * Registered on the SurfaceView in init.
     */
    override fun onClick(v: View) {
        toggleController()
    }

    /**
     * Returns true only when the controller was hidden and is not click-pass-through. Hiding a
     * visible controller returns false, so performClick still runs the default click handling.
     * Without a controller or exoPlayer, nothing changes.
     */
    private fun toggleController(): Boolean {
        if (controller == null || exoPlayer == null) return false
        return if (controller!!.isVisible) {
            if (hideOnTouch) {
                controller?.hide()
            }
            false
        } else {
            val handled = controller?.isClickPassThrough() == false
            updateControllerVisibility(true)
            handled
        }
    }

    override fun performClick(): Boolean {
        // A handled toggle consumes the click; otherwise super runs the regular click listener and
        // accessibility event.
        return if (toggleController()) {
            true
        } else super.performClick()
    }

    override fun onTrackballEvent(ev: MotionEvent): Boolean {
        // When both a controller and an exoPlayer exist, any trackball event shows the controller
        // and is consumed.
        if (controller == null || exoPlayer == null) return false

        updateControllerVisibility(true)
        return true
    }

    override fun dispatchKeyEvent(ev: KeyEvent): Boolean {
        val isEnded = exoPlayer?.isPlayingAd() ?: false
        // When exoPlayer.isPlayingAd() is true, keys go straight to normal dispatch and the controller is
        // not touched.
        if (exoPlayer != null && isEnded) return super.dispatchKeyEvent(ev)

        // While the controller is hidden, a directional key only reveals it and is consumed,
        // without reaching the controller or child views.
        if (isControllerKeyCode(ev.keyCode) && controller?.isVisible == false) {
            updateControllerVisibility(true)
            return true
        }
        // Otherwise the controller gets the key before normal dispatch. If either handles it, the
        // controller is shown again with its timeout applied.
        if (onControllerKeyEvent(ev) || super.dispatchKeyEvent(ev)) {
            updateControllerVisibility(true)
            return true
        }
        // An unhandled directional key still shows the controller, but the event is reported as
        // not handled.
        if (isControllerKeyCode(ev.keyCode) && controller != null) updateControllerVisibility(true)
        return false
    }

    @SuppressLint("InlinedApi")
    private fun isControllerKeyCode(keyCode: Int): Boolean {
        // Covers the eight D-pad directions plus center. The diagonal codes are newer constants,
        // which the InlinedApi suppression covers.
        return keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_UP_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_DOWN_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
    }

    private fun updateControllerVisibility(force: Boolean = false) {
        val controller = controller ?: return
        // A visible controller with a non-positive showTimeoutMs is shown again on every call, so
        // it keeps staying up.
        val controllerHiddenOnTouch = controller.isVisible && controller.showTimeoutMs <= 0
        val shouldShowIndefinitely = shouldShowController()
        // Example: while playing with the controller visible on a 5000 ms timeout, a state
        // callback changes nothing, so the controller hides on schedule.
        if (force || controllerHiddenOnTouch || shouldShowIndefinitely) {
            applyControllerTimeout(shouldShowIndefinitely)
        }
    }

    private fun shouldShowController(): Boolean {
        // Without an exoPlayer the answer is true.
        val exoPlayer = exoPlayer ?: return true
        val state = exoPlayer.getPlaybackState()
        // Also needs controllerAutoShow and a non-empty timeline, plus a state of 1
        // (Player.STATE_IDLE) or 4 (Player.STATE_ENDED), or play-when-ready off. For example, a
        // ready but paused player (state 3, playWhenReady false) keeps the controller up.
        return controllerAutoShow && !exoPlayer.getCurrentTimeline().isEmpty() && (state == 1 || state == 4 || !exoPlayer.getPlayWhenReady())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var matchParentMeasure = false
        if (resizeMode == 1) {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)

        } else if (resizeMode == 4 && View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY && View.MeasureSpec.getMode(
                widthMeasureSpec
            ) == View.MeasureSpec.EXACTLY
        ) {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
            // With both dimensions exact in mode 4, matchParentMeasure makes the thumbnail fill
            // the view while the surface may overflow it.
            matchParentMeasure = true
        } else {
            // widthMode holds the size part of the width spec. When the height is unconstrained or
            // no layoutHeight exists yet, calculateSize derives layoutHeight from it with no
            // height cap.
            val widthMode = View.MeasureSpec.getSize(widthMeasureSpec)
            if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED || layoutHeight == 0) calculateSize(
                widthMode, 0
            )

            // Mode 2 makes the view's own height follow the video. For example, width 1080 with
            // aspectRatio 1.7778 gives 607. Otherwise a layoutHeight left from an earlier pass is
            // reused.
            if (resizeMode == 2) {
                val height = View.MeasureSpec.makeMeasureSpec(layoutHeight, View.MeasureSpec.EXACTLY)
                setMeasuredDimension(widthMeasureSpec, height)
            } else setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
        }
        // Recomputed from the final measured size so the children match what was just set.
        calculateSize(measuredWidth, measuredHeight)
        measureChildren(matchParentMeasure)
    }

    private fun calculateSize(widthMode: Int, heightMode: Int) {
        when (resizeMode) {
            // Fits the width, then caps by height. With 1080, a height of 500 and aspectRatio
            // 1.7778, the first result is 1080 x 607. Since 500 lies in 1 until 607, it becomes
            // 888 x 500. A heightMode of 0 skips the cap, and an aspectRatio of 0 leaves
            // layoutHeight 0.
            2, 3 -> {
                layoutWidth = widthMode
                layoutHeight = if (aspectRatio > 0f) (widthMode / aspectRatio).toInt() else 0
                if (heightMode in 1..<layoutHeight) {
                    layoutHeight = heightMode
                    layoutWidth = (heightMode * aspectRatio).toInt()
                }
            }

            // Covers the view. A video wider than the view matches the height and overflows the
            // width; otherwise it matches the width and overflows the height. For example, a 1000
            // x 1000 view with ratio 1.7778 gives 1777 x 1000.
            4 -> {
                val matchedDisplayAspectRatio = measuredWidth.toFloat() / measuredHeight
                if (aspectRatio > matchedDisplayAspectRatio) {
                    layoutWidth = (measuredHeight * aspectRatio).toInt()
                    layoutHeight = measuredHeight
                } else {
                    layoutWidth = measuredWidth
                    layoutHeight = (measuredWidth / aspectRatio).toInt()
                }
            }

            else -> {
                // Other modes take the given sizes unchanged.
                layoutWidth = widthMode
                layoutHeight = heightMode
            }
        }
    }

    private fun measureChildren(matchParentMeasure: Boolean) {
        // When either layout dimension is 0, for example while aspectRatio is still 0, children
        // keep whatever size they were last measured with.
        if (layoutWidth == 0 || layoutHeight == 0) return

        val width = View.MeasureSpec.makeMeasureSpec(layoutWidth, View.MeasureSpec.EXACTLY)
        val height = View.MeasureSpec.makeMeasureSpec(layoutHeight, View.MeasureSpec.EXACTLY)
        val matchMatchWidth = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY)
        val matchMatchHeight = View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY)
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            when (view) {
                // The surface always gets the computed video size. The thumbnail gets it too
                // unless matchParentMeasure is set; in that case it fills the view like the
                // controller and placeholder. Gravity.CENTER makes an oversized surface extend
                // past both edges equally.
                surfaceView -> view.measure(width, height)
                thumbView -> view.measure(
                    if (matchParentMeasure) matchMatchWidth else width,
                    if (matchParentMeasure) matchMatchHeight else height
                )
                else -> view.measure(matchMatchWidth, matchMatchHeight)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuild the rounded clip path used by draw()
        if (cornerRadius != 0f) {
            // The path is only built or refreshed while the radius is nonzero.
            val rect = RectF(0f, 0f, w.toFloat(), h.toFloat())
            if (path == null) {
                path = Path()
            } else {
                path?.reset()
            }
            path?.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        }
    }

    override fun draw(canvas: Canvas) {
        if (cornerRadius == 0f || path == null) {
            super.draw(canvas)
            return
        }

        // The clip covers the whole draw, children included. save and restore keep the clip from
        // applying to anything drawn after this view.
        canvas.save()
        canvas.clipPath(path!!)
        super.draw(canvas)
        canvas.restore()
    }

    /// CALLBACKS ///

    override fun onPlaybackStateChanged(state: Int) {
        if (DEBUG) Log.d(TAG, "onPlaybackStateChanged: $mDebugUrl ${PlayerLogs.stateName(state)} $this")

        // The state alone can hide the thumbnail only after a first frame and with play-when-ready
        // on. The controller is then re-evaluated without forcing.
        maybeHideThumb(exoPlayer?.getPlayWhenReady(), state)
        updateControllerVisibility()
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // Unknown sizes and repeats of the current size are skipped.
        if (videoSize == VideoSize.UNKNOWN) return

        val prevW = videoWidth
        val prevH = videoHeight
        // Repeated reports of the same size return before any logging or layout work.
        if (videoSize.width == prevW && videoSize.height == prevH) return

        if (DEBUG) Log.d(TAG, "onVideoSizeChanged $mDebugUrl ${videoSize.width} x ${videoSize.height}")
        videoWidth = videoSize.width
        videoHeight = videoSize.height

        val ratio = videoWidth.toFloat() / videoHeight
        if (ratio != aspectRatio) {
            // Layout is requested only when the ratio moves by more than 1%. For example,
            // aspectRatio 1.7778 from a thumbnail followed by a 1920 x 1088 video (1.7647) gives a
            // delta near 0.0074, which updates the ratio without a layout. From an aspectRatio of
            // 0 the delta is 1, so layout always follows.
            val delta = abs((aspectRatio / ratio) - 1)
            val isUnhappyAboutThisDelta = delta > .01
            aspectRatio = ratio
            if (isUnhappyAboutThisDelta) {
                this.requestLayout()
            }
        }
    }

    override fun onRenderedFirstFrame() {
        if (DEBUG) Log.d(TAG, "onRenderedFirstFrame $mDebugUrl ${exoPlayer?.getPlayWhenReady()} $this")

        // The flag is set before maybeHideThumb so this frame can hide the thumbnail if the player
        // is already ready and set to play.
        firstFrameRendered = true
        maybeHideThumb(exoPlayer?.getPlayWhenReady(), exoPlayer?.getPlaybackState())
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        maybeHideThumb(playWhenReady, exoPlayer?.getPlaybackState())
        updateControllerVisibility()
    }

    private fun maybeHideThumb(isPlaying: Boolean?, state: Int?) {
        // All three must hold: a frame has been drawn, play-when-ready is on and the state is 3
        // (Player.STATE_READY). A null state from a missing exoPlayer keeps the thumbnail.
        if (firstFrameRendered && isPlaying == true && state != null && state == 3) {
            hideThumb()
        }
    }

    companion object {
        private const val DEBUG = false
        private const val TAG = "DBG.ExoPlayerView"
    }

    /**
     * Runs only in the layout editor, where init is skipped, so no surface, thumbnail, controller
     * or player exists there.
     */
    private fun addPlaceholder(context: Context) {
        val imageView = ImageView(context)
        imageView.setImageDrawable(ContextCompat.getDrawable(context, PlayerDrawables.placeholder))
        imageView.setBackgroundColor(ContextCompat.getColor(context, PlayerColors.placeholderBackground))
        addView(imageView)
    }

    /**
     * One object serves as player listener and controller visibility listener in addListener, and
     * also receives thumbnail sizes from loadThumb.
     */
    interface ThumbSizeListener : Player.Listener, PlayerControlView.Listener {
        fun onThumbSize(videoWidth: Int, videoHeight: Int)
    }

    private var thumbView: ImageView? = null
    private var surfaceView: SurfaceView? = null
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * Width over height of the current video or thumbnail; 0 means unknown.
     */
    private var aspectRatio = 0f
    private var playWhenReady = true
    /**
     * Computed by calculateSize for the surface, and for the thumbnail unless matchParentMeasure
     * is set.
     */
    private var layoutWidth: Int = 0
    private var layoutHeight: Int = 0
    private var player: VideoPlayer? = null
    /**
     * Set only in setPlayer from player.exoPlayer; release and destroy leave it unchanged.
     */
    private var exoPlayer: Player? = null
    private var controller: PlayerControlView? = null
    /**
     * Gate for maybeHideThumb. onRenderedFirstFrame sets it; play, resetState and pre-execution in
     * loadThumb clear it.
     */
    private var firstFrameRendered = false
    /**
     * These three keep their off values unless addController runs.
     */
    private var hideOnTouch: Boolean = false
    private var controllerAutoShow: Boolean = false
    private var controllerTimeoutMs: Int = 0
    /**
     * Same default that init reads from attributes.
     */
    private var resizeMode: Int = 2
    private var cornerRadius = 0f
    private var path: Path? = null
    /**
     * Created on the first addListener. Iteration runs on a snapshot, so adding a listener during
     * a callback does not disturb it.
     */
    private var listeners: CopyOnWriteArrayList<ThumbSizeListener>? = null
    var mDebugUrl: String? = null
        set(value) {
            field = value
        }
    /**
     * Apart from resizeMode 2 and corners 0, every attribute defaults to true, and those defaults
     * stand when attrs is null.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        var useArtwork = true
        var showAuto = true
        var addPlayer = true
        attrs?.let {
            context.theme.obtainStyledAttributes(
                it, PlayerStyleable.exoPlayerView, 0, 0
            ).apply {
                // The locals do not share the attribute names: createPlayer feeds showAuto,
                // useSurface feeds useArtwork and useController feeds addPlayer.
                resizeMode = getInt(PlayerStyleable.resizeMode, 2)
                showAuto = getBoolean(PlayerStyleable.createPlayer, true)
                playWhenReady = getBoolean(PlayerStyleable.playWhenReady, true)
                useArtwork = getBoolean(PlayerStyleable.useSurface, true)
                cornerRadius = getDimensionPixelSize(PlayerStyleable.corners, 0).toFloat()
                addPlayer = getBoolean(PlayerStyleable.useController, true)
                // The TypedArray must be recycled after reading.
                recycle()
            }
        }

        if (useArtwork) {
            SurfaceView(context).apply {
                // Index 0 keeps the surface below the thumbnail and controller added later.
                id = generateViewId()
                setOnClickListener(this@ExoPlayerView)
                // setOnClickListener makes the view clickable, so clicking is switched back off.
                // Taps then go to this view, whose performClick toggles the controller.
                isClickable = false
                surfaceView = this
                addView(
                    this, 0, getDefaultViewLp()
                )
            }
        }

        // Added after the surface so it covers it until hideThumb. CENTER_CROP fills whatever
        // bounds measureChildren gives it.
        val thumbView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            isClickable = false
        }
        this.thumbView = thumbView
        addView(thumbView, getDefaultViewLp())

        // A descendant such as the controller gets focus before this view does.
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        isClickable = true

        // The controller is added last so it draws on top. setupPlayer runs afterwards so
        // setPlayer can hand exoPlayer to it.
        if (addPlayer) addController(context, attrs)
        setupPlayer(context, showAuto)
    }

    private fun addController(context: Context, attrs: AttributeSet?) {
        controller = PlayerControlView(context, null, 0, attrs).also {
            addView(it, getDefaultViewLp())
        }
        // Used as showTimeoutMs whenever applyControllerTimeout is not told to keep the controller
        // up.
        controllerTimeoutMs = 5000
        hideOnTouch = true
        controllerAutoShow = true
    }

    private fun setupPlayer(context: Context, showAuto: Boolean) {
        if (showAuto) {
            // With showAuto false no player is created, and the controller is shown through
            // show(-1) instead.
            setPlayer(VideoPlayer(context, playWhenReady, 0))
        } else showControllerIndefinitely()
    }

    private fun getDefaultViewLp(): LayoutParams {
        // Every child fills the view and is centered. This matters for the surface, which
        // measureChildren may size larger or smaller than the view.
        return LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        ).also {
            it.gravity = Gravity.CENTER
        }
    }

    private fun resetState() {
        // Keeps the thumbnail up until the reset player renders a new first frame.
        firstFrameRendered = false
        player?.reset()
    }

    fun addListener(listener: ThumbSizeListener) {
        // Registers only on the current player and controller; a player set later through
        // setPlayer does not receive listeners stored here.
        player?.addListener(listener)
        controller?.addVisibilityListener(listener)
        if (listeners == null) {
            listeners = CopyOnWriteArrayList()
        }
        listeners?.add(listener)
    }

    fun loadThumb(
        thumbUrl: String?,
        vw: Int,
        vh: Int,
        thumbWebLoader: ThumbLoader?,
        autoStart: Boolean,
        autoPrepare: Boolean
    ) {
        // Caller-supplied dimensions set aspectRatio before any thumbnail loads; for example, 1280
        // x 720 gives 1.7778.
        if (vw > 0 && vh > 0) {
            videoWidth = vw
            videoHeight = vh
            aspectRatio = videoWidth.toFloat() / videoHeight
        }
        // Both branches end the same way: autoStart resets the player, otherwise autoPrepare
        // pre-executes it. With a thumbnail, that step waits for the load callback.
        if (!thumbUrl.isNullOrEmpty() && thumbView != null && thumbWebLoader != null) {
            thumbView?.let { imageView ->
                thumbWebLoader?.let { loader ->
                    if (mDebugUrl == null) mDebugUrl = PlayerLogs.shortUrl(thumbUrl)
                    // The drawable's intrinsic size replaces the caller's and is reported to
                    // listeners. A null drawable reports 0 x 0 and leaves the size and image
                    // unchanged. No layout is requested here, so the new ratio takes effect on the
                    // next measure pass.
                    loader.load(thumbUrl) { drawable ->
                        drawable?.let {
                            videoWidth = it.intrinsicWidth
                            videoHeight = it.intrinsicHeight
                            aspectRatio = videoWidth.toFloat() / videoHeight
                            if (DEBUG) Log.d(
                                TAG,
                                "loadThumb.  end: ${PlayerLogs.shortUrl(thumbUrl)} w:$videoWidth h:$videoHeight" + " a:$aspectRatio $this"
                            )
                            imageView.setImageDrawable(it)
                            listeners?.forEach { l -> l.onThumbSize(videoWidth, videoHeight) }
                        } ?: listeners?.forEach { l -> l.onThumbSize(0, 0) }
                        // Runs whether or not a drawable came back.
                        if (autoStart) resetState()
                        else if (autoPrepare) {
                            firstFrameRendered = false
                            player?.preExecute(true)
                        }
                    }
                }
            }
        } else {
            if (autoStart) resetState()
            else if (autoPrepare) {
                firstFrameRendered = false
                player?.preExecute(true)
            }
        }
    }

    /**
     * This block must stay after the property declarations. Initializers run in order, so
     * properties declared below it would reset the views and flags that init sets.
     */
    init {
        if (isInEditMode) {
            addPlaceholder(context)
        } else {
            init(context, attrs)
        }
    }
}
