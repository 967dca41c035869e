/*
 * Keeps a button above the on-screen keyboard by growing its bottom margin, and pads the root view
 * for the system bars. One instance serves as both the insets listener and the IME animation
 * callback. onPrepare measures the free space below the button once and turns on deferral, and
 * onProgress moves the margin on each animation frame. onEnd turns deferral off and re-dispatches
 * the last stored insets, so onApplyWindowInsets applies the final state.
 */
package app.insets

import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import app.ui.ViewUtils

/**
 * DISPATCH_MODE_STOP keeps the animation callbacks from being passed on to the root's children.
 */
class DeferringInsetsCallback(private val rootView: View, private val buttonView: View) :
    WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP),
    OnApplyWindowInsetsListener {
    /**
     * Pixels between the button's margin and the root's bottom edge. 0 means not measured yet:
     * onPrepare measures again and adjustBottomMargin does nothing.
     */
    private var maxBottomMargin = 0
    private var initialBottomMargin = 0
    private var lastInsets: WindowInsetsCompat? = null
    /**
     * True from an IME animation's onPrepare until its onEnd, and while set, onApplyWindowInsets
     * leaves the margin to onProgress.
     */
    private var deferredInsets = false

    // Raises the button's bottom margin only by the part of the IME height that exceeds the free space below it
    private fun adjustBottomMargin(imeInsets: Insets) {
        if (imeInsets != Insets.NONE && maxBottomMargin != 0) {
            val imeHeight = imeInsets.bottom - imeInsets.top
            val params = buttonView.layoutParams as ConstraintLayout.LayoutParams
            var targetMargin = initialBottomMargin
            // Example: an IME height of 900, a maxBottomMargin of 160 and an initial margin of 40
            // give 40 + 740 = 780, while an IME height of 100 fits in the free space and keeps 40.
            if (imeHeight > maxBottomMargin) {
                targetMargin += imeHeight - maxBottomMargin
            }
            if (DEBUG) Log.d(
                TAG,
                "onApplyWindowInsets imeInsets: $imeHeight targetMargin: $targetMargin"
            )
            if (params.bottomMargin != targetMargin) {
                params.bottomMargin = targetMargin
                buttonView.layoutParams = params
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Stored even while deferred, so onEnd can replay the latest insets.
        lastInsets = insets
        if (!deferredInsets) {
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            adjustBottomMargin(imeInsets)
        }
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        if (systemInsets != Insets.NONE) {
            view.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom)
        }
        // CONSUMED stops the insets from reaching the root's children.
        return WindowInsetsCompat.CONSUMED
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        if (deferredInsets && animation.typeMask and WindowInsetsCompat.Type.ime() != 0) {
            if (DEBUG) Log.d(TAG, "onEnd: IME")
            deferredInsets = false
            // Re-dispatch the insets that were held back while the IME animated
            if (lastInsets != null) {
                // Dispatching to the root calls onApplyWindowInsets again with deferral off, which
                // applies the IME's end position.
                ViewCompat.dispatchApplyWindowInsets(rootView, lastInsets!!)
            }
        }
    }

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        if (animation.typeMask and WindowInsetsCompat.Type.ime() != 0) {
            deferredInsets = true
            if (DEBUG) Log.d(TAG, "onPrepare: IME > deferredInsets=true")
            if (maxBottomMargin == 0) {
                val targetMinBottomMargin =
                    rootView.height - (ViewUtils.getScreenY(buttonView) + buttonView.height)
                val buttonLayoutParams: ConstraintLayout.LayoutParams =
                    buttonView.layoutParams as ConstraintLayout.LayoutParams
                initialBottomMargin = buttonLayoutParams.bottomMargin
                maxBottomMargin = targetMinBottomMargin - initialBottomMargin
                if (DEBUG) Log.d(
                    TAG,
                    "onPrepare: bottomMarginInitial: $initialBottomMargin bottomMarginMax: $maxBottomMargin"
                )
            }
        }
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnims: List<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        adjustBottomMargin(imeInsets)
        return insets
    }

    companion object {
        private const val TAG = "DBG.DeferringInsCb"
        private val DEBUG = false
    }
}
