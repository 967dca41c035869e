/*
 * Wires editor done actions to a callback and sets up edge-to-edge insets handling for a screen.
 * setupImeInsets registers one DeferringInsetsCallback as both the animation callback and the
 * insets listener, so both paths share its deferral state. applyInsetsPadding only pads for the
 * system bars.
 */
package app.insets

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.callback.SuccessCallback

object KeyboardInsets {
    /**
     * Only the key-down half of an Enter press counts, so one press fires once.
     */
    @JvmStatic
    fun isImeDoneAction(actionId: Int, event: KeyEvent?) = actionId == EditorInfo.IME_ACTION_DONE
            || event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER

    @JvmStatic
    fun setOnEditorDone(textView: EditText, callback: SuccessCallback) {
        textView.run {
            setOnEditorActionListener { view: TextView, actionId: Int, event: KeyEvent? ->
                onEditorAction(
                    callback,
                    view,
                    actionId,
                    event
                )
            }
        }
    }

    private fun onEditorAction(
        callback: SuccessCallback,
        view: TextView,
        actionId: Int,
        event: KeyEvent?
    ) = when {
        // Returning true marks the action as handled, and other actions fall through to the
        // default handling.
        isImeDoneAction(actionId, event) -> {
            callback.onSuccess()
            true
        }
        else -> false
    }

    @JvmStatic
    fun setupImeInsets(activity: Activity, root: View, button: View) {
        // With decor fitting turned off, the window passes raw insets to the root, which then pads
        // itself.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        val cb = DeferringInsetsCallback(root, button)
        root.run {
            ViewCompat.setWindowInsetsAnimationCallback(root, cb)
            ViewCompat.setOnApplyWindowInsetsListener(root, cb)
        }
    }

    @JvmStatic
    fun applyInsetsPadding(window: Window, root: View, image: View) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        root.run {
            ViewCompat.setOnApplyWindowInsetsListener(this) { view: View, insets: WindowInsetsCompat ->
                handleWindowInsets(image, root, view, insets)
            }
        }
    }

    private fun handleWindowInsets(
        image: View,
        root: View,
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        if (systemInsets != Insets.NONE) {
            // The image gets side padding only, while the root also takes the bottom bar, and top
            // padding stays 0 for both.
            image.setPadding(systemInsets.left, 0, systemInsets.right, 0)
            root.apply { setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom) }
        }
        return WindowInsetsCompat.CONSUMED
    }
}
