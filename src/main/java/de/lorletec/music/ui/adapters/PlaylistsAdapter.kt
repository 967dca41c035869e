/*
 * Binds PlaylistItem values into rows of the item_playlist layout for a RecyclerSelector list. The
 * adapter builds one Glide request manager with shared defaults. Each PlaylistViewHolder looks up
 * its views once, then on bind fills the text, shows or hides the description, picks the play icon
 * and loads the thumbnail through that manager.
 */
package de.lorletec.music.ui.adapters

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop

import com.bumptech.glide.request.RequestOptions

import recycler.RecyclerSelector

import app.ui.ViewUtils

import model.PlaylistItem

import de.mcshape.R.dimen as DimenRes
import de.mcshape.R.drawable as DrawableRes
import de.mcshape.R.id as IdRes
import de.mcshape.R.layout as LayoutRes

/**
 * Adapter for playlists
 */
class PlaylistsAdapter(context: Context)
    : RecyclerSelector.AdapterBase<PlaylistItem, PlaylistsAdapter.PlaylistViewHolder>(LayoutRes.item_playlist) {

    /**
     * Eight dp converted to pixels; it is also the corner radius of the thumbnails.
     */
    private var spacingPx = ViewUtils.dpToPx(context, 8f)

    /**
     * These defaults apply to every thumbnail load: images are resized to the placeholder
     * dimension, center-cropped and then rounded, and a failed or null source shows ic_song.
     */
    private var thumbnailRequest: RequestManager = Glide.with(context)
            .setDefaultRequestOptions(RequestOptions()
                    .override(ViewUtils.getOutOfVersionDimension(context.resources, DimenRes.placeholder))
                    .transform(CenterCrop(), RoundedCorners(spacingPx))
                    .error(DrawableRes.ic_song)
                    .fallback(DrawableRes.ic_song))

    /** the row layout, for the selector the adapter is attached by */
    val layoutId: Int
        get() = layoutRes

    inner class PlaylistViewHolder @Keep constructor(itemView: View) : RecyclerSelector.BaseItemHolder<PlaylistItem>(itemView) {


        /**
         * The non-null assertions throw at creation if the row layout lacks any of these ids.
         */
        private val titleView: TextView = itemView.findViewById<TextView>(IdRes.title)!!
        private val subtitleView: TextView = itemView.findViewById<TextView>(IdRes.subtitle)!!
        private val descriptionView: TextView = itemView.findViewById<TextView>(IdRes.descr)!!
        private val thumbView: ImageView = itemView.findViewById<ImageView>(IdRes.thumb)!!
        private val playView: ImageView = itemView.findViewById<ImageView>(IdRes.play)!!

        init {
            itemView.setOnClickListener(createClickListener(this))
        }

        override fun bind(item: PlaylistItem?) {
            // A null item leaves the views showing whatever was last bound to them.
            item ?: return

            titleView.text = item.title()
            subtitleView.text = item.subtitle()

            // A description equal to the text "null" hides the view; any other value, including an
            // empty one, is shown.
            if (item.description() == "null") {
                descriptionView.visibility = View.GONE
            } else {
                descriptionView.visibility = View.VISIBLE
                descriptionView.text = item.description()
            }

            // Resource id 0 clears the image, so a playing item shows no play icon.
            if(item.isPlaying()){
                playView.setImageResource(0)
            } else {
                playView.setImageResource(item.playIconRes())
            }

            thumbnailRequest.load(item.thumbnail())
                    .into(thumbView)
        }
    }
}
