package util

import android.view.View

/**
 * Visibility short forms: hidden views keep their place (INVISIBLE); a null view is not visible.
 */
fun View.hideView() {
    visibility = View.INVISIBLE
}

fun View.showView() {
    visibility = View.VISIBLE
}

fun View?.isViewVisible(): Boolean = this?.visibility == View.VISIBLE
