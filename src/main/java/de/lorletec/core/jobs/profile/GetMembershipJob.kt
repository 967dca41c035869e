/*
 * Refreshes the logged-in user's membership, the project's membership settings, the multi-member
 * list and open fees from the network, then saves whatever changed and notifies the UI. execute
 * may first wait, then decides for each area whether it is forced or stale, and starts each fetch
 * concurrently with async in the given scope. It awaits the membership, settings and multi-member
 * results, saves the project and profile, and runs at most one of the membership or multi-member
 * callbacks. Open fees save and notify on their own and are awaited last. Finally a load time is
 * stored for each area that was scheduled.
 */
package de.lorletec.core.jobs.profile

import android.content.Context
import android.util.Log
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.api.interfaces.ProjectApi
import de.lorletec.core.api.service.AuthService
import de.lorletec.core.api.service.PoiService
import de.lorletec.core.jobs.CoroutineJob
import de.lorletec.core.model.user.Profile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import model.membership.ProfileList
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import app.session.UserSession
import app.ui.ReflectionUtils

class GetMembershipJob(context: Context) : CoroutineJob<Unit>(context) {

    companion object {
        private const val TAG = "DBG.GetMembershipCJob"
        private val debug = false
    }

    /**
     * These dependencies are not assigned in this class; they must be set before execute runs, or
     * the first access throws.
     */
    lateinit var api: ProfileApi
    lateinit var projectApi: ProjectApi
    lateinit var authService: AuthService
    lateinit var settings: UserSession

    /**
     * Each stays null when its fetch was not scheduled, and execute uses that null state to decide
     * which load timestamps to write.
     */
    private var multimemberDeferred: Deferred<Boolean>? = null
    private var membershipDeferred: Deferred<Boolean>? = null
    private var membershipProjectDeferred: Deferred<Boolean>? = null
    private var openFeesDeferred: Deferred<Unit>? = null

    /**
     * When true, the staleness checks are skipped and execute first waits three seconds in
     * doDelay.
     */
    private var force: Boolean = false
    private lateinit var loadOpenFeesUi: (() -> Unit)
    private lateinit var loadMembershipUi: (() -> Unit)
    /**
     * Nullable, unlike the other callbacks: while it is null, shouldLoadMultimember is false and
     * the member list is never fetched.
     */
    private var loadMultimemberUi: (() -> Unit)? = null

    /**
     * Returns true if the membership settings of the project changed
     */
    private fun loadMembershipSettingsNet(): Boolean {
        if (!prefs.appPreferences.isLoggedIn) {
            return false
        }

        if (debug) Log.d(TAG, "loadMembershipSettingsNet: start")

        // Requests only the listed settings fields, so fields outside that list are never
        // refreshed here.
        val remoteProject = PoiService.getMembershipSettings(
                "bank_data_mandatory,currency,currency_position,price_separator,separator_before_decimal,passport_number_mandatory", projectApi, settings, null)

        var hasMembershipProjectChanges = false
        val prj = settings.projectData
        // The callback copies each reported field onto the stored project and flags a change; the
        // project is saved later in execute, not here.
        ReflectionUtils.notifyChangedFields(prj, remoteProject, { name, targetField, newValue ->
            targetField.set(prj, newValue)

            hasMembershipProjectChanges = true
        }, 1)

        if (debug) Log.d(TAG, "loadMembershipSettingsNet: end")

        return hasMembershipProjectChanges
    }

    private fun loadMultimemberNet(): Boolean {
        // Only a multimember profile has a member list, so any other profile reports no change.
        if (!settings.userProfile.isMultimember) {
            return false
        }

        if (debug) Log.d(TAG, "loadMultimemberNet: start")

        val list = api.getMembershipMembers(settings.userProfile.membershipId).data
        val multimemberList = ProfileList(list)
        // Replacing the list only when it differs keeps an unchanged list from causing a profile
        // save or a UI update.
        if (settings.userProfile.membership != multimemberList) {
            if (debug) Log.d(TAG, "loadMultimemberNet: new multi_members")
            settings.userProfile.membership = multimemberList
            return true
        }

        if (debug) Log.d(TAG, "loadMultimemberNet: end")

        return false
    }

    private fun loadOpenFeesNet() {
        if (debug) Log.d(TAG, "loadOpenFeesNet: start")
        if (!prefs.appPreferences.isLoggedIn) {
            return
        }

        // Unlike the other loaders, this one saves the profile and runs its own UI callback, so
        // execute only waits for it to finish.
        if (authService.loadOpenFees(settings, null, prefs.appPreferences.accessToken)) {
            // if open fees changed, update user
            settings.saveProfile()

            if (debug) Log.d(TAG, "loadOpenFeesNet: loadOpenFeesUi.invoke()")
            runUi(loadOpenFeesUi)
        }
        if (debug) Log.d(TAG, "loadOpenFeesNet: end")
    }

    private fun loadProfileMembershipNet(): Boolean {
        if (!prefs.appPreferences.isLoggedIn) {
            return false
        }

        if (debug) Log.d(TAG, "loadProfileMembershipNet: start")

        // Asks only for the membership fields and the two listed includes, then loadMembershipData
        // fills in further data before the comparison.
        val currentProfile: Profile = api.getProfile(settings.profileKey,
                "membership_status,membership.status,membership.currency,membership.start_date,membership.expiration_date,membership.membership_periods.order,membership.membership_periods.payment_date,membership.pay_in_advance,membership.membership_case,membership.created,membership.validity_type,membership.total_periods,membership.temp_costs.fee,membership.temp_costs.original_fee,membership.membership_plan.title,membership.membership_plan.desc,membership.is_multimember,membership.profile,membership.multi_limit,membership.membership_plan.desc_crop,membership.membership_plan.cases.auto_renewal,membership.membership_plan.cases.id",
                "membership,membership.membership_plan", null, true).data
        currentProfile.loadMembershipData(api, null)
        // profile changed?
        val changed = settings.userProfile.updateMembership(currentProfile)
        // updateMembership merges the fetched data into the stored profile; saving is left to
        // execute.
        if (changed) return true

        if (debug) Log.d(TAG, "loadProfileMembershipNet: end")
        return false
    }

