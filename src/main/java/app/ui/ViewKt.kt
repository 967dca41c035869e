package app.ui

import android.text.Spanned
import android.view.View

/**
 * Short forms the Kotlin blocks use for view visibility and HTML text.
 */
fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * VISIBLE when [visible] is set, GONE otherwise.
 */
fun View.setVisible(visible: Boolean) {
    ViewUtils.setVisibleOrGone(this, visible)
}

/**
 * The text read as HTML; a null text gives an empty one.
 */
fun String?.formatHTML(): Spanned = SpanUtils.fromHtml(this)
