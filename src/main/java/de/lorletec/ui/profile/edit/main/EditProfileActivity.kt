/*
 * Runs the profile-editing screen: a header with the user's name, a RecyclerView of settings
 * entries, and buttons for profile, share, contact, terms, imprint and logout. List clicks and
 * settingsViewModel events each lead to one of three outcomes: a fragment shown through
 * showFragment or showActionFragment, a WebViewActivity, or a side action such as an import, a
 * studio check-in toggle or a Sportrick toggle. Screens talk back to this activity by posting a
 * ProfileAction with a Boolean value, and the observer registered in onCreate dispatches it. The
 * page value returned by getPage() picks a start page in openStartPage. It also decides in onDone
 * whether finishing that page closes the activity. locationHelper is created in onCreate and
 * released in onDestroy.
 */
package de.lorletec.ui.profile.edit.main

import am.ProfileAction
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import de.lorletec.BuildConfig
import de.lorletec.api.utils.WorkUtils
import de.lorletec.core.db.model.UserProfile
import de.lorletec.ui.base.SimpleTextActivity
import app.chat.ConfirmDialog
import de.lorletec.ui.dialog.EgymWellpassDialog
import de.lorletec.ui.importData.ImportActivity
import de.lorletec.ui.profile.ProfileActivity
import de.lorletec.ui.profile.edit.AppSettingsFragment
import de.lorletec.ui.profile.edit.BankDataFragment
import de.lorletec.ui.profile.edit.ChangeEmailFragment
import de.lorletec.ui.profile.edit.ChangePasswordFragment
import de.lorletec.ui.profile.edit.CommunityFragment
import de.lorletec.ui.profile.edit.ContactDataFragment
import de.lorletec.ui.profile.edit.MembershipCancelFragment
import de.lorletec.ui.profile.edit.MembershipFragment
import de.lorletec.ui.profile.edit.MembershipSuspendFragment
import de.lorletec.ui.profile.edit.PrivacyPolicyFragment
import de.lorletec.ui.profile.edit.ProfessionalInfoFragment
import de.lorletec.ui.profile.edit.BaseEditActivity
import de.lorletec.ui.profile.edit.ProfileEditDecorations
import de.lorletec.ui.profile.edit.SettingsFragment
import de.lorletec.ui.profile.edit.ShopSettingsFragment
import de.lorletec.ui.profile.edit.TrainingInfoFragment
import de.lorletec.ui.webview.WebViewActivity
import de.lorletec.ui.webview.WebViewLauncher
import de.mcshape.R
import df.LocationHelper
import logging.Logger
import el.ImportType
import gi.BundleUtils
import gi.ResourceHelper
import hh.Indicators
import javax.inject.Inject
import mi.ItemSelector
import si.BookingUtils
import app.feed2.ShareHelper
import tm.WebUtils
import app.auth.AuthDataStore
import vh.ActivityUtils
import xj.EditProfileBinding
import zl.MuscleDistributionFragment
import zl.TrainingBeforeAfterFragment
import zl.TrainingWeightFragment

class EditProfileActivity : BaseEditActivity<EditProfileBinding>() {

    /**
     * Used for the login check when enabling Sportrick, to clear the Sportrick token, and in the
     * external-booking check in openBookings.
     */
    @Inject
    lateinit var authDataStore: AuthDataStore

    /**
     * Supplies the instance URLs for Sportrick, payment history, bookings, esolution and the shop
     * pages; the imprint, terms and contact fallbacks use the static WebUtils.format instead.
     */
    @Inject
    lateinit var webUtils: WebUtils

    /**
     * Nullable until onCreate creates it; every call goes through ?., so an early call does
     * nothing.
     */
    private var locationHelper: LocationHelper? = null

    /**
     * Activity-scoped through viewModels(); its events LiveData is the single channel the onCreate
     * observer dispatches on.
     */
    private val settingsViewModel: SettingsViewModel by viewModels()

