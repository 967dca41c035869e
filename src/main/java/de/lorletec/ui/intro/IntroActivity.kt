/*
 * Shows an intro screen whose buttons open a trial training web page, an online membership flow or
 * registration, or skips straight on when the app already has settings. onCreate picks the path
 * before calling super: a pending home gym selection launches a POI picker, stored settings
 * without the manual extra route onward, and other cases enqueue an AppSettingsJob. The job result
 * arrives on the main thread in onIntroJobEvent, which either routes onward or reveals the buttons
 * through showContent. Both web flows hand over to registration when they come back with
 * RESULT_SIGN_UP.
 */
package de.lorletec.ui.intro

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.auth2.RegisterBaseActivity
import app.binding.IntroBinding
import app.feed2.WebUrls
import app.flow.FlowLauncher
import dagger.Lazy
import app.insets.KeyboardInsets
import app.legal.LegalLinks
import app.locale.LocaleUtils
import app.elletix.PickMode
import store.AppPreferences
import app.ui.ViewUtils
import de.lorletec.AppConfig
import de.lorletec.BaseLorleTecApp
import de.lorletec.core.api.service.AuthService
import de.lorletec.core.jobs.project.AppSettingsJob
import de.lorletec.ui.MainActivity
import de.lorletec.ui.base.BaseActivity
import de.lorletec.ui.profile.SelectPoiActivity
import de.lorletec.ui.webview.WebViewActivity
import de.mcshape.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID

class IntroActivity : BaseActivity<IntroBinding>() {
    private var sessionId: String? = null
    /**
     * Must be assigned before either web flow is opened; each get() call resolves the WebUrls
     * instance on use.
     */
    lateinit var webUtils: Lazy<WebUrls>

    companion object {
        private const val EXTRA_MANUAL = "EXTRA_MANUAL"
        // Request code of the POI picker started in onCreate; onActivityResult recreates the
        // activity whenever this code returns.
        private const val REQUEST_APP_ID = 260
        // result code that leads to the registration
        private const val RESULT_SIGN_UP = 102

        // Adds EXTRA_MANUAL so that onCreate shows the intro even when settings are already
        // stored, instead of routing past it.
        fun start(a: Activity) {
            val i = Intent(a, IntroActivity::class.java)
            i.putExtra(EXTRA_MANUAL, true)
            a.startActivity(i)
        }
    }

    /**
     * Only the presence of the extra is checked, so a stored false value also counts as a manual
     * launch.
     */
    private fun hasManualExtra(): Boolean {
        return intent != null && intent.hasExtra(EXTRA_MANUAL)
    }

    private fun onTrialTrainingClick(v: View) {
        openTrialTraining()
    }

    private fun onOnlineMembershipClick(v: View) {
        openOnlineMembership()
    }

    private fun onContinueClick(v: View) {
        openMainScreen()
    }

    private fun openMainScreen() {
        RegisterBaseActivity.startRegister(this)
    }

    private fun openOnlineMembership() {
        val webUrls = webUtils.get()
        val appSettings = settings.get()
        FlowLauncher.launchMembership(
            this, this,
            webUrls, appSettings, prefs, LocaleUtils.getDefaultLanguage()
        ) { r: ActivityResult -> onMembershipResult(r) }
    }

    private fun onMembershipResult(r: ActivityResult) {
        if (r.resultCode == RESULT_SIGN_UP) {
            RegisterBaseActivity.startRegister(this)
        }
    }

    private fun openTrialTraining() {
        val lang = LocaleUtils.getDefaultLanguage()
        // Non-custom apps use the project from AuthService. Custom apps use the selected POI
        // project from the settings when one is selected, and otherwise fall back to the same
        // AuthService project.
        val url: String = when {
            !AppConfig.CUSTOM_APP -> webUtils.get().getTrialTrainingUrl(
                AuthService.getAppProject(
                    prefs
                ), lang
            )
            prefs.hasProjectSelected() -> webUtils.get().getPoiTrialTrainingUrl(
                settings.get().appPreferences.project, lang
            )
            else -> webUtils.get().getTrialTrainingUrl(
                AuthService.getAppProject(prefs), lang
            )
        }
        WebViewActivity.start(this, getString(R.string.trial_training), url) { r: ActivityResult -> onTrialTrainingResult(r) }
    }

    private fun onTrialTrainingResult(r: ActivityResult) {
        if (r.resultCode == RESULT_SIGN_UP) {
            RegisterBaseActivity.startRegister(this)
        }
    }

    override fun createBinding(inflater: LayoutInflater): IntroBinding {
        binding = IntroBinding.inflate(inflater, null, false)
        binding.trialTraining.setOnClickListener { v -> onTrialTrainingClick(v) }
        binding.onlineMembership.setOnClickListener { v -> onOnlineMembershipClick(v) }
        binding.continueButton.setOnClickListener { v -> onContinueClick(v) }
        return binding
    }

    /**
     * Created once per activity instance and then reused, so the settings jobs and the result
     * check in onIntroJobEvent use the same id; a recreated activity gets a new one.
     */
    override fun getSessionName(): String {
            if (sessionId == null) sessionId = UUID.randomUUID().toString()
            return sessionId!!
    }

