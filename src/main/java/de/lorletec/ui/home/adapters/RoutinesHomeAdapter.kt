/*
 * Shows routines on the home screen, with one row per routine giving its image, title,
 * description, day and a button to start it. Items come in through setItems, and markDone updates
 * one of them later. Both paths go through updateHighlights, which recomputes each item's
 * highlighted flag and then refreshes every row. The ViewHolder draws done and open rows
 * differently. Taps on a row or on its button are passed to the shared item click listener.
 */
package de.lorletec.ui.home.adapters

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment

import com.google.android.material.button.MaterialButton

import de.mcshape.R

import config.AppConfiguration

import app.image.ImageLoader

import image.ImageSize

import recycler.RecyclerWrapper

import routines.RoutineItem

import utils.BackgroundUtils
import app.ui.ViewUtils
import utils.ThemeUtils
import utils.VisibilityUtils

class RoutinesHomeAdapter(

    private val fragment: Fragment,

    val configuration: AppConfiguration

) : RecyclerWrapper.ItemAdapter<RoutineItem, RoutinesHomeAdapter.ViewHolder>(R.layout.view_item_home_screen_routines) {

    /**
     * Built once per adapter from the fragment's resources; every holder shares these paddings,
     * radius, prefix, image size and filter.
     */
    private val imageLoader = ImageLoader(fragment, true)
    private val smallPadding: Int = ViewUtils.dpToPx(fragment.resources, 2f)
    private val mediumPadding: Int = ViewUtils.dpToPx(fragment.resources, 4f)
    private val cornerRadius: Float = ViewUtils.dpToPx(fragment.resources, 8f).toFloat()
    private val dayPrefix: String = fragment.getString(R.string.day) + "\n"
    private val imageSize: ImageSize =
        ViewUtils.getImageSize(fragment.resources, 150, R.dimen.home_screen_news_height)
    private val grayscaleFilter: ColorMatrixColorFilter

    /**
     * Setting saturation to zero makes the filter render images in grey, which marks a routine as
     * done.
     */
    init {
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        grayscaleFilter = ColorMatrixColorFilter(matrix)
        // The list starts empty rather than null, so isEmpty and the loops work before any
        // setItems call.
        mItems = ArrayList()
    }

    /** Highlights the first routine that is not done yet within each routine id. */
    private fun updateHighlights() {
        // Runs of items sharing an id form groups, and only the first unfinished item in each run
        // gets highlighted; for example, [A1 done, A2 open, A3 open, B1 open] highlights A2 and
        // B1. If ids alternate, each new run starts a new group.
        if (!mItems.isNullOrEmpty()) {
            var currentId: String? = null
            var highlightSet = false
            for (item in mItems) {
                if (currentId != item?.id) {
                    currentId = item?.id
                    highlightSet = false
                }
                if (item != null && !item.is_done && !highlightSet) {
                    highlightSet = true
                    item.highlighted = true
                    continue
                }
                item.highlighted = false
            }
            // Flags can change on rows anywhere in the list, so all rows are refreshed instead of
            // single positions.
            notifyDataSetChanged()
        }
    }

    override fun setItems(items: List<RoutineItem>?) {
        // The list is kept as given, without copying; highlights are written into these same item
        // objects.
        mItems = items
        updateHighlights()
    }

    /**
     * Marks only the first item matching both id and day. A null or empty id, an empty adapter or
     * no match leaves everything unchanged and triggers no refresh.
     */
    fun markDone(id: String?, day: Int) {
        if (id.isNullOrEmpty() || isEmpty()) return
        val index = mItems.indexOfFirst { it?.id == id && it.day == day }
        if (index >= 0) {
            mItems[index]?.is_done = true
            updateHighlights()
        }
    }

    inner class ViewHolder @Keep constructor(itemView: View) : RecyclerWrapper.ItemViewHolder<RoutineItem>(itemView) {

        private val gradient: View = itemView.findViewById(R.id.gradient)
        private val done: MaterialButton = itemView.findViewById(R.id.done)
        private val is_done: ImageView = itemView.findViewById(R.id.is_done)
        private val day: TextView = itemView.findViewById(R.id.day)
        private val descr: TextView = itemView.findViewById(R.id.descr)
        private val title: TextView = itemView.findViewById(R.id.title)
        private val image: AppCompatImageView = itemView.findViewById(R.id.image)

        init {
            BackgroundUtils.applyRoundedBackground(is_done, smallPadding, mediumPadding, smallPadding, smallPadding, cornerRadius)
            BackgroundUtils.applyRoundedBackground(day, smallPadding, mediumPadding, smallPadding, smallPadding, cornerRadius)
            if (configuration.hasCustomTheme()) {
                ThemeUtils.tintBackgrounds(configuration.accentColor(), is_done, day)
                ThemeUtils.tintButton(configuration.accentColor(), done)
            }
            // A whole-row tap reports position -1; only the done button reports a real adapter
            // position.
            itemView.setOnClickListener { view ->
                if (mItemClickListener != null) {
                    val item = getItem(this@ViewHolder) ?: return@setOnClickListener
                    mItemClickListener.onItemClick(item, -1, view, this@ViewHolder)
                }
            }
            done.setOnClickListener { view ->
                if (mItemClickListener != null) {
                    if (!mItems.isNullOrEmpty()) {
                        // The position is checked against the current list, since a holder being
                        // removed or rebound can report -1 or a stale index.
                        val position = bindingAdapterPosition
                        if (position >= 0 && position <= mItems.size - 1) {
                            val item = mItems[position] ?: return@setOnClickListener
                            mItemClickListener.onItemClick(item, position, view, this@ViewHolder)
                        }
                    }
                }
            }
        }

        override fun bind(item: RoutineItem) {
            // Every visual property is set in both branches below, because recycled holders keep
            // the alpha, filter and text of whatever they showed last.
            VisibilityUtils.show(done)

            title.setText(item.title())
            descr.setText(item.description())
            imageLoader.load(item.imageUrl(imageSize), image)

            // Done and highlight state are stored as tags, so code holding only the view can read
            // them.
            itemView.setTag(R.id.tag_routine_is_done, item.is_done)
            itemView.setTag(R.id.tag_routine_highlight, item.highlighted)

            // set content
            if (item.is_done) {
                VisibilityUtils.hide(day)
                VisibilityUtils.show(is_done)

                image.colorFilter = grayscaleFilter
                is_done.alpha = 0.85f
                done.alpha = 0.8f
                image.alpha = 0.6f
                title.alpha = 0.6f
                descr.alpha = 0.6f

                done.setText(R.string.done_notranslate)
                done.isEnabled = false
            } else {
                VisibilityUtils.hide(is_done)
                VisibilityUtils.show(day)
                // The prefix ends in a newline, so the label shows the day word on one line and
                // the number, such as 3, on the next.
                day.text = (dayPrefix + item.day)

                image.colorFilter = null
                is_done.alpha = 1f
                image.alpha = 1f
                title.alpha = 1f
                descr.alpha = 1f
                done.alpha = 1f

                done.setText(R.string.lets_do_it)
                done.isEnabled = true
            }
        }
    }
}
