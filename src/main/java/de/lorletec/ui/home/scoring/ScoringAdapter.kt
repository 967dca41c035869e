/*
 * Binds Profile rows from the scoring list to the scoring_item layout, showing avatar, name, score
 * and a rank label. The constructor injects the image loader into the adapter and sets up the rank
 * format and highlight drawable. The inner ViewHolder reads those outer fields together with the
 * theme colours while binding. Selected rows are highlighted and may show a stored rank instead of
 * their list index.
 */
package de.lorletec.ui.home.scoring

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import de.lorletec.core.model.user.Profile
import de.mcshape.R
import recycler.RecyclerSelector
import app.core.ThemeColors
import javax.inject.Inject
import app.image.ImageLoader
import app.di.AndroidInjectionHelper

class ScoringAdapter(context: Activity, val configuration: ThemeColors) : RecyclerSelector.AdapterBase<Profile, ScoringAdapter.ViewHolder>(R.layout.scoring_item) {

    @Inject
    lateinit var glideUtils: ImageLoader

    private val activity: Activity

    /**
     * Built as "%d. " followed by the place_rank text, so list index 2 is shown as "3. " plus that
     * text.
     */
    private val rankFormat: String
    private val selectedBackground: ColorDrawable

    inner class ViewHolder @Keep constructor(itemView: View) : RecyclerSelector.BaseItemHolder<Profile>(itemView) {

        private val avatarView: ImageView
        private val nameView: TextView
        private val placeView: TextView
        private val scoreView: TextView
        override fun bind(model: Profile?, position: Int) {
            glideUtils.loadDefault(model?.getAvatar(glideUtils.profileItemSize), avatarView)
            nameView.setText(model?.fullName)
            scoreView.setText(model?.fitpoint_number.toString())
            if (model?.selected == true) {
                itemView.background = selectedBackground
                // A selected profile with a stored position, e.g. 12, shows "12. " even when it
                // sits first in the list; otherwise the list index plus one is used.
                if (model.position > 0) {
                    placeView.setText(String.format(rankFormat, model.position))
                } else {
                    placeView.setText(String.format(rankFormat, position + 1))
                }
            } else {
                // Holders are recycled, so the background must be cleared here, or a row reused
                // from a selected one keeps the highlight.
                itemView.background = null
                placeView.setText(String.format(rankFormat, position + 1))
            }
        }

        init {
            // The !! makes a layout without these ids fail when the holder is created, not later
            // in bind.
            avatarView = itemView.findViewById<ImageView>(R.id.avatar)!!
            nameView = itemView.findViewById<TextView>(R.id.user_name)!!
            placeView = itemView.findViewById<TextView>(R.id.place)!!
            scoreView = itemView.findViewById<TextView>(R.id.score)!!

            // configure the name view
            if (configuration.isReady()) {
                nameView.setTextColor(configuration.accentColor)
            }
        }
    }

    init {
        activity = context
        // Injection must come first, because glideUtils is lateinit and the next line would throw
        // before it is set.
        AndroidInjectionHelper.injectActivity(this, context)
        glideUtils.initManager(context)
        this.rankFormat = "%d. " + context.getString(R.string.place_rank)
        // One drawable instance is shared by every selected row.
        selectedBackground = ColorDrawable(Color.parseColor("#5087CFFF"))
    }
}
