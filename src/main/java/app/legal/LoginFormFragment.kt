/*
 * Drives a login screen that accepts a username and password or stored credentials unlocked by
 * biometrics. onCreate reads the event id and the manual flag from saved state or arguments.
 * onStart may start biometric login once on its own. Both login paths disable the form, show a
 * loading indicator and hand the credentials to AuthNavigator.notifyAuthResult. LoginCallback
 * results for this fragment's event id arrive over EventBus and re-enable the form. When a
 * password login started from the form gets such a result, the stored biometric data is cleared.
 * AppSettingsJob results toggle the login-code field.
 */
package app.legal

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.google.android.material.button.MaterialButton
import com.google.gson.JsonSyntaxException
import de.lorletec.AppConfig
import de.lorletec.core.jobs.project.AppSettingsJob
import de.lorletec.ui.auth.RegisterActivity
import de.lorletec.ui.intro.IntroActivity
import de.mcshape.R
import app.auth2.AuthNavigator
import app.biometric.BiometricAuthenticator
import app.biometric.BiometricCallback
import app.biometric.BiometricUtils
import app.biometric.CryptoHelper
import app.insets.KeyboardInsets
import app.login.LoginCallback
import app.auth.Credentials
import app.ui.ViewUtils
import javax.crypto.Cipher
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Login screen.
 */
class LoginFormFragment : BaseAuthFragment() {

    // biometry
    private lateinit var biometryManager: BiometricAuthenticator
    /**
     * When true, checkBiometryOnStart skips the automatic biometric login.
     */
    private var pending = false
    /**
     * Once true, onStart no longer starts biometric login by itself. It is saved under TAG_MANUAL
     * across recreation and reset by clearManualFlag.
     */
    private var manualLogin = false
    /**
     * True only while a password login submitted from the form awaits its LoginCallback. Biometric
     * login sets it to false, so onAuthResult keeps the stored biometric data for biometric
     * results.
     */
    private var loginInProgress = false

    // Button currently showing the loading indicator and its original icon.
    private var biometryButton: MaterialButton? = null
    /**
     * The icon that setLoadingState puts back on biometryButton once loading ends.
     */
    private var savedIcon: Drawable? = null

    // Key of this form's login and settings jobs, kept over recreation.
    private var eventId: String? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onCreate reads both values back from this bundle when the fragment is recreated.
        outState.putString("event_id", eventId)
        outState.putBoolean(TAG_MANUAL, manualLogin)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // eventId is only overwritten when the key exists, so without it the value set in onCreate
        // stays.
        if (savedInstanceState != null && savedInstanceState.containsKey(
                "event_id"
            )
        ) {
            eventId = savedInstanceState.getString("event_id")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var bundle = savedInstanceState
        // Arguments are used only on first creation. After recreation, the saved state supplies
        // the event id and the manual flag.
        if (bundle == null) {
            bundle = arguments
        }

        if (bundle != null) {
            eventId = bundle.getString("event_id")
            manualLogin = bundle.getBoolean(TAG_MANUAL, false)
        }

        // Created in onCreate so that initViews and onStart can already query hasStoredData.
        biometryManager = BiometricAuthenticator(requireContext(), userRepository.getSecureData())
    }