    private fun shouldLoadMembership(): Boolean {
        // Ten minutes is 600000 ms, so with a stored time 11 minutes old the data is reloaded,
        // while at 5 minutes it is not.
        return force || prefs.appPreferences.isStale("MEMBERSHIP_LOADED",
            DateTimeConstants.MILLIS_PER_MINUTE * 10L)
    }

    private fun shouldLoadMultimember(): Boolean {
        // Both conditions must hold: without a callback the list is never fetched, even when
        // forced.
        return loadMultimemberUi != null && (force || prefs.appPreferences.isStale("MEMBERSHIP_MULTIMEMBER_LOADED",
            DateTimeConstants.MILLIS_PER_MINUTE * 10L))
    }

    private fun shouldLoadOpenFees(): Boolean {
        return force || prefs.appPreferences.isStale("OPENFEES_LOADED",
            DateTimeConstants.MILLIS_PER_MINUTE * 10L)
    }

    fun setLoadMembershipUi(function: () -> Unit): GetMembershipJob {
        this.loadMembershipUi = function
        return this
    }

    fun setLoadMultimemberUi(function: () -> Unit): GetMembershipJob {
        this.loadMultimemberUi = function
        return this
    }

    fun setLoadOpenFeesUi(function: () -> Unit): GetMembershipJob {
        this.loadOpenFeesUi = function
        return this
    }

    fun setForce(force: Boolean): GetMembershipJob {
        this.force = force
        return this
    }

    /**
     * Returns false when execute should stop. An unforced run returns true at once without
     * checking login; a forced run waits 3000 ms and then stops if the user is logged out or the
     * job was cancelled.
     */
    private suspend fun doDelay(): Boolean {
        if (debug) Log.d(TAG, "doDelay: start")

        // if forced, wait 3 sec before loading
        if (!force) {
            if (debug) Log.d(TAG, "doDelay: no delay")

            // we do not wait
            return true
        }
        delay(3000)

        if (debug) Log.d(TAG, "doDelay: end")

        if (!prefs.appPreferences.isLoggedIn || isCancelled("doDelay")) {
            // if not in state auth, return false
            if (debug) Log.d(TAG, "doDelay: - not authenticated or cancelled")

            return false
        }

        return true
    }

    override suspend fun execute(scope: CoroutineScope) {
        if (debug) Log.d(TAG, "runBlocking: start")

        if (!doDelay()) {
            return
        }

        // Each async starts at once, so the fetches run concurrently; open fees are awaited only
        // at the end so they do not hold back the membership results.
        if (shouldLoadOpenFees()) {
            openFeesDeferred = scope.async {
                loadOpenFeesNet()
            }
        }

        if (shouldLoadMembership()) {
            membershipDeferred = scope.async {
                loadProfileMembershipNet()
            }
            membershipProjectDeferred = scope.async {
                loadMembershipSettingsNet()
            }
        }

        if (shouldLoadMultimember()) {
            multimemberDeferred = scope.async {
                loadMultimemberNet()
            }
        }

        // A fetch that was not scheduled yields null here, which is why the checks below compare
        // with true.
        val hasMembershipChanges = membershipDeferred?.await()
        val hasMembershipProjectChanges = membershipProjectDeferred?.await()
        val hasMultimemberChanges = multimemberDeferred?.await()

        if (debug) Log.d(TAG, "executeNet: hasMembershipChanges=$hasMembershipChanges, hasMembershipProjectChanges=$hasMembershipProjectChanges, hasMultimemberChanges=$hasMultimemberChanges")

        // if project changed, update project
        if (hasMembershipProjectChanges == true) {
            if (debug) Log.d(TAG, "loadMembershipSettingsNet: updateProject()")

            settings.saveProject()
        }

        // if profile changed, update user
        if (hasMembershipChanges == true || hasMultimemberChanges == true) {
            if (debug) Log.d(TAG, "loadMembershipSettingsNet: updateUser()")

            settings.saveProfile()
        }
        // update ui
        if (hasMembershipChanges == true || hasMembershipProjectChanges == true) {
            if (debug) Log.d(TAG, "hasMembershipChanges: loadMembershipUi.invoke()")

            runUi(loadMembershipUi)
        } else if (hasMultimemberChanges == true) {
            if (debug) Log.d(TAG, "hasMultimemberChanges: loadMultimemberUi.invoke()")

            loadMultimemberUi?.let { runUi(it) }
        }

        // wait for open fees
        openFeesDeferred?.await()

        // Timestamps follow what was scheduled, not what changed. A fetch that returned early
        // because the user was logged out is still stamped, and all stamps share one time.
        if (membershipDeferred != null || membershipProjectDeferred != null || multimemberDeferred != null || openFeesDeferred != null) {
            val time = DateTime.now().millis
            val editor = prefs.appPreferences.edit()
            if (membershipDeferred != null || membershipProjectDeferred != null) {
                editor.putLong("MEMBERSHIP_LOADED", time)
            }
            if (multimemberDeferred != null) {
                editor.putLong("MEMBERSHIP_MULTIMEMBER_LOADED", time)
            }
            if (openFeesDeferred != null) {
                editor.putLong("OPENFEES_LOADED", time)
            }
            if (debug) Log.d(TAG, "editor.apply()")
            editor.apply()
        }

        if (debug) Log.d(TAG, "runBlocking: end")
    }
}
