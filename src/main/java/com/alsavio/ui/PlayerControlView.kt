package com.alsavio.ui

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View

import de.mcshape.R

/**
 * ExoPlayerView's controller: ExoPlayer's control view, shown for a timeout given in ms (below 0: it
 * stays), with a fullscreen state, an offset that lifts the controls off the bottom, and the play/pause
 * button shown or hidden. Its listeners hear when it shows and hides.
 */
class PlayerControlView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int, playbackAttrs: AttributeSet?
) : com.google.android.exoplayer2.ui.PlayerControlView(context, attrs, defStyleAttr, playbackAttrs) {

    interface Listener : VisibilityListener

    fun show(timeoutMs: Long) {
        showTimeoutMs = if (timeoutMs < 0) 0 else timeoutMs.toInt()
        show()
    }

    /** A media key for the player: true when the controller handled it. */
    fun onKeyDown(event: KeyEvent): Boolean = dispatchMediaKeyEvent(event)

    fun releasePlayer() {
        player = null
    }

    /** Fullscreen marks the controller (and a fullscreen button of its layout) activated. */
    fun setFullscreenState(isFullscreen: Boolean) {
        isActivated = isFullscreen
        findViewById<View>(R.id.exo_fullscreen)?.isActivated = isFullscreen
    }

    fun setProgressOffset(offset: Int) {
        setPadding(paddingLeft, paddingTop, paddingRight, offset)
    }

    fun setPlayWhenReadyButtonVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.exo_play)?.visibility = visibility
        findViewById<View>(R.id.exo_pause)?.visibility = visibility
    }

    /** Touches pass through to the views beneath unless the controller is clickable. */
    fun isClickPassThrough(): Boolean = !isClickable
}
