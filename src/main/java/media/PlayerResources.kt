package media

import de.mcshape.R

/**
 * The resources com.alsavio.ui.ExoPlayerView reads: its attributes, and the picture it shows in the
 * layout editor (ExoPlayer's edit-mode logo on its background).
 */
object PlayerStyleable {
    val exoPlayerView: IntArray get() = R.styleable.ExoPlayerView
    val resizeMode get() = R.styleable.ExoPlayerView_exoResizeMode
    val createPlayer get() = R.styleable.ExoPlayerView_exoCreatePlayer
    val playWhenReady get() = R.styleable.ExoPlayerView_exoPlayWhenReady
    val useSurface get() = R.styleable.ExoPlayerView_exoUseSurface
    val corners get() = R.styleable.ExoPlayerView_exoCorners
    val useController get() = R.styleable.ExoPlayerView_exoUseController
}

object PlayerDrawables {
    val placeholder get() = R.drawable.exo_edit_mode_logo
}

object PlayerColors {
    val placeholderBackground get() = R.color.exo_edit_mode_background_color
}