    override fun initViews() {

        val hasBiometryData = biometryManager.hasStoredData()
        // Without stored biometric data, the button keeps its layout default visibility.
        if (hasBiometryData) {
            binding.loginWithBiometry.visibility = View.VISIBLE
        }

        LegalLinks.setForgotPasswordText(this, context, binding.forgetPassword)
        LegalLinks.setTermsOfService(activity, tracker.context, binding.termsOfService)

        LegalLinks.setSupportedByText(resources, binding.titleBottom1, binding.titleBottom2)

        if (hasBiometryData) {
            LegalLinks.applyIconSpan(
                context, binding.loginWithBiometry,
                null, R.drawable.ic_fingerprint, R.color.register_button_text_color, 0
            )
        }

        // The Lucy button is shown when the feature is on and either the app is not a custom app
        // or its settings allow events.
        if (AppConfig.ENABLE_LUCY && (!AppConfig.CUSTOM_APP || tracker.context.settings.showEvents)) {
            binding.lucy.visibility = View.VISIBLE
        }

        if (tracker.context.isReady()) {
            tracker.context.applyPrimaryTint(context, binding.createAccount)
            binding.logo.setImageBitmap(tracker.context.loginLogo)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.createAccount.setOnClickListener { view: View? -> this.onInfoClick(view) }
        binding.back.setOnClickListener { view: View? -> this.onSkipClick(view) }
        binding.loginWithBiometry.setOnClickListener { view: View -> this.onBiometryClick(view) }
        binding.login.setOnClickListener { view: View? -> this.onLoginClick(view) }
        binding.lucy.setOnClickListener { view: View? -> this.onRegisterClick(view) }

        // Hides the button that would open the intro.
        if (AppConfig.SKIP_INTRO_SCREEN) {
            binding.back.visibility = View.GONE
        }

        KeyboardInsets.setOnEditorDone(binding.password) { this.onPasswordDone() }
        KeyboardInsets.setupImeInsets(
            requireActivity(), view,
            binding.login
        )

        // Only a custom app that has no logo yet requests the logo and settings for this event id.
        if (AppConfig.CUSTOM_APP && tracker.context.hasNoLogo()) {
            jobManager.addJob(
                AppSettingsJob.newParams(eventId)
                    .withLogo().withSettings().build()
            )
        }

        // This is the initial visibility. onIntroJobEvent can change it once the login-code job
        // answers.
        ViewUtils.setVisibleOrGone(binding.loginCode, userRepository.isLoginCodeEnabled())
    }

    override fun onStart() {
        super.onStart()
        checkBiometryOnStart()

        // Requests login codes only when the repository reports that 5000 ms have elapsed for this
        // key. The result is handled in onIntroJobEvent.
        if (userRepository.isTimeElapsed("LAST_GET_BARMER_DATA_TIME", 5000L)) {
            jobManager.addJob(
                AppSettingsJob.newParams(eventId)
                    .setLoadLoginCodes().build()
            )
        }
    }

    /**
     * Handles the create account click.
     */
    private fun onInfoClick(view: View?) {
        RegisterFragment.show(
            eventId,
            childFragmentManager
        )
    }

    /**
     * Handles skip button click
     * Opens Intro
     */
    private fun onSkipClick(view: View?) {
        openIntro()
    }

    /**
     * Click listener for biometry button (fingerprint icon).
     */
    private fun onBiometryClick(v: View?) {
        startBiometryLogin(v)
    }

    /**
     * Login button click listener.
     */
    private fun onLoginClick(v: View?) {
        submitLogin()
    }

    /**
     * Click listener for the Lucy button.
     */
    private fun onRegisterClick(v: View?) {
        openRegister()
    }

    /**
     * Handle keyboard's Done (Login) action.
     */
    private fun onPasswordDone() {
        submitLogin()
    }

    /**
     * Show the loading indicator on the given button, or restore the icon of the last one.
     */
    private fun setLoadingState(button: MaterialButton?, authorizing: Boolean) {
        // When authorizing, the button and its current icon are remembered and the indicator is
        // shown. Otherwise the saved icon goes back on the last remembered button. That button is
        // never cleared, so repeated calls restore it again, and a call with only a null button
        // does nothing.
        if (authorizing) {
            biometryButton = button
            savedIcon = button?.getIcon()
            ViewUtils.showButtonLoadingIndicatorWithColor(
                biometryButton,
                R.color.register_button_text_color
            )
        } else if (biometryButton != null) {
            biometryButton!!.setIcon(savedIcon)
        }
    }

    /**
     * Start sequence of calls to login via biometry service.
     */
    private fun startBiometryLogin(v: View?) {
        // Cleared so that the LoginCallback for this biometric attempt does not make onAuthResult
        // wipe the stored data.
        loginInProgress = false
        setFormEnabled(false)

        // v == null passes true when the attempt comes from onStart rather than from a click.
        biometryManager.authenticateFragment(
            this,
            v == null,
            object : BiometricCallback {
                override fun onAuthenticated(cryptoHelper: CryptoHelper?, cipher: Cipher?) {
                    BiometricUtils.reportSuccess(this, cryptoHelper, cipher)
                }

                override fun onError(errorCode: Int, errString: CharSequence?) {
                    // Only for error code 14 is the stored secure data dropped and the button
                    // hidden, so biometry is not offered again. Every error re-enables the form.
                    if (errorCode == 14) {
                        userRepository.setSecureData(null)
                        binding.loginWithBiometry.visibility = View.GONE
                    }

                    restoreLoginForm()
                }

                override fun onDecrypted(decryptedData: String) {
                    try {
                        // The decrypted string must be Credentials JSON. Malformed text lands in
                        // the catch below.
                        val data = gson.fromJson(decryptedData, Credentials::class.java)

                        // Requires a non-empty login and a non-null, non-empty password. The form
                        // then stays disabled until a LoginCallback arrives, and the return skips
                        // the restore below.
                        if (data.login.length > 0 && !(data.pass == null || data.pass.length == 0)) {
                            setLoadingState(binding.loginWithBiometry, true)
                            AuthNavigator.notifyAuthResult(
                                this@LoginFormFragment, data.login,
                                data.pass, null, eventId
                            )

                            return
                        }
                    } catch (ignored: JsonSyntaxException) {
                        // data in wrong format
                        ignored.printStackTrace()
                    }

                    // For bad or empty credentials the form is re-enabled, and the toast is shown
                    // only for a click, so an automatic attempt from onStart fails silently.
                    restoreLoginForm()
                    if (v != null) {
                        Toast.makeText(
                            context, R.string.login_with_biometry_fail,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        )
    }

    override fun clearManualFlag() {
        manualLogin = false
    }

    /**
     * Opens the IntroActivity.
     */
    private fun openIntro() {
        // Without an attached activity nothing happens.
        val activity = activity ?: return
        IntroActivity.start(activity)
        activity.finish()
    }

    /**
     * Lets the hosting RegisterActivity continue the registration.
     */
    private fun openRegister() {
        val activity = activity
        // Has no effect unless the host is a RegisterActivity.
        if (activity is RegisterActivity) activity.openPoiPicker()
    }

    /**
     * Toggle the enabled state of form fields.
     */
    private fun setFormEnabled(enabled: Boolean) {
        // Covers every input and button, including back and biometry, so no second action can
        // start while a login is pending.
        binding.username.isEnabled = enabled
        binding.password.isEnabled = enabled
        binding.login.isEnabled = enabled
        binding.loginWithBiometry.isEnabled = enabled
        binding.createAccount.isEnabled = enabled
        binding.lucy.isEnabled = enabled
        binding.loginCode.isEnabled = enabled
        binding.back.isEnabled = enabled
    }

    /**
     * Mark the auth sequence in progress.
     */
    private fun markLoginStarted() {
        loginInProgress = true
    }

    /**
     * Submit the login form.
     */
    private fun submitLogin() {
        val username = binding.username.text.toString()
        val password = binding.password.text.toString()
        // Empty fields are ignored silently, with no message and no state change.
        if (username.isEmpty() || password.isEmpty()) {
            return
        }

        ViewUtils.hideKeyboard(activity)
        setFormEnabled(false)
        // Set before notifying so that the resulting LoginCallback is attributed to a password
        // login.
        markLoginStarted()
        setLoadingState(binding.login, true)

        // The login code is passed as its text, which may be empty even when the field is hidden.
        AuthNavigator.notifyAuthResult(
            this@LoginFormFragment, username, password,
            binding.loginCode.text.toString(), eventId
        )
    }

    /**
     * Reset the login form to operational state.
     */
    fun restoreLoginForm() {
        setFormEnabled(true)
        setLoadingState(null, false)
    }

    /**
     * Handles the result of the last login request.
     */
    private fun onAuthResult(requestWasValid: Boolean) {
        // Example: submitLogin sets the flag to true, and a callback for this event id clears the
        // secure data. After a biometric login the flag is false, so the data stays.
        if (loginInProgress && requestWasValid) {
            userRepository.setSecureData(null)
        }

        // Reset for every callback, so even a result for another event id ends the in-progress
        // state.
        loginInProgress = false
    }

    /**
     * Starts biometry login once, unless login is manual or suppressed.
     */
    private fun checkBiometryOnStart() {
        // Every branch leaves manualLogin true. Example: the first onStart with both flags false
        // may start biometry. A later onStart, or one after recreation with the saved flag,
        // returns early.
        if (manualLogin) {
            manualLogin = true
            return
        }

        if (pending) {
            manualLogin = true
            return
        }

        // proceed with biometry if it has something stored
        manualLogin = true
        if (biometryManager.hasStoredData()) startBiometryLogin(null)
    }

    /**
     * Handles authentication results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthenticationEvent(auth: LoginCallback) {
        // hasPermission(eventId) decides whether the result belongs to this form's login.
        val forOwn = auth.hasPermission(eventId)
        // Matching results re-enable the form. Results for another eventId leave it as it is.
        if (forOwn) restoreLoginForm()
        // Called for foreign results too, with false, which only clears loginInProgress.
        onAuthResult(forOwn)
    }

    /**
     * Handle job result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIntroJobEvent(result: AppSettingsJob.AppSettingsResult) {
        // Results for other event ids are ignored. A null value leaves the field's visibility as
        // it is.
        if (!result.hasPermission(eventId)) return
        if (result.value != null) {
            ViewUtils.setVisibleOrGone(binding.loginCode, result.value!!)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // cleanup
        if (biometryButton != null) biometryButton!!.setIcon(null)
    }

    companion object {
        /**
         * The same key is used for the arguments and for the saved state.
         */
        private const val TAG_MANUAL = "TAG_MANUAL"
    }
}