    companion object {

        // Stores the page under EXTRA_PAGE and starts the activity for a result through launcher.
        // If createIntent returns null, putExtra is skipped by ?. and the null intent is still
        // passed to startForResult.
        fun launch(activity: ActivityResultCaller, page: Int, launcher: ActivityResultLauncher<ActivityResult>) {
            val intent = ActivityUtils.createIntent(activity, EditProfileActivity::class.java)
            intent?.putExtra("EXTRA_PAGE", page)
            ActivityUtils.startForResult(activity, intent, 220, launcher)
        }
    }

    private fun openSportrickProfile() {
        // Opens the Sportrick profile page inside this activity, with a bundle that sets
        // EXTRA_PROGRESS to true.
        showFragment(WebViewLauncher.newInstanceWithExtras(webUtils.getSportrickProfileUrl(), BundleUtils.create("EXTRA_PROGRESS", true)), R.string.sportrick_profile)
    }

    /**
     * Enabling goes through ConfirmDialog.show. Disabling acts at once: it removes the stored flag
     * and clears the Sportrick token.
     */
    private fun setSportrickEnabled(value: Boolean) {
        if (value) {
            ConfirmDialog.show(supportFragmentManager) {
                // The flag is stored only for a logged-in user, but the action below is posted
                // either way, carrying the login state as its value.
                val enableSportrick = authDataStore.isLoggedIn()
                if (enableSportrick) {
                    prefs().putBoolean("SPORTRICK_ENABLED", true)
                }
                // The observer maps sportrick_profile to openSportrickProfile, so this post opens
                // the Sportrick profile page.
                settingsViewModel.postAction(ProfileAction.sportrick_profile, enableSportrick)
            }
        } else {
            prefs().remove("SPORTRICK_ENABLED")
            authDataStore.setSportrickToken(null)
        }
    }

    /**
     * If isImportRunning reports a running import, only a toast is shown. Otherwise ImportActivity
     * starts, and its callback posts the settings action that matches the import type with value
     * true. Those actions are mapped in the observer to startImport for the same type, so the post
     * comes back through this method.
     */
    private fun startImport(importType: ImportType) {
        if (isImportRunning()) {
            Toast.makeText(this, R.string.import_in_progress, Toast.LENGTH_SHORT).show()
        } else {
            ImportActivity.start(this, importType) {
                if (importType == ImportType.runtastic) {
                    settingsViewModel.postAction(ProfileAction.app_settings_runtastics_settings, true)
                } else if (importType == ImportType.google_fit) {
                    settingsViewModel.postAction(ProfileAction.app_settings_google_fit_settings, true)
                }
            }
        }
    }

    /**
     * Only enabling checks requirements; turning check-in off goes straight to disableCheckin.
     */
    private fun onCheckinChanged(value: Boolean) {
        if (value) {
            locationHelper?.checkRequirements {
                // checkRequirements reports a code, and 0 means all requirements are met. For
                // example, code 6 gives "Location Permissions not granted", disables check-in and
                // posts studio_checkin. A nonzero code outside the listed pairs leaves msg null,
                // so nothing is shown, disabled or started.
                if (it != 0) {
                    var msg: String? = null
                    when (it) {
                        10, 11 -> msg = "Location service not enabled"
                        2, 3 -> msg = "Bluetooth Permissions not granted"
                        6, 7 -> msg = "Location Permissions not granted"
                    }
                    if (msg != null) {
                        Toast.makeText(this@EditProfileActivity, msg, Toast.LENGTH_LONG).show()
                        disableCheckin()
                        settingsViewModel.postAction(ProfileAction.studio_checkin)
                    }
                } else {
                    // all ok -> start service
                    prefs().setStudioCheckinEnabled(true)
                    // Indicators starts only after the preference is set to true.
                    Indicators.getInstance(this).start(true)
                }
            }
        } else {
            disableCheckin()
        }
    }

    /**
     * Used both when the user turns check-in off and when the requirement check fails; it turns
     * the preference off and stops Indicators.
     */
    private fun disableCheckin() {
        prefs().setStudioCheckinEnabled(false)
        Indicators.stop()
    }

    private fun updateHeaderText() {
        binding()?.tvName?.text = buildHeaderText()
    }