    // go to the main screen if someone is logged in or anonymous login is allowed
    private fun routeAfterIntro() {
        if (AppConfig.ENABLE_ANONIMOUS_LOGIN || prefs.isLoggedIn()) {
            MainActivity.start(this)
            finish()
        } else {
            showLoginOrRegister(false, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code, including a cancelled picker, recreates the activity, so onCreate runs
        // again and checks needsHomeGymSelection anew.
        if (requestCode == REQUEST_APP_ID) {
            ActivityCompat.recreate(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The routing checks below read prefs, and they run before super.onCreate.
        prefs = AppPreferences(this)
        // the POI has to be picked before the intro can be shown
        val fetchAppId = prefs.needsHomeGymSelection()
        var updateSettingsOverCache = false
        if (fetchAppId) {
            SelectPoiActivity.startForResult(this, null, null, REQUEST_APP_ID, true, PickMode.pick_and_save_at_login)
        } else if (AppConfig.SKIP_INTRO_SCREEN || prefs.hasSettings() && !hasManualExtra()) {
            // Skipping without stored settings cannot route yet, so the flag requests a
            // cache-bypassing settings fetch further down, and onIntroJobEvent routes once the
            // result arrives.
            if (AppConfig.SKIP_INTRO_SCREEN && !prefs.hasSettings()) {
                updateSettingsOverCache = true
            } else {
                routeAfterIntro()
            }
        }
        super.onCreate(savedInstanceState)
        // routeAfterIntro may already have called finish(), and the picker path waits for the
        // recreate, so the rest of the setup is skipped in both cases.
        if (isFinishing || fetchAppId) {
            // if not active return ASAP
            return
        }
        if (updateSettingsOverCache) {
            // load the settings first, the intro is skipped once they arrive
            val job = AppSettingsJob.newParams(sessionName)
                .skipCache()
                .setForce(true)
                .build()
            enqueueJob(job)
            // Insets are still applied so the layout has correct padding while the forced fetch
            // runs.
            KeyboardInsets.applyInsetsPadding(window, binding.root, binding.bg)
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            window.decorView.setBackgroundColor(Color.WHITE)
        }
        // show the logo
        binding.logo.visibility = View.VISIBLE
        LegalLinks.setSupportedByText(
            resources,
            binding.titleBottom1, binding.titleBottom2
        )
        KeyboardInsets.applyInsetsPadding(window, binding.root, binding.bg)
        // This reads CUSTOM_APP && (no stored settings || non-empty customMenuUrl). A null
        // settings context counts as an empty URL. For example, a custom app with stored settings
        // and a customMenuUrl still fetches the settings again.
        val showSetWebUrl = AppConfig.CUSTOM_APP && !prefs.hasSettings() || AppConfig.CUSTOM_APP && !settings.get().context?.customMenuUrl.isNullOrEmpty()
        when {
            showSetWebUrl -> {
                setupDatabase()
                val settingsJob = AppSettingsJob.newParams(sessionName)
                    .withFields("application_settings,settings.enableLuci,settings.enableBarmerLoginCodes,settings.enableMembershipManagement")
                    .build()
                enqueueJob(settingsJob)
            }
            // Legacy builds fetch only the two listed settings fields; the buttons appear once
            // onIntroJobEvent receives the result.
            BaseLorleTecApp.isLegacyBuild() -> {
                val settingsJob = AppSettingsJob.newParams(sessionName)
                    .withFields("settings.enableBarmerLoginCodes,settings.enableMembershipManagement")
                    .build()
                enqueueJob(settingsJob)
            }
            else -> {
                // show the layout anyway
                prefs.markSettingsLoaded()
                showContent()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIntroJobEvent(r: AppSettingsJob.AppSettingsResult) {
        // Nothing is shown or routed when checkPermission returns true.
        if (r.checkPermission(this, sessionId)) {
            return
        }
        // With SKIP_INTRO_SCREEN set, the buttons are never revealed, and the arriving settings
        // lead straight to routing.
        if (AppConfig.SKIP_INTRO_SCREEN) {
            routeAfterIntro()
        } else {
            showContent()
        }
    }

    private fun showContent() {
        onContentReady()
        val appSettings = settings.get()
        // Custom apps replace the default logo only when their settings context provides a login
        // logo.
        if (AppConfig.CUSTOM_APP && appSettings.context?.loginLogo != null) {
            binding.logo.setImageBitmap(appSettings.context.loginLogo)
        }
        val enableTrialTraining = appSettings.projectData.enable_trial_training
        val enableMembershipManagement = appSettings.projectData.enableMembershipManagement
        // The trial and membership buttons follow the project flags, while the continue button and
        // the bottom texts are always shown.
        ViewUtils.setVisibleOrGone(binding.trialTraining, enableTrialTraining)
        ViewUtils.setVisibleOrGone(binding.onlineMembership, enableMembershipManagement)
        ViewUtils.show(binding.continueButton)
        ViewUtils.show(binding.titleBottom1)
        ViewUtils.show(binding.titleBottom2)
    }

    override fun onContentReady() {
        // Only non-custom apps get the primary tint; custom apps keep whatever tint their buttons
        // already have.
        if (!AppConfig.CUSTOM_APP) {
            val primaryStateList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.primary))
            // set the backgroundTintList to primary
            ViewCompat.setBackgroundTintList(binding.continueButton, primaryStateList)
            ViewCompat.setBackgroundTintList(binding.onlineMembership, primaryStateList)
            ViewCompat.setBackgroundTintList(binding.trialTraining, primaryStateList)
        }
    }
}
