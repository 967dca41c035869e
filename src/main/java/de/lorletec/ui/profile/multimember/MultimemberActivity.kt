/*
 * Shows and edits the members of the current user's shared membership. When the user profile has
 * no membershipId, onCreate calls finish; otherwise it builds a MultimemberAdapter from the stored
 * membership, sends its item clicks to removeMember and fetches the current list with loadMembers.
 * Each load, add or delete runs through a new MultimemberJob. Its success callback updates the
 * adapter, and its error callback shows a toast and undoes the pending UI state. The add dialog
 * and its binding are kept in fields so the job callbacks can re-enable or dismiss them later.
 */
package de.lorletec.ui.profile.multimember

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.binding.MultiMemberViewBinding
import app.binding.MultimemberAddBinding
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.jobs.profile.MultimemberJob
import de.lorletec.ui.base.BindingActivity
import de.mcshape.R
import javax.inject.Inject
import model.membership.MultimemberProfile
import navigation.ActivityResultRegistrar
import recycler.RecyclerSelector
import app.ui.ViewUtils
import app.feed2.InputValidator

class MultimemberActivity : BindingActivity<MultiMemberViewBinding>() {

    @Inject
    lateinit var profileApi: ProfileApi

    /**
     * Null until onCreate finds a membershipId, so every use goes through a safe call.
     */
    private var adapter: MultimemberAdapter? = null

    /**
     * Assigned in onCreate only when a membershipId exists; removeMember and addMember pass it to
     * the job.
     */
    private lateinit var membershipId: String

    /**
     * Replaced on each showAddMemberDialog call and read by onDialogCancel, onConfirmAdd and the
     * addMember callbacks.
     */
    private var addMemberDialog: AlertDialog? = null