    /**
     * With first name F and last name L the result is "F\nL"; with L alone it is "L"; with F alone
     * it is "F". When both are null or empty it is the username.
     */
    private fun buildHeaderText(): CharSequence? {
        var s = session().getProfile().getFirstName()
        val hn = session().getProfile().getLastName()

        // when we don't have firstname or lastname use username
        if (s.isNullOrEmpty() && hn.isNullOrEmpty()) {
            return session().getProfile().getUsername()
        } else {
            // firstname lastname
            if (!s.isNullOrEmpty() && !hn.isNullOrEmpty()) {
                s = s + "\n" + hn
            } else if (!hn.isNullOrEmpty()) s = hn

            return s
        }
    }

    /**
     * Reads the work data stored under ImportDataWorkerTag. Only an EXTRA_TYPE of 1 or 2 counts as
     * running. Missing work data makes type null, which gives false.
     */
    private fun isImportRunning(): Boolean {
        val wi = WorkUtils.getWorkData(this, "ImportDataWorkerTag")
        val type = wi?.getInt("EXTRA_TYPE", 0)
        return type == 1 || type == 2
    }

    /**
     * Dispatch uses only the clicked item's string resource id. A null id or an id without a
     * branch does nothing.
     */
    private fun onSettingsItemClick(id: Int?, position: Int, v: View, item: RecyclerView.ViewHolder) {
        when (id) {
            R.string.settings -> openSettings()
            R.string.professional_edit_profile -> showFragment(ProfessionalInfoFragment(), id)
            R.string.training_info -> showFragment(TrainingInfoFragment(), id)
            R.string.community -> showFragment(CommunityFragment(), id)
            R.string.membership -> openMembership()
            R.string.tickets -> openBookings()
            R.string.shop_settings -> showFragment(ShopSettingsFragment(), id)
            R.string.integrations -> showFragment(AppSettingsFragment(), id)

            R.string.privacy_policy_settings -> showFragment(PrivacyPolicyFragment(), id)
        }
    }

    /**
     * Configured imprint text wins and opens in SimpleTextActivity. Null or empty text falls back
     * to a web page in this activity, built from the URL template passed through WebUtils.format.
     */
    private fun showImprint() {
        val t = appConfig().getImprintText(this)

        if (!t.isNullOrEmpty()) {
            SimpleTextActivity.start(this, getString(R.string.impressum), t, false)
        } else {
            val url = WebUtils.format("https://www.studio-app.example/{lang}/impressum/mobileApp")
            showFragment(WebViewLauncher.newInstance(url), R.string.impressum)
        }
    }

