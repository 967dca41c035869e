/*
 * Stores a StringIds value on a view under the STRING_IDS tag key.
 */
package app.view

import android.view.View

fun View.tagView(value: StringIds) {
    setTag(TagKeys.STRING_IDS, value)
}