    /**
     * Also replaced on each showAddMemberDialog call; the addMember error callback uses it to
     * re-enable the input, close and save controls.
     */
    private var dialogBinding: MultimemberAddBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.manage_members)

        with(binding) {
            addMemberButton.setOnClickListener {
                onAddClick()
            }
        }

        setupAds()

        // Without a membership there is nothing to manage, so the activity finishes before the
        // adapter or the load is set up.
        if (settings.get().userProfile.membershipId == null) finish()
        else {
            membershipId = settings.get().userProfile.membershipId

            adapter = MultimemberAdapter(configuration, settings().userProfile.membership)

            // Item clicks routed through RecyclerSelector reach removeMember. In
            // MultimemberAdapter they come from an item's remove button, which has already marked
            // the item as pending.
            RecyclerSelector(binding.membersList, adapter).apply {
                init()
                setOnItemClickListener { item, _, _, _ ->
                    removeMember(item)
                }
            }

            loadMembers()
        }
    }

    override val snackbarRoot: ViewGroup?
        get() = binding.root

    /**
     * Besides returning the binding, it stores it in binding and sets toolbar as side effects.
     */
    override fun createBinding(layoutInflater: LayoutInflater): MultiMemberViewBinding {
        binding = MultiMemberViewBinding.inflateWithoutParent(layoutInflater)
        toolbar = binding.toolbar
        return binding
    }

    fun isHomeUpEnabled(): Boolean {
        return false
    }

    private fun setupAds() {
        if (configuration.isReady()) {
            configuration.applyPrimaryTint(this, binding.addMemberButton, binding.progressBar)
        }
    }

    private fun onAddClick() {
        showAddMemberDialog()
    }

    private fun loadMembers() {
        // Both outcomes hide the progress bar. On success the loaded list replaces the adapter's
        // items only when it differs, so an unchanged list leaves the rows as they are.
        MultimemberJob(this).loadMembers {
            hideProgress()
            adapter?.setListIfNotEqual(it)
        }.setErrorCallback { _, message ->
            hideProgress()
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    private fun removeMember(profile: MultimemberProfile?) {
        if (profile == null) return

        // Deletion is keyed by profile.profile. On failure, clearPendingRemoval unsets the item's
        // selected flag so its remove button becomes usable again.
        MultimemberJob(this).deleteMember(membershipId, profile.profile, RemoveMemberCallback(profile)).setErrorCallback { _, message ->
            hideProgress()
            adapter?.clearPendingRemoval(profile)
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Success handler for deleteMember: the returned list is ignored, and only the deleted profile
     * is removed from the adapter, matched by its profile field.
     */
    private inner class RemoveMemberCallback(private val profile: MultimemberProfile) : (List<MultimemberProfile>?) -> Unit {
        override fun invoke(list: List<MultimemberProfile>?) {
            if (DEBUG) {
                Log.d("DBG.MultimemberActivity", "removeMember: $profile")
            }
            adapter?.removeProfile(profile)
        }
    }

    private fun hideProgress() {
        ViewUtils.setGone(binding.progressBar)
    }

    private fun showAddMemberDialog() {
        // A fresh binding is inflated on every call, so the previous dialog's views are dropped
        // from the field.
        dialogBinding = MultimemberAddBinding.inflateDetached(layoutInflater)

        configuration.isReady().takeIf { it }?.let {
            configuration.applyPrimaryTint(this, dialogBinding?.memberTextField)
        }

        dialogBinding?.closeButton?.setOnClickListener {
            onDialogCancel()
        }

        dialogBinding?.saveButton?.setOnClickListener {
            onConfirmAdd()
        }

        val builder = MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog)
            .setTitle(getString(R.string.add_member))

        // show() both displays the dialog and returns it; the returned dialog is kept so it can be
        // dismissed later.
        addMemberDialog = builder.setView(dialogBinding?.root).show()
    }

    private fun onDialogCancel() {
        addMemberDialog?.dismiss()
    }

    private fun onConfirmAdd() {
        if (DEBUG) Log.d("DBG.MultimemberActivity", "showAddMemberDialog:")

        val member = dialogBinding?.memberInput?.text.toString()

        if (InputValidator.isValidEmail(member)) {
            // The comparison ignores case, so the user's own address typed with different capitals
            // is still refused.
            if (settings().userProfile.email.equals(member, true)) {
                Toast.makeText(this, R.string.error_multimember_cant_add_yourself, Toast.LENGTH_LONG).show()
                return
            }

            // While the request runs, the input and close button are disabled and the save button
            // shows a spinner; addMember's error callback undoes all three.
            dialogBinding?.memberInput?.isEnabled = false
            dialogBinding?.closeButton?.isEnabled = false

            dialogBinding?.saveButton?.let {
                ViewUtils.showButtonLoadingIndicator(it, ViewUtils.createCircularSpec(it.context, it.textColors.defaultColor))
                it.isEnabled = false
            }

            addMember(MultimemberProfile(member))

            addMemberDialog?.dismiss()
        } else {
            Toast.makeText(this, R.string.invalid_mail_format, Toast.LENGTH_LONG).show()
        }
    }

    private fun addMember(profile: MultimemberProfile) {
        // On success only the first returned profile is added, and only if no item has the same
        // profile field; a null or empty result adds nothing.
        MultimemberJob(this).addMember(membershipId, profile) {
            if (!it.isNullOrEmpty()) {
                val profile = it.firstOrNull()
                adapter?.addIfAbsent(profile)
            }

            addMemberDialog?.dismiss()
        }.setErrorCallback { _, message ->
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()

            dialogBinding?.memberInput?.isEnabled = true
            dialogBinding?.closeButton?.isEnabled = true

            dialogBinding?.saveButton?.let {
                it.icon = null
                it.isEnabled = true
            }
        }
    }

    companion object {
        private val DEBUG = false

        fun isDebug(): Boolean {
            return DEBUG
        }

        fun start(caller: ActivityResultCaller, callback: ActivityResultCallback<ActivityResult>) {
            // Launches through ActivityResultRegistrar so the caller's callback receives this
            // activity's result.
            ActivityResultRegistrar.startForResult(caller, MultimemberActivity::class.java, 265, callback)
        }
    }
}
