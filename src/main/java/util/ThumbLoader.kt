package util

import android.graphics.drawable.Drawable

/**
 * Loads a video's thumbnail by its url and hands over the picture, or null when it could not be
 * loaded (com.alsavio.ui.ExoPlayerView sizes the video by it).
 */
interface ThumbLoader {
    fun load(url: String, onLoaded: (Drawable?) -> Unit)
}
