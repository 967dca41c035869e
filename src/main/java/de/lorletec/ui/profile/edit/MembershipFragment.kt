/*
 * Lists the membership fields of a profile and, when one is tapped, opens the matching web page,
 * payment flow, membership flow or member management screen. The fragment itself is the result
 * callback for every web view and flow it starts, and each result reloads the membership with
 * force so the list shows any changes made there. loadMembership builds a GetMembershipJob whose
 * callbacks either refresh the whole adapter or single fields. It keeps the job so that
 * onDestroyView can cancel it.
 */
package de.lorletec.ui.profile.edit

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.recyclerview.widget.RecyclerView
import app.feed2.WebUrls
import app.flow.FlowLauncher
import app.profile.edit.MembershipEditAdapter
import app.profile.fields.ProfileField
import app.profile.fields.ProfileItem
import de.lorletec.core.jobs.CoroutineJob
import de.lorletec.core.jobs.profile.GetMembershipJob
import de.lorletec.ui.profile.multimember.MultimemberActivity
import de.lorletec.ui.webview.WebViewActivity
import de.mcshape.R

class MembershipFragment : BaseProfileEditFragment(), ActivityResultCallback<ActivityResult> {

    companion object {
        private val DEBUG = false
    }

    /**
     * Must be assigned before any item click, since every web view branch and openPaymentFlow read
     * it.
     */
    lateinit var webUtils: WebUrls
    /**
     * Holds the most recent load only; each call to loadMembership replaces the reference.
     */
    private var membershipJob: CoroutineJob<Unit>? = null

    override fun setupItems() {
        items = MembershipEditAdapter(
            context, profileManager.context,
            profileManager, ownProfile
        )
    }

    override fun onItemClick(
        item: ProfileItem, position: Int,
        v: View, vh: RecyclerView.ViewHolder
    ) {
        when (item.fieldType) {
            ProfileField.membership_open_fees -> {
                // With membership management, open fees are shown as a web page; otherwise
                // openPaymentFlow chooses between a fees page, the payment flow and the membership
                // flow.
                if (profileManager.hasMembershipManagement()) {
                    WebViewActivity.start(
                        this, getString(R.string.payment_history),
                        webUtils.getOpenFeesUrl(), this
                    )
                } else {
                    openPaymentFlow()
                }
            }
            ProfileField.membership_history -> {
                WebViewActivity.start(
                    this, getString(R.string.payment_history),
                    webUtils.getPaymentHistoryUrl(), this
                )
            }
            ProfileField.membership_suspend -> {
                WebViewActivity.start(
                    this, getString(R.string.membership_suspend),
                    webUtils.getSuspendMembershipUrl(
                        profileManager.getUserProfile().membershipId
                    ), this
                )
            }
            ProfileField.membership_cancel -> {
                WebViewActivity.start(
                    this, getString(R.string.membership_cancel),
                    webUtils.getCancelMembershipUrl(
                        profileManager.getUserProfile().membershipId
                    ), this
                )
            }
            ProfileField.membership_renew -> {
                openPaymentFlow()
            }
            ProfileField.membership_manage_members -> {
                // Returning from member management only refreshes the member count field rather
                // than reloading the whole membership.
                MultimemberActivity.start(this) { refreshMultimemberCount() }
            }
            else -> {
            }
        }
    }

    /**
     * Runs for every result code, including a cancelled flow, so any return triggers a forced
     * reload.
     */
    override fun onActivityResult(result: ActivityResult) {
        // reload the membership after returning from a web page or payment flow
        loadMembership(true)
    }

    private fun refreshMultimemberCount() {
        if (DEBUG) Log.d("DBG.MembershipFragment", "updateMultiMembersCount: ")
        // The profile is reassigned first so that the refreshed field redraws from the current
        // profile data.
        items.profile = profileManager.getUserProfile()
        items.refreshField(ProfileField.membership_multimember_count)
    }

    private fun openPaymentFlow() {
        // The checks run in order: an externally managed membership opens the fees page, a
        // membership-only profile starts the payment flow, and all others start the membership
        // flow.
        if (profileManager.getUserProfile().isMembershipManagedExternally()) {
            WebViewActivity.start(
                this, getString(R.string.payment_history),
                webUtils.getOpenFeesUrl(), this
            )
        } else if (profileManager.hasMembershipOnly()) {
            FlowLauncher.launchPayment(
                this, requireContext(),
                webUtils, profileManager, profileManager.getAppPreferences(), null, this
            )
        } else {
            FlowLauncher.launchMembership(
                this, requireContext(),
                webUtils, profileManager, profileManager.getAppPreferences(), null, this
            )
        }
    }

    private fun loadMembership(force: Boolean) {
        // Progress is shown here and hidden again either by the error callback or by the block
        // passed to run.
        setProgressVisible(true)
        membershipJob = GetMembershipJob(requireContext())
            .setForce(force)
            .setLoadMembershipUi {
                if (DEBUG) Log.d("DBG.MembershipFragment", "loadMembership: ")
                items.profile = profileManager.getUserProfile()
                // A full membership load reinitialises the adapter and redraws every row, while
                // the multimember and open-fees callbacks each refresh a single field.
                items.onInitialize(requireContext())
                items.notifyDataSetChanged()
            }
            .setLoadMultimemberUi { refreshMultimemberCount() }
            .setLoadOpenFeesUi {
                if (DEBUG) Log.d("DBG.MembershipFragment", "loadOpenFees: ")
                items.profile = profileManager.getUserProfile()
                items.refreshField(ProfileField.membership_open_fees)
            }
            .setErrorCallback { _: Throwable, message: String ->
                setProgressVisible(false)
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
            .run {
                if (DEBUG) Log.d("DBG.MembershipFragment", "run progress(false): ")
                setProgressVisible(false)
            }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // The first load is not forced; only results from the opened flows force a reload.
        loadMembership(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    /**
     * Cancelling here ties the job to the view's lifetime, since its UI callbacks call
     * requireContext and update the adapter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Close the membership job
        membershipJob?.cancel()
    }
}
