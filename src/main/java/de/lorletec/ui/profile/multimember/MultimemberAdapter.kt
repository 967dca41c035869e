/*
 * Backs the member list for MultimemberActivity, holding MultimemberProfile items in the
 * RecyclerSelector base adapter. In addIfAbsent, removeProfile and clearPendingRemoval, items are
 * matched by their profile field rather than by object identity. A remove click sets an item's
 * selected flag, which here means its deletion is pending. The holder then shows a loading
 * indicator on the button, and bind keeps that state through rebinding until the activity either
 * removes the item or calls clearPendingRemoval.
 */
package de.lorletec.ui.profile.multimember

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.google.android.material.button.MaterialButton
import de.mcshape.R
import model.membership.MultimemberProfile
import model.membership.ProfileList
import recycler.RecyclerSelector
import app.core.ThemeColors
import app.ui.EqualityUtils
import app.ui.ViewUtils

class MultimemberAdapter(
    val configuration: ThemeColors,
    multiMembers: ProfileList?
) : RecyclerSelector.AdapterBase<MultimemberProfile, MultimemberAdapter.ViewHolder>(R.layout.view_item_multimember) {

    /**
     * With a null ProfileList, items is left untouched. Otherwise the profiles are copied into a
     * mutable list, so later adds and removals do not change the ProfileList.
     */
    init {
        multiMembers?.let {
            items = it.profiles.toMutableList()
        }
    }

    /**
     * The duplicate check compares profile fields, so a new object for an existing member is not
     * added a second time.
     */
    fun addIfAbsent(profile: MultimemberProfile?) {
        if (profile == null) return

        val existing = items?.find {
            it?.profile == profile.profile
        }

        if (existing == null) {
            addItem(profile)
        }
    }

    /**
     * Scans from the start and passes the index of the first item whose profile field matches to
     * removeItem.
     */
    fun removeProfile(profile: MultimemberProfile) {
        val profiles = items
        if (profiles.isNullOrEmpty()) return

        var index = -1

        for (i in profiles.indices) {
            if (profiles[i]?.profile == profile.profile) {
                index = i
                break
            }
        }

        if (DEBUG) Log.d("DBG.MultimemberAdapter", "removeProfile: index: $index")

        removeItem(index)
    }

    fun setListIfNotEqual(profiles: List<MultimemberProfile>?) {
        // setItems runs only when EqualityUtils.listsEqualUnordered reports that the lists differ,
        // so reloading an unchanged list does not reset the items.
        if (EqualityUtils.listsEqualUnordered(profiles, items)) {
            if (DEBUG) Log.d("DBG.MultimemberAdapter", "setListIfNotEqual: list is equal")
        } else {
            setItems(profiles)
        }
    }

    fun clearPendingRemoval(profile: MultimemberProfile) {
        val profiles = items
        if (profiles.isNullOrEmpty()) return

        for (i in profiles.indices) {
            val item = profiles[i]
            if (item?.profile == profile.profile) {
                item?.selected = false
                // Rebinding the row lets bind clear the spinner and re-enable its remove button.
                notifyItemChanged(i)
                break
            }
        }
    }

    inner class ViewHolder @Keep constructor(view: View?) : RecyclerSelector.BaseItemHolder<MultimemberProfile>(view) {
        private val memberText: TextView?
        private val removeButton: MaterialButton?

        init {
            memberText = view?.findViewById<TextView>(R.id.member)
            removeButton = view?.findViewById(R.id.remove)

            removeButton?.setOnClickListener { onRemoveButtonClick(it) }

            // The tint is applied once, when the holder is created, not on each bind.
            configuration.applyPrimaryTint(view?.context, removeButton)
        }

        private fun onRemoveButtonClick(view: View) {
            handleRemoveClick(view)
        }

        private fun handleRemoveClick(it: View?) {
            val listener = itemClickListener
            if (listener != null && it != null) {
                val position = bindingAdapterPosition
                // A negative bindingAdapterPosition means the holder has no current adapter
                // position, so the click is ignored.
                if (position >= 0 && !items.isNullOrEmpty()) {
                    val item = getItem(position)
                    // marks the item while its removal is pending
                    item?.selected = true

                    with(it as MaterialButton) {
                        ViewUtils.showButtonLoadingIndicator(
                            this,
                            ViewUtils.createCircularSpec(context, it.textColors.defaultColor)
                        )
                        isEnabled = false
                    }

                    // The listener, which in the activity calls removeMember, starts the delete.
                    // The item stays marked until that request succeeds or fails.
                    listener.onItemClick(item, position, it, this)
                }
            }
        }

        override fun bind(profile: MultimemberProfile?) {
            // Text comes from the profile's toString; a null profile leaves the previous text in
            // place.
            profile?.let { memberText?.text = it.toString() }
            val button = removeButton

            // Holders are reused, so both branches set the button explicitly; otherwise a recycled
            // row could keep another item's spinner or disabled state.
            if (profile?.selected == true) {
                button?.run {
                    ViewUtils.showButtonLoadingIndicator(
                        this,
                        ViewUtils.createCircularSpec(context, textColors.defaultColor)
                    )
                    isEnabled = false
                }
            } else {
                button?.run {
                    icon = null
                    isEnabled = true
                }
            }
        }
    }

    companion object {
        private val DEBUG = false
    }

}
