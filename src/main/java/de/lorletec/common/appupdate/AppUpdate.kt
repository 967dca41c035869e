/*
 * Checks the Play store for a newer build each time the activity resumes and runs the in-app
 * update flow, either FLEXIBLE (background download, then a snackbar to install) or IMMEDIATE. The
 * lifecycle observer triggers checkForUpdates, which picks the mode, may start the flow through an
 * activity-result launcher, and registers this object for install-state events. The updateStarted
 * flag is shared by the check, the launcher result and the install listener, so that no second
 * flow starts while one runs. Versions the user declined are stored in UpdatePrefs and suppress
 * flexible prompts for a while.
 */
package de.lorletec.common.appupdate

import android.app.Activity
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.SnackbarProvider
import app.UpdatePrefs
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import res.AppColors
import res.SnackbarKind
import util.Utils

class AppUpdate(private val activity: ComponentActivity,
                private val prefs: UpdatePrefs, private val snackbarProvider: SnackbarProvider?) :
        LifecycleEventObserver, InstallStateUpdatedListener {

    /**
     * Stays null when Play Services is missing; every use goes through ?., so the whole class then
     * does nothing.
     */
    private var appUpdateManager: AppUpdateManager? = null

    // AppUpdateType.FLEXIBLE or AppUpdateType.IMMEDIATE
    private var updateMode: Int = 0
    private var updateLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    /**
     * Set just before the flow starts and cleared on cancel, error, download finished, failure or
     * the install action, so resumes in between skip the check.
     */
    private var updateStarted: Boolean = false

    init {
        if (Utils.isGooglePlayServicesAvailable(activity)) {
            appUpdateManager = AppUpdateManagerFactory.create(activity)
            // The observer is added only when a manager exists, so ON_RESUME checks never run
            // without Play Services.
            activity.lifecycle.addObserver(this)
        }
    }

    private fun checkForUpdates() {
        if (updateStarted) {
            if (DEBUG) Log.d("DBG.AppUpdate", "checkForUpdates: updateStarted->ignore")
            return
        }
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
        // The task result arrives asynchronously, so the fields written here may change after the
        // caller has returned.
        appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
            UpdateLog.logUpdateInfo(appUpdateInfo)
            // Example: flexible allowed and priority 2 gives FLEXIBLE; priority 4 with IMMEDIATE
            // allowed overrides it to IMMEDIATE, because the check is "> 3".
            val lowUpdateAvailable = appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            val highUpdateAvailable = appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)

            // change to 0 FLEXIBLE or 1 IMMEDIATE
            updateMode = if (lowUpdateAvailable) AppUpdateType.FLEXIBLE else AppUpdateType.IMMEDIATE

            // If updatePriority >= 4, change to IMMEDIATE
            if (appUpdateInfo.updatePriority() > 3 && highUpdateAvailable) {
                if (DEBUG) Log.d("DBG.AppUpdate", "checkForUpdates: updatePriority: ${appUpdateInfo.updatePriority()} -> forced IMMEDIATE")
                updateMode = AppUpdateType.IMMEDIATE
            }

            // UPDATE_AVAILABLE may be filtered by the decline rule, but a developer-triggered
            // update already in progress is resumed unconditionally.
            when (appUpdateInfo.updateAvailability()) {
                UpdateAvailability.UPDATE_AVAILABLE -> if (shouldPromptUpdate(appUpdateInfo)) {
                    startUpdate(appUpdateInfo)
                }
                UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> startUpdate(appUpdateInfo)
                else -> {
                    // a flexible update that is already downloaded
                    val installStatus = appUpdateInfo.installStatus()
                    // Covers a flexible download that finished while the app was away, so the
                    // install prompt is shown again on resume.
                    if (installStatus == InstallStatus.DOWNLOADED && updateMode == AppUpdateType.FLEXIBLE) {
                        completeUpdate()
                    }
                }
            }
        }
    }

    private fun completeUpdate() {
        if (DEBUG) Log.d("DBG.AppUpdate", "completeUpdate: $snackbarProvider")

        // Without a provider there is no way to offer the install, so the downloaded update is
        // left waiting.
        snackbarProvider ?: return

        snackbarProvider.setMessage(SnackbarKind.updateDownloaded, -2)
                ?.setActionTextColor(ContextCompat.getColor(activity, AppColors.snackbarAction))
                ?.setAction(SnackbarKind.installAction) {
                    // Clearing the declined version and the flag before completeUpdate keeps a
                    // later check from treating this version as declined or as still running.
                    prefs.clearDeclinedVersion()
                    updateStarted = false
                    appUpdateManager?.completeUpdate()
                }?.show()
    }

    private fun startUpdate(appUpdateInfo: AppUpdateInfo) {
        if (DEBUG) Log.d("DBG.AppUpdate", "startUpdate: ${if (updateMode == AppUpdateType.FLEXIBLE) "FLEXIBLE" else "IMMEDIATE"}")

        // The launcher is registered anew under the same key on every start and unregisters itself
        // in its own callback, since this register call is not bound to the lifecycle.
        updateLauncher = activity.activityResultRegistry.register(
                "app-update", ActivityResultContracts.StartIntentSenderForResult()) { result ->
            updateLauncher?.unregister()

            if (DEBUG) Log.d("DBG.AppUpdate", "startUpdate: ActivityResult: ${UpdateLog.activityResultName(result.resultCode)}")

            if (result.resultCode == Activity.RESULT_OK) {
                if (updateMode == AppUpdateType.FLEXIBLE) {
                    if (DEBUG) Log.d("DBG.AppUpdate", "startUpdate: snackbarProvider.show->download_started")
                    snackbarProvider?.setMessage(SnackbarKind.downloadStarted, 0)?.show()
                }
            } else if (result.resultCode == Activity.RESULT_CANCELED) { // user canceled the update
                // Only an explicit cancel stores the declined version; other result codes just
                // reset the flag, so the next resume prompts again.
                updateStarted = false
                // saves the canceled version into prefs
                prefs.setDeclinedVersion(appUpdateInfo.availableVersionCode())

                // notify the activity
                if (activity is UpdateDeclinedListener) activity.onUpdateDeclined()
            } else {
                updateStarted = false
                if (DEBUG) Log.d("DBG.AppUpdate", "startUpdate: process interrupted")
            }
        }

        // Registered before the flow starts, so DOWNLOADING and DOWNLOADED events reach
        // onStateUpdate.
        appUpdateManager?.registerListener(this)

        updateStarted = true
        // updateLauncher was assigned just above, so the !! cannot fail here.
        appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, updateLauncher!!, AppUpdateOptions.newBuilder(updateMode).build())
    }

    private fun shouldPromptUpdate(appUpdateInfo: AppUpdateInfo): Boolean {
        // IMMEDIATE always prompts; only flexible updates respect a decline.
        if (updateMode != AppUpdateType.FLEXIBLE) return true // forced update...

        // lets check if this version update was canceled by the user
        val update = prefs.isVersionDeclined(appUpdateInfo.availableVersionCode())
        if (!update) return true

        // the update was canceled so the user can be prompted again every X days
        val days = appUpdateInfo.clientVersionStalenessDays() ?: 0
        // Example: a declined version with staleness 3 days is skipped; at 7 or more it prompts
        // again; a null staleness counts as 0 and is skipped.
        if (days >= 7) return true

        if (DEBUG) Log.d("DBG.AppUpdate", "checkForUpdates: user declined update version ${appUpdateInfo.availableVersionCode()} -> ignore (days: $days)")
        return false
    }

    /**
     * Handle lifecycle events
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (DEBUG) Log.d("DBG.AppUpdate", "Lifecycle.onStateChanged: $event")

        // Checks run on every resume, so returning from the update screen or another app triggers
        // a new check unless updateStarted blocks it.
        if (event == Lifecycle.Event.ON_RESUME) {
            checkForUpdates()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // Unregisters the listener
            appUpdateManager?.unregisterListener(this)
        }
    }

    /**
     * Handles state changes of the download. Can show a Snackbar for example
     */
    override fun onStateUpdate(state: InstallState) {
        val installStatus = state.installStatus()

        if (DEBUG) Log.d("DBG.AppUpdate", "Install.onStateUpdate: ${UpdateLog.installStatusName(installStatus)}")

        when (installStatus) {
            // Unregister first, then prompt: the snackbar action calls completeUpdate, which needs
            // no further state events.
            InstallStatus.DOWNLOADED -> {
                appUpdateManager?.unregisterListener(this)
                updateStarted = false

                if (updateMode == AppUpdateType.FLEXIBLE) completeUpdate()
            }
            InstallStatus.INSTALLED -> {
                // Unregister the listener
                appUpdateManager?.unregisterListener(this)
            }
            InstallStatus.DOWNLOADING, InstallStatus.PENDING -> {
                // download still in progress
            }
            else -> {
                // e.g. InstallStatus.CANCELED, InstallStatus.FAILED
                appUpdateManager?.unregisterListener(this)
                updateStarted = false
            }
        }
    }

    companion object {
        private const val DEBUG = false
    }
}