    /**
     * Subject and default text both embed the app name, and the default text also embeds the
     * invitation code.
     */
    @SuppressLint("StringFormatInvalid")
    private fun shareApp() {
        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/plain"
        val appTitle = ResourceHelper.getString(resources, R.string.app_name)
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.menu_share_subject, appTitle))
        val invitationCode = ShareHelper.getInvitationCode(this, prefs())

        // Configured share text is used as is, and so without the invitation code, only in a
        // custom app build where that text is non-empty.
        if (!BuildConfig.CUSTOM_APP || appConfig().getShareText().isNullOrEmpty()) {
            i.putExtra(Intent.EXTRA_TEXT, getString(R.string.menu_share_content, appTitle, invitationCode))
        } else {
            i.putExtra(Intent.EXTRA_TEXT, appConfig().getShareText())
        }

        // If no app can take the chooser intent, the exception is only logged and the user sees
        // nothing.
        try {
            startActivity(Intent.createChooser(i, getString(R.string.share)))
        } catch (ex: ActivityNotFoundException) {
            Logger.error(ex)
        }
    }

    /**
     * Same text-or-web fallback as showImprint, except that getTermsText takes no context.
     */
    private fun showTerms() {
        val t = appConfig().getTermsText()

        if (!t.isNullOrEmpty()) {
            SimpleTextActivity.start(this, getString(R.string.terms_of_service_privacy), t, false)
        } else {
            val url = WebUtils.format("https://www.studio-app.example/{lang}/agb/mobileApp")
            showFragment(WebViewLauncher.newInstance(url), R.string.terms_of_service_privacy)
        }
    }

    /**
     * Opens the current session's own profile id.
     */
    private fun openProfile() {
        ProfileActivity.open(this, session().getProfileId(), true)
    }

    /**
     * Same text-or-web fallback as showImprint, using the contact text and contact page.
     */
    private fun showContact() {
        val t = appConfig().getContactText(this)

        if (!t.isNullOrEmpty()) {
            SimpleTextActivity.start(this, getString(R.string.contact), t, false)
        } else {
            val url = WebUtils.format("https://www.studio-app.example/{lang}/kontakt/mobileApp")
            showFragment(WebViewLauncher.newInstance(url), R.string.contact)
        }
    }

    private fun openMembership() {
        showFragment(MembershipFragment(), R.string.membership)
    }

    /**
     * Payment history opens in a separate WebViewActivity rather than as a fragment in this
     * activity.
     */
    private fun openPaymentHistory() {
        WebViewActivity.open(this, getString(R.string.payment_history), webUtils.getPaymentHistoryUrl())
    }

    private fun openSettings() {
        showFragment(SettingsFragment(), R.string.settings)
    }

    private fun openBookings() {
        // Order of precedence: esolution booking for a studio that enables it, then external
        // booking, then the default bookings page. The last two share a title.
        if (session().hasStudio() && session().getStudio().enableEsolutionBooking()) {
            WebViewActivity.open(this, getString(R.string.kursbookings), webUtils.getEsolutionBookingsUrl())
        } else if (BookingUtils.hasExternalBooking(prefs(), session(), authDataStore)) {
            WebViewActivity.open(this, getString(R.string.my_bookings_home), webUtils.getExternalBookingsUrl())
        } else {
            WebViewActivity.open(this, getString(R.string.my_bookings_home), webUtils.getBookingsUrl())
        }
    }

    /**
     * If binding() is null, no button gets a listener.
     */
    private fun bindClickListeners() {
        if (binding() != null) {
            binding()!!.btnProfile.setOnClickListener { openProfile() }
            binding()!!.btnShare.setOnClickListener { shareApp() }
            binding()!!.btnContact.setOnClickListener { showContact() }
            binding()!!.btnTerms.setOnClickListener { showTerms() }
            binding()!!.btnImprint.setOnClickListener { showImprint() }
            // Logout passes true for both of its flags.
            binding()!!.btnLogout.setOnClickListener { logout(true, true) }
        }
    }

    /**
     * Page 1 opens settings and page 2 membership. Pages 3 and 4 both open AppSettingsFragment,
     * tied to the Runtastic or Google Fit enable action respectively. Any other page adds nothing.
     */
    override fun openStartPage() {
        when (getPage()) {
            1 -> openSettings()
            2 -> openMembership()
            3 -> showFragmentForAction(
                AppSettingsFragment(),
                ProfileAction.app_settings_runtastics_enable,
                R.string.app_settings
            )
            4 -> showFragmentForAction(
                AppSettingsFragment(),
                ProfileAction.app_settings_google_fit_enable,
                R.string.app_settings
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // locationHelper is created before the observer is registered, so a check-in event handled
        // by the observer already has a helper to call.
        super.onCreate(savedInstanceState)

        locationHelper = LocationHelper(this)

        // The observer is bound to this activity's lifecycle. Actions without a branch fall into
        // else and are ignored.
        settingsViewModel.events.observe(this, Observer {
            when (it.action) {
                ProfileAction.training_weight -> showActionFragment(TrainingWeightFragment(), it.action)
                ProfileAction.health_muscle_distribution -> showFragment(MuscleDistributionFragment(), R.string.muscle_distribution)
                ProfileAction.training_before_after -> showActionFragment(TrainingBeforeAfterFragment(), it.action)
                ProfileAction.is_professional -> showFragment(ProfessionalInfoFragment(), R.string.info_for_professional)
                ProfileAction.account_email -> showFragment(ChangeEmailFragment(), R.string.change_email)
                ProfileAction.account_password -> showFragment(ChangePasswordFragment(), R.string.change_password)
                ProfileAction.contact_data -> showActionFragment(ContactDataFragment(), it.action)
                ProfileAction.bank_data -> showActionFragment(BankDataFragment(), it.action)

                ProfileAction.membership_payment_history -> openPaymentHistory()
                ProfileAction.membership_suspend -> showActionFragment(MembershipSuspendFragment(), it.action)
                ProfileAction.membership_cancel -> showActionFragment(MembershipCancelFragment(), it.action)

                ProfileAction.app_settings_runtastics_settings -> startImport(ImportType.runtastic)
                ProfileAction.app_settings_google_fit_settings -> startImport(ImportType.google_fit)
                ProfileAction.studio_checkin -> onCheckinChanged(it.value)
                ProfileAction.sportrick_login -> setSportrickEnabled(it.value)
                ProfileAction.sportrick_profile -> openSportrickProfile()

                // Refreshes the header, so a name change posted as username shows without
                // reopening the screen.
                ProfileAction.username -> updateHeaderText()

                ProfileAction.esolution -> {
                    showFragment(WebViewLauncher.newInstanceWithExtras(webUtils.getEsolutionUrl(), webUtils.getEsolutionExtras()),
                            R.string.esolution)
                }
                ProfileAction.egym_wellpass -> {
                    EgymWellpassDialog.show(this@EditProfileActivity)
                }
                // Each shop page takes its title from the action's titleRes and opens in its own
                // WebViewActivity.
                ProfileAction.shop_my_orders ->
                    WebViewActivity.open(this, getString(it.action.titleRes), webUtils.getShopOrdersUrl())
                ProfileAction.shop_addresses ->
                    WebViewActivity.open(this, getString(it.action.titleRes), webUtils.getShopAddressesUrl())
                ProfileAction.shop_cards ->
                    WebViewActivity.open(this, getString(it.action.titleRes), webUtils.getShopCardsUrl())
                ProfileAction.shop_wish_list ->
                    WebViewActivity.open(this, getString(it.action.titleRes), webUtils.getShopWishListUrl())
                ProfileAction.shop_bonus ->
                    WebViewActivity.open(this, getString(it.action.titleRes), webUtils.getShopBonusUrl())
                else -> {}
            }
        })

        updateHeaderText()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the helper created in onCreate after the base teardown.
        locationHelper?.release()
    }

    /**
     * Returns true and finishes only when the fragment in R.id.content is the one the start page
     * opened. For example, page 2 with MembershipFragment showing finishes the activity. Page 2
     * with any other fragment there returns false, and pages other than 2, 3 and 4 always return
     * false.
     */
    override fun onDone(): Boolean {
        return if (getPage() == 2) {
            if (supportFragmentManager.findFragmentById(R.id.content) is MembershipFragment) {
                // finish activity when our membership fragment is shown when done
                finish()
                true
            } else {
                false
            }
        } else if (getPage() == 3 || getPage() == 4) {
            if (supportFragmentManager.findFragmentById(R.id.content) is AppSettingsFragment) {
                finish()
                true
            } else {
                false
            }
        } else false
    }

    /**
     * Runs bindClickListeners, then builds the list. The profile is cast to UserProfile, which
     * throws if the session holds another type.
     */
    override fun setupViews() {
        bindClickListeners()

        binding()!!.recyclerView.setHasFixedSize(true)
        // The adapter must be set before the ItemSelector below is built, because that builder
        // reads getListAdapter()!!. The adapter also receives the current check-in state.
        setListAdapter(
                ProfileHeader(this, session().getProfile() as UserProfile, prefs().isStudioCheckinEnabled()
                )
        )
        setItemSelector(ItemSelector(binding()!!.recyclerView, getListAdapter()!!, false))

        // The selector is attached before its click listener is set, and each click is forwarded
        // to onSettingsItemClick.
        getItemSelector()?.attach()
        binding()!!.recyclerView.addItemDecoration(
            ProfileEditDecorations.SpacingDecoration(
                binding()!!.recyclerView.context
            )
        )
        getItemSelector()?.setOnItemClickListener { id, position, v, item ->
            onSettingsItemClick(
                id,
                position,
                v,
                item
            )
        }
    }
}
