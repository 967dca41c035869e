/*
 * Runs the app's main screen: a toolbar with custom action views, an options menu, a bottom
 * navigation bar, and a home fragment held by the home action. Other sections open as fragment or
 * web actions that are built on first use and then cached. Startup runs in onCreate, behind a home
 * gym check and the cookie dialog's callback. Home opens there, or, for custom apps without
 * project data, once onProjectSettingsLoaded delivers a project. Openers called before the home
 * action holds a fragment store their target in the pending fields, and openHome replays that
 * target once. Settings, profile, privacy and activity-result notices become targeted HomeFragment
 * refreshes, most of them skipped unless the home action currently holds a HomeFragment.
 */
package de.lorletec.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.Fragment
import app.beacon.BleBeaconManager
import callbacks.AdHost
import app.callback.ErrorCallback
import app.callback.MessageHandler
import app.chat.ChatFragment
import com.google.gson.Gson
import app.listing.NewsTabsFragment
import app.mibenix.MibenixFragment
import app.ui.events.DaysFragment
import de.lorletec.AppConfig
import de.lorletec.api.model.ProjectSettingsLoadResult
import de.lorletec.core.api.RequestParams
import de.lorletec.core.db.model.Categories
import de.lorletec.core.image.VisionManager
import de.lorletec.core.jobs.profile.ProfileLoadJob
import de.lorletec.core.jobs.profile.ProfileStatusChecker
import de.lorletec.ui.base.ScreenConfig
import de.lorletec.ui.base.ScreenConfigProvider
import de.lorletec.ui.base.SingleFragmentActivityNew
import de.lorletec.ui.gyms.GymDetailsActivity
import de.lorletec.ui.gyms.GymLocationsFragment
import de.lorletec.ui.gyms.WOActivity
import de.lorletec.ui.gyms.courses.CoursesScheduleActivity
import de.lorletec.ui.home.HomeFragment
import de.lorletec.ui.music.MusicActivity
import de.lorletec.ui.notifications.NotificationsActivity
import de.lorletec.ui.profile.BaseProfileFragment
import de.lorletec.ui.profile.SelectPoiActivity
import de.lorletec.ui.profile.edit.BaseEditProfileActivity
import de.lorletec.ui.shop.ShopActivity
import de.lorletec.ui.webview.WebViewActivity
import de.lorletec.ui.woym.WOYMActivity
import de.mcshape.R
import notificationdata.DeepLinkTarget
import app.dialog.CookieSettingsFragment
import app.dialog.ConfirmationDialogFragment
import javax.inject.Inject
import app.binding.MainActivityBinding
import ui.livestreams.LivestreamsFragment
import de.lorletec.BaseLorleTecApp
import app.bluetooth.BluetoothLocationChecker
import logging.Logger
import app.activity.BaseNavActivity
import navigation.FragmentAction
import navigation.NavAction
import navigation.WebAction
import app.news.NewsCategoryFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.parceler.Parcels
import events.GetPoiByIdEvent
import core.requests.PrivacySettingsRequest
import core.requests.ProfileFlagRequest
import core.requests.ProfileRequest
import nm.SearchFragment
import app.elletix.PickMode
import app.profile.fields.ProfileField
import store.AppPreferences
import app.auth.AuthDataStore
import app.core.ThemeColors
import app.timeline.TrainTogetherFragment
import app.checkin.ui.CheckInReceiverRegistrar
import app.qrcode.QrCodeFragment
import app.ui.ViewUtils
import org.greenrobot.eventbus.EventBus
import utils.IntentUtils
import app.ui.EqualityUtils
import app.ui.TintUtils
import app.feed2.DeviceUuidFactory
import app.feed2.WebUrls

class MainActivity : BaseNavActivity(), ThemeColors.ThemeListener {

    companion object {
        /**
         * Compile-time switch; while it is false, the log line in onActivityResult never runs.
         */
        private const val DEBUG = false

        /**
         * Opens this screen through the base class's clear-task starter, so a caller only needs a
         * Context.
         */
        @JvmStatic
        fun start(context: Context) {
            BaseNavActivity.startActivityClearTask(context, MainActivity::class.java)
        }
    }

    /**
     * Passed, together with the other injected helpers, to imageHelper when a scan result comes
     * back in onActivityResult.
     */
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var authDataStore: AuthDataStore

    @Inject
    lateinit var webUtils: WebUrls

    /**
     * Kept as a dagger.Lazy and handed on unopened to imageHelper, so the factory is only built if
     * that code asks for it.
     */
    @Inject
    lateinit var deviceUuidFactory: dagger.Lazy<DeviceUuidFactory>

    /**
     * Cached navigation actions: each is built the first time its section opens and is reused
     * afterwards. clearFragmentActions resets several of them when the back stack empties, but no
     * field here is ever set back to null.
     */
    private var exercisesAction: NavAction? = null
    private var shopAction: NavAction? = null
    private var competitionsFragment: FragmentAction? = null
    private var eventsFragment: FragmentAction? = null
    private var timelineFragment: FragmentAction? = null
    private var newsFragment: FragmentAction? = null
    private var trainingFragment: FragmentAction? = null
    private var nutritionFragment: FragmentAction? = null
    private var trainingTimerAction: WebAction? = null
    private var gymsFragment: FragmentAction? = null
    private var livestreamFragment: FragmentAction? = null
    private var companyFitnessFragment: FragmentAction? = null

    // opening home waits until the project settings are loaded
    private var deferredStart = false

    // do we have a single gym?
    private var singleGym = false
    /**
     * Created on the first QR scan; until then, onActivityResult skips its scan-result step.
     */
    private var imageHelper: VisionManager? = null

    /**
     * Toolbar buttons, null until setupToolbar inflates the custom view; updateMessengerButton,
     * updateDoorButton and updateImportButton do nothing while their view is null.
     */
    private var importWorkoutView: View? = null
    private var doorView: View? = null
    private var messengerView: View? = null
    private var localizedResources: Resources? = null
    /**
     * Created in the cookie dialog's callback; onStart, onStop and onActivityResult call it only
     * once it exists.
     */
    private var sessionTracker: CheckInReceiverRegistrar? = null

    // A deep link that came before home was shown, with its arguments; openHome replays it once.
    private var pendingOpenAction: DeepLinkTarget? = null
    private var pendingOpenActionArg: String? = null
    private var pendingOpenActionTitle: String? = null

    // The profile lacks mandatory fields: its completion opens after home.
    private var pendingCompleteProfile = false
    /**
     * Released when a Bluetooth check reports back, and again in onDestroy.
     */
    private var progressTask: BluetoothLocationChecker? = null

    /**
     * Only the HomeFragment held by the home action is refreshed; other fragments are left
     * alone.
     */
    private fun refreshHomeTimeline() {
        val homeTabFragment = homeAction().currentFragment() as? Fragment
        if (homeTabFragment is HomeFragment) {
            homeTabFragment.refreshLayout()
        }
    }

    /**
     * The action is built once and reused; its lambda calls openShop on every open, so the
     * membership-based URL choice is made each time it runs.
     */
    private fun createShopAction(): NavAction {
        if (shopAction == null) {
            shopAction = NavAction { openShop(it) }
        }
        return shopAction!!
    }

    private fun openShop(activity: BaseNavActivity) {
        // Members get the member shop URL and everyone else gets the general one; no preset code
        // is passed to the shop.
        val url = if (settings().hasAnyMembership()) {
            webUtils.memberShopUrl()
        } else {
            webUtils.shopUrl()
        }
        ShopActivity.start(activity, url, null)
    }

    /**
     * Lets the home fragment react first. The nutrition or training tab action is then rebuilt
     * only when changedFields names its CMS title field; a null changedFields rebuilds neither.
     */
    private fun applyProjectChanges(changes: ProjectSettingsLoadResult) {
        val homeTabFragment = homeAction().currentFragment()
        if (homeTabFragment is HomeFragment) {
            homeTabFragment.onProjectSettingsLoaded(changes)
        }

        if (changes.changedFields?.contains("nutritionCatTitle") == true) {
            refreshNutritionTab()
        }

        if (changes.changedFields?.contains("trainingCatTitle") == true) {
            refreshTrainingTab()
        }
    }

    private fun refreshHomeFeed() {
        val homeTabFragment = homeAction().currentFragment()
        if (homeTabFragment is HomeFragment) {
            homeTabFragment.reloadFeed(true)
        }
    }

    private fun refreshHomeContent() {
        val homeTabFragment = homeAction().currentFragment()
        if (homeTabFragment is HomeFragment) {
            homeTabFragment.refreshContent()
        }
    }

    /**
     * Runs only while the BLUETOOTH_ENABLED preference is on. A failed check shows the error,
     * switches the preference off and shuts the beacon manager down, so later starts skip the
     * check. Success turns Bluetooth on in the beacon manager. Both paths release the checker
     * first.
     */
    private fun checkLocationAndSync() {
        if (!prefs.getBoolean("BLUETOOTH_ENABLED")) {
            return
        }

        progressTask = BluetoothLocationChecker(this).also {
            it.request(object : ErrorCallback {
                override fun onError(error: String) {
                    progressTask?.release()
                    Toast.makeText(this@MainActivity, error, Toast.LENGTH_LONG).show()
                    prefs.putBoolean("BLUETOOTH_ENABLED", false)
                    BleBeaconManager.shutdown()
                }

                override fun onSuccess() {
                    progressTask?.release()
                    BleBeaconManager.getInstance(this@MainActivity).setBluetoothEnabled(true)
                }
            })
        }
    }

    /**
     * Keeps the check-in launcher shortcut in step with the home gym. With a studio id, it pushes
     * a checkin shortcut whose intent carries EXTRA_SHORTCUT_NAME checkin, which handleIntent
     * turns into a QR scan. Any exception is logged and otherwise ignored, so setup continues.
     */
    private fun showOnboardingToast() {
        try {
            if (settings().settings.studioId.isNullOrEmpty()) {
                // no home gym: remove the check-in shortcut
                ShortcutManagerCompat.removeAllDynamicShortcuts(this)
                ShortcutManagerCompat.removeLongLivedShortcuts(this, listOf("checkin"))
            } else {
                val checkInShortcut = ShortcutInfoCompat.Builder(this, "checkin")
                        .setShortLabel(getString(R.string.checkin_out))
                        .setIcon(IconCompat.createWithResource(this, R.drawable.ic_qr_menu))
                        .setIntent(Intent(this, MainActivity::class.java)
                                .setAction(Intent.ACTION_VIEW)
                                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "checkin")
                        ).build()
                ShortcutManagerCompat.pushDynamicShortcut(this, checkInShortcut)
            }
        } catch (e: Throwable) {
            Logger.logError(e)
        }
    }

    private fun refreshHomeTiles() {
        val homeTabFragment = homeAction().currentFragment()
        if (homeTabFragment is HomeFragment) {
            homeTabFragment.refreshTiles()
        }
    }

    private fun refreshHomeCards() {
        val homeTabFragment = homeAction().currentFragment()
        if (homeTabFragment is HomeFragment) {
            homeTabFragment.refreshCards()
        }
    }

    /**
     * Uses the base class's currentFragment, not the home action, so it only runs when a
     * HomeFragment is what is actually showing.
     */
    private fun refreshHomeFromBackStack() {
        val fragment = currentFragment
        if (fragment != null && fragment is HomeFragment) {
            fragment.onBackToHome()
        }
    }

    /**
     * Builds the scanner helper on first use and keeps it, because onActivityResult hands scan
     * results to the same instance.
     */
    private fun openQrScanner() {
        if (imageHelper == null) {
            imageHelper = VisionManager(this)
        }
        imageHelper?.startScanCheckin()
    }

    /**
     * Without a home studio, the user is sent to the gym picker; otherwise the studio's details
     * open from the saved settings.
     */
    private fun openHomeGymDetails() {
        if (settings().settings.studioId.isNullOrEmpty()) {
            SelectPoiActivity.startForPoi(this, null, R.string.search_your_gym)
        } else {
            GymDetailsActivity.startWithPoi(this, settings().settings.toPoi())
        }
    }

    /**
     * Hides the keyboard and blanks the title before the search fragment opens; a new action is
     * built on every call rather than cached.
     */
    private fun openSearch() {
        ViewUtils.hideKeyboard(this)
        setTitle("")
        FragmentAction(SearchFragment::class.java, "SearchFragment").open(this)
    }

    private fun setupBottomNavigation() {
        (binding as MainActivityBinding).bottomNavigation.setOnItemSelectedListener { onNavigationItemSelected(it) }
    }

    // 1 home, 2 search or gyms, 3 QR scan, 4 gyms or news, 5 timeline
    private fun onNavigationItemSelected(item: Int) {
        // Item 3 opens the scanner only when notifyNotAuthenticated(false) returns true. Items 2
        // and 4 swap their targets with ALT_TAB_LAYOUT, and any other number does nothing.
        when (item) {
            1 -> openHomeTab()
            2 -> if (AppConfig.ALT_TAB_LAYOUT) {
                openPois()
            } else {
                openSearch()
            }
            3 -> {
                if (!notifyNotAuthenticated(false)) {
                    return
                }
                openQrScanner()
            }
            4 -> if (AppConfig.ALT_TAB_LAYOUT) {
                openNews(null)
            } else {
                openPois()
            }
            5 -> {
                // The timeline action is created on the first selection of item 5 and reused after
                // that.
                if (timelineFragment == null) {
                    timelineFragment = FragmentAction(TrainTogetherFragment::class.java, R.string.timeline)
                }
                timelineFragment?.open(this)
            }
        }
    }

    /**
     * With chat disabled the button is hidden; with it enabled, a tap opens the messenger.
     */
    private fun updateMessengerButton() {
        if (!settings().settings.chatEnabled) {
            messengerView?.let { ViewUtils.setGone(it) }
        } else {
            messengerView?.setOnClickListener { openMessenger() }
        }
    }

    /**
     * Registered from the cookie dialog's callback in onCreate.
     */
    private fun setupBackStackListener() {
        supportFragmentManager.addOnBackStackChangedListener { handleBackStackChanged() }
    }

    // keeps the bottom navigation in sync with the fragment on top of the back stack
    private fun handleBackStackChanged() {
        // The options menu is refreshed on every back stack change, before the bar selection is
        // synced.
        refreshOptionsMenu()
        if (supportFragmentManager.backStackEntryCount > 0) {
            // Only the top entry counts, and its name is compared with resource strings. Example:
            // a top entry named with R.string.gyms selects item 2 under ALT_TAB_LAYOUT and item 4
            // otherwise. An unnamed or unmatched entry leaves the selection as it is.
            val entry = supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1)
            val name = entry.name
            if (!name.isNullOrEmpty()) {
                if (name == getString(R.string.news_news)) {
                    if (AppConfig.ALT_TAB_LAYOUT) {
                        (binding as MainActivityBinding).bottomNavigation.setSelectedItem(4)
                    }
                } else if (name == getString(R.string.search)) {
                    (binding as MainActivityBinding).bottomNavigation.setSelectedItem(2)
                } else if (name == getString(R.string.gyms)) {
                    if (AppConfig.ALT_TAB_LAYOUT) {
                        (binding as MainActivityBinding).bottomNavigation.setSelectedItem(2)
                    } else {
                        (binding as MainActivityBinding).bottomNavigation.setSelectedItem(4)
                    }
                } else if (name == getString(R.string.timeline)) {
                    (binding as MainActivityBinding).bottomNavigation.setSelectedItem(5)
                }
            }
        } else {
            // An empty back stack means home is showing: cached actions are reset and item 1
            // (home) is selected, the same item openHome selects.
            clearFragmentActions()
            // Restores the toolbar's custom view, as setupToolbar first set it for home.
            supportActionBar?.setDisplayShowCustomEnabled(true)
            refreshHomeFromBackStack()
            (binding as MainActivityBinding).bottomNavigation.setSelectedItem(1)
        }
    }

    /**
     * Gives a menu item the shared icon layout. A positive paddingEndDp adds that many dp to the
     * end padding and reuses the start padding on the other three sides. Example: 12 px start
     * padding with 4 dp at density 2 gives a 20 px end padding. The listener sits on the action
     * view, and the item title becomes its content description.
     */
    private fun bindMenuAction(menu: Menu, itemId: Int, paddingEndDp: Int, iconRes: Int, listener: View.OnClickListener) {
        val item = menu.findItem(itemId)
        item.setActionView(R.layout.menu_music_playlist)
        val actionView = item.actionView
        if (paddingEndDp > 0) {
            val paddingStart = actionView!!.paddingStart
            actionView.setPaddingRelative(paddingStart, paddingStart,
                    ViewUtils.dpToPx(this, paddingEndDp.toFloat()) + paddingStart, paddingStart)
        }
        actionView!!.findViewById<AppCompatImageView>(R.id.icon)!!.setImageResource(iconRes)
        actionView.setOnClickListener(listener)
        actionView.contentDescription = item.title
    }

    /**
     * Shows the import button and points it at the import popup whenever the toolbar holds one;
     * nothing here hides it again.
     */
    private fun updateImportButton() {
        val view = importWorkoutView ?: return
        ViewUtils.show(view)
        importWorkoutView?.setOnClickListener { showImportPopup(it) }
    }

    /**
     * Each menu build inflates a fresh badge, so it is stored in badgeView and given the current
     * notificationCount at once. Custom apps colour the badge with the accent and button-text
     * colours.
     */
    private fun bindNotificationsMenu(menu: Menu) {
        val item = menu.findItem(R.id.notifications)
        item.setActionView(R.layout.view_notifications_count)
        val actionView = item.actionView as ViewGroup? ?: return
        actionView.setOnClickListener { openNotifications() }
        actionView.contentDescription = item.title
        badgeView = actionView.findViewById<TextView>(R.id.notifications_count)
        if (AppConfig.CUSTOM_APP) {
            TintUtils.setBackgroundColors(configuration.accentColor, badgeView)
            TintUtils.setTextColorValue(configuration.buttonTextColor, badgeView)
        }
        setNotificationCount(notificationCount)
    }

    /**
     * Closes the popup first. When the runtastics preference is off, it opens
     * BaseEditProfileActivity with 3 instead of importing. With the preference on, the import runs
     * only if home holds a HomeFragment.
     */
    private fun onRuntasticsClicked(view: View, window: PopupWindow) {
        if (window.isShowing) {
            window.dismiss()
        }
        if (!prefs.getBoolean(ProfileField.app_settings_runtastics_enable.name)) {
            BaseEditProfileActivity.launch(this, 3)
            return
        }
        val homeTabFragment = homeAction().currentFragment()
        if (homeTabFragment is HomeFragment) {
            homeTabFragment.importRuntasticWorkouts()
        }
    }

    /**
     * When the home action's fragment is a resumed TrainTogetherFragment, only bar item 5 is
     * selected and home is not reopened; otherwise openHome runs.
     */
    private fun openHomeTab() {
        val fragment = homeAction().findFragment(this)
        if (fragment is TrainTogetherFragment && fragment.isResumed) {
            (binding as MainActivityBinding).bottomNavigation.setSelectedItem(5)
            return
        }
        openHome()
    }

    /**
     * Builds a NewsCategoryFragment action. With titleRes 0, the given title is both the label and
     * the category title. With titleRes set and withTitle false, the resource text is the label
     * and the given title is the category title. Example: openNews passes R.string.news_news, null
     * and false, so its category carries only the filter id, if there is one.
     */
    private fun createNewsAction(titleRes: Int, title: String?, categoryId: String?, withTitle: Boolean): FragmentAction {
        var label = title
        val categoryTitle: String?
        if (titleRes != 0) {
            if (!withTitle) {
                val string = getString(titleRes)
                categoryTitle = label
                label = string
            } else {
                label = if ("".isNotEmpty()) {
                    if (localizedResources == null) {
                        localizedResources = BaseLorleTecApp.createLocalizedContext(this).resources
                    }
                    localizedResources!!.getString(titleRes)
                } else {
                    getString(titleRes)
                }
                categoryTitle = label
            }
        } else {
            categoryTitle = label
        }
        val action = FragmentAction(NewsCategoryFragment::class.java, label)
        // The page's category (EXTRA_CATEGORY) carries the id only when present, and the title only
        // when withTitle is set; that title may be null.
        val category = Categories()
        if (!categoryId.isNullOrEmpty()) {
            category.id = categoryId
        }
        if (withTitle) {
            category.title = categoryTitle
        }
        action.putExtra("EXTRA_CATEGORY", Parcels.wrap(category))
        return action
    }

    /**
     * Width 200 dp, height -2 (WRAP_CONTENT), focusable; the elevation is only set on API 21 and
     * above.
     */
    private fun showImportPopup(view: View) {
        val content = layoutInflater.inflate(R.layout.home_import_menu, null)
        val window = PopupWindow(content, ViewUtils.dpToPx(resources, 200f), -2, true)
        if (Build.VERSION.SDK_INT >= 21) {
            window.elevation = ViewUtils.dpToPx(resources, 3f).toFloat()
        }
        val runtastics = content.findViewById<View>(R.id.adidas_runtastics)!!
        runtastics.setOnClickListener { onRuntasticsClicked(it, window) }
        configuration.applyTextTint(false, true, runtastics)
        window.showAsDropDown(view)
    }

    /**
     * Resets the old action before replacing it. With CMS titles on and a non-empty
     * nutritionCatTitle, the label is that title (titleRes 0); otherwise it is R.string.nutrition.
     * The category id is the same in every branch.
     */
    private fun refreshNutritionTab() {
        nutritionFragment?.reset()
        val action: FragmentAction
        if (AppConfig.TRAINING_NUTRITION_TITLES_FROM_CMS) {
            if (!settings().projectData.nutritionCatTitle.isNullOrEmpty()) {
                action = createNewsAction(0, settings().projectData.nutritionCatTitle,
                        "cat::6e275e52-e40a-492e-958d-a2463d190860", true)
            } else {
                action = createNewsAction(R.string.nutrition, null, "cat::6e275e52-e40a-492e-958d-a2463d190860", true)
            }
        } else {
            action = createNewsAction(R.string.nutrition, null, "cat::6e275e52-e40a-492e-958d-a2463d190860", true)
        }
        nutritionFragment = action
    }

    /**
     * Same rules as refreshNutritionTab, applied to trainingCatTitle, R.string.training and the
     * training category id.
     */
    private fun refreshTrainingTab() {
        trainingFragment?.reset()
        val action: FragmentAction
        if (AppConfig.TRAINING_NUTRITION_TITLES_FROM_CMS) {
            if (!settings().projectData.trainingCatTitle.isNullOrEmpty()) {
                action = createNewsAction(0, settings().projectData.trainingCatTitle,
                        "cat::4833e587-9ad8-4699-89e1-c9500889ceeb", true)
            } else {
                action = createNewsAction(R.string.training, null, "cat::4833e587-9ad8-4699-89e1-c9500889ceeb", true)
            }
        } else {
            action = createNewsAction(R.string.training, null, "cat::4833e587-9ad8-4699-89e1-c9500889ceeb", true)
        }
        trainingFragment = action
    }

    /**
     * Three entries; each one dismisses the popup and then starts WOYMActivity with its own first
     * argument.
     */
    private fun showPlusPopup(view: View) {
        val content = layoutInflater.inflate(R.layout.home_plus_menu, null)
        val window = PopupWindow(content, ViewUtils.dpToPx(resources, 200f), -2, true)
        if (Build.VERSION.SDK_INT >= 21) {
            window.elevation = ViewUtils.dpToPx(resources, 3f).toFloat()
        }
        val postView = content.findViewById<View>(R.id.woym_post)!!
        postView.setOnClickListener { openWoymPost(window) }
        val workoutView = content.findViewById<View>(R.id.workout)!!
        workoutView.setOnClickListener { openWorkoutPost(window) }
        val nutritionView = content.findViewById<View>(R.id.woym_nutrition)!!
        nutritionView.setOnClickListener { openNutritionPost(window) }
        configuration.applyTextTint(false, true, postView, workoutView, nutritionView)
        window.showAsDropDown(view)
    }

    private fun openNutritionPost(window: PopupWindow) {
        if (window.isShowing) {
            window.dismiss()
        }
        WOYMActivity.startForModel(this, 1, 0, null)
    }

    private fun openWoymPost(window: PopupWindow) {
        if (window.isShowing) {
            window.dismiss()
        }
        WOYMActivity.startForModel(this, 0, 0, null)
    }

    private fun openWorkoutPost(window: PopupWindow) {
        if (window.isShowing) {
            window.dismiss()
        }
        WOYMActivity.startForModel(this, 2, 0, null)
    }

    /**
     * Opens the home tab only for RESULT_OK with data whose EXTRA_FORCE_HOME is true; any other
     * result is ignored.
     */
    private fun handleForceHome(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("EXTRA_FORCE_HOME", false)) {
            openHomeTab()
        }
    }

    /**
     * Creates the home action lazily in the base class's fragmentSwitcher. Every HomeFragment
     * refresh in this class goes through here, so any of them creates the action if it is missing.
     */
    private fun homeAction(): FragmentAction {
        if (fragmentSwitcher == null) {
            fragmentSwitcher = FragmentAction(HomeFragment::class.java, R.string.home, true)
        }
        return fragmentSwitcher
    }

    /**
     * Has no effect outside custom apps; in custom apps, the bottom bar takes the accent and
     * primary colours.
     */
    private fun applyCustomAppTheme() {
        if (AppConfig.CUSTOM_APP) {
            (binding as MainActivityBinding).bottomNavigation.setMainIconTint(configuration.accentColor)
            (binding as MainActivityBinding).bottomNavigation.applyIconLabelStyle(configuration.primaryColor, configuration.accentColor)
        }
    }

    /**
     * Built once. While singleGym is set, opening it shows the home gym's details, or the gym
     * picker, instead of the gym list. singleGym is read at open time, so later changes apply.
     */
    private fun gymsAction(): FragmentAction {
        if (gymsFragment == null) {
            gymsFragment = object : FragmentAction(GymLocationsFragment::class.java, R.string.gyms) {
                override fun open(activity: BaseNavActivity) {
                    if (singleGym) {
                        openHomeGymDetails()
                    } else {
                        super.open(activity)
                    }
                }
            }
        }
        return gymsFragment!!
    }

    private fun refreshHomeMenu() {
        val homeTabFragment = homeAction().currentFragment()
        if (homeTabFragment is HomeFragment) {
            homeTabFragment.refreshMenu()
        }
    }

    private fun refreshHomeCompanyFitness() {
        val homeTabFragment = homeAction().currentFragment()
        if (homeTabFragment is HomeFragment) {
            homeTabFragment.refreshCompanyFitness()
        }
    }

    private fun refreshHomeOnlineTraining() {
        val homeTabFragment = homeAction().currentFragment()
        if (homeTabFragment is HomeFragment) {
            homeTabFragment.refreshOnlineTraining()
        }
    }

    /**
     * Reached from openHome once pendingCompleteProfile is set, and opens the profile editor.
     */
    override fun openCompleteProfile() {
        openProfileEdit()
    }

    /**
     * Home opens first, then the profile completion, then any stored link. The three pending
     * fields are cleared afterwards, so a stored link is replayed at most once from here.
     */
    override fun openHome() {
        (binding as MainActivityBinding).bottomNavigation.setSelectedItem(1)
        homeAction().open(this)
        if (pendingCompleteProfile) {
            pendingCompleteProfile = false
            openCompleteProfile()
        }
        // run a deep link that arrived before home was shown
        val action = pendingOpenAction
        if (action != null) {
            when (action) {
                DeepLinkTarget.dl_news_cat -> openNews(pendingOpenActionArg)
                DeepLinkTarget.dl_pois_main -> openPois()
                DeepLinkTarget.dl_shop_main -> openShopMain()
                DeepLinkTarget.dl_shop_gym -> openShopGymPage()
                DeepLinkTarget.dl_shop_product -> openShopProduct(pendingOpenActionArg)
                DeepLinkTarget.dl_shop_cat -> openShopCategory(pendingOpenActionArg!!)
                DeepLinkTarget.dl_news_main -> openNews(null)
                // The URL is stored in pendingOpenActionArg and the title in
                // pendingOpenActionTitle, so they are passed in reverse to match (title, url).
                DeepLinkTarget.dl_web_open_url -> openWebUrl(pendingOpenActionTitle!!, pendingOpenActionArg!!)
                else -> {
                }
            }
            pendingOpenAction = null
            pendingOpenActionArg = null
            pendingOpenActionTitle = null
        }
    }

    /** The member's home studio, whose settings the project refresh loads (without one it clears the studio). */
    override fun getProjectFilter(): String? = settings().settings.studioId

    /**
     * Like the other on...Changed hooks in this class, this forwards only when the home action
     * currently holds a HomeFragment.
     */
    override fun onCoursesChanged() {
        val homeTabFragment = homeAction().currentFragment()
        if (homeTabFragment is HomeFragment) {
            homeTabFragment.refreshCourses()
        }
    }

    /**
     * Returns before calling homeAction() when fragmentSwitcher is null, so a colour change never
     * creates the home action just to reload it.
     */
    protected fun reloadHome() {
        if (fragmentSwitcher == null) {
            return
        }

        val homeTabFragment = homeAction().currentFragment()
        if (homeTabFragment is HomeFragment) {
            homeTabFragment.reload(false, false)
        }
    }

    /**
     * Swaps home out of visibleItemIds and profile in; nothing changes while the set is null.
     * showHomeMenuItem does the reverse.
     */
    override fun hideHomeMenuItem() {
        val set = visibleItemIds
        if (set != null) {
            set.remove(R.id.home)
            visibleItemIds.add(R.id.profile)
        }
    }

    /**
     * Runs a silent profile status check: tile changes refresh the home tiles, and content changes
     * refresh the home content.
     */
    fun refreshHomeIfVisible() {
        ProfileStatusChecker(this)
                .onTilesChanged { refreshHomeTiles() }
                .onContentChanged { refreshHomeContent() }
                .silent(true)
                .run(null)
    }

    override fun showHomeMenuItem() {
        val set = visibleItemIds
        if (set != null) {
            set.add(R.id.home)
            visibleItemIds.remove(R.id.profile)
        }
    }

    /**
     * Queues a profile load for this session with membership loading switched on.
     */
    fun startPostSetupFlow() {
        dispatchAction(ProfileLoadJob.createParams(sessionId).setMembershipLoad(true).build())
    }

    /**
     * The base handling runs first. A null result or project leaves deferredStart untouched, so
     * home keeps waiting for a later load. singleGym can only become true in custom apps. A
     * waiting start opens home once and clears the flag.
     */
    override fun onProjectSettingsLoaded(result: ProjectSettingsLoadResult?) {
        super.onProjectSettingsLoaded(result)

        if (result == null || result.project == null) {
            return
        }

        singleGym = AppConfig.CUSTOM_APP && result.singleGym
        configuration.applyRemoteConfig(
                result.project.application_settings,
                this, this)

        if (deferredStart) {
            deferredStart = false
            openHome()
        }
    }

    override fun onChallengesChanged() {
        val homeTabFragment = homeAction().currentFragment()
        if (homeTabFragment is HomeFragment) {
            homeTabFragment.refreshChallenges()
        }
    }

    /**
     * Type 1 goes to the showing fragment when it provides its own config; other types and other
     * fragments fall back to the base class.
     */
    override fun screenConfig(type: Int): ScreenConfig? {
        if (type == 1) {
            val fragment = currentFragment
            if (fragment is ScreenConfigProvider) {
                return fragment.screenConfig(type)
            }
        }
        return super.screenConfig(type)
    }

    /**
     * Uses the same editor entry, BaseEditProfileActivity with 0, as the menu button.
     */
    override fun onThemeSettingsRequested() {
        BaseEditProfileActivity.launch(this, 0)
    }

    /**
     * A home studio with esolution booking enabled gets the esolution bookings page. Otherwise,
     * members get the member bookings page and everyone else the general one.
     */
    fun openBookings() {
        if (!settings().settings.studioId.isNullOrEmpty() && settings().projectData.enableEsolutionBooking) {
            WebViewActivity.start(this, getString(R.string.kursbookings), webUtils.esolutionBookingsUrl())
        } else {
            if (settings().hasAnyMembership()) {
                WebViewActivity.start(
                        this,
                        getString(R.string.my_bookings_home),
                        webUtils.memberBookingsUrl())
            } else {
                WebViewActivity.start(
                        this,
                        getString(R.string.my_bookings_home),
                        webUtils.bookingsUrl())
            }
        }
    }

    /**
     * The action is chosen only once. Company fitness on the account gives the tabbed fragment;
     * otherwise, a custom app with the companyFitness setting gets the news category page. If
     * neither applies, nothing is cached or opened, so the next call checks again.
     */
    fun openCompanyFitness() {
        if (companyFitnessFragment == null) {
            if (settings().hasCompanyFitness() || settings().hasFnCompanyFitness()) {
                companyFitnessFragment = FragmentAction(NewsTabsFragment::class.java, R.string.company_fitness)
            } else {
                if (AppConfig.CUSTOM_APP
                        && configuration.settings.companyFitness) {
                    companyFitnessFragment = createNewsAction(R.string.company_fitness, null,
                            "cat::41c65cc5-b636-45c9-9aa3-4461b04a9f54", true)
                } else {
                    return
                }
            }
        }
        companyFitnessFragment?.open(this)
    }

    /**
     * The title is fixed at creation, but detailUrl builds the URL from RequestParams over the
     * current settings and the stored access token.
     */
    fun openExercises() {
        if (exercisesAction == null) {
            exercisesAction = object : WebAction(getString(R.string.exercises)) {
                override fun detailUrl(): String {
                    val rp = RequestParams(7, settings())
                    return WebUrls.eaTrainingUrl(rp.project, prefs.accessToken)
                }
            }
        }
        exercisesAction?.open(this)
    }

    fun openShopGym() {
        // check if the user has a gym
        if (settings().settings.studioId.isNullOrEmpty()) {
            // search for it
            SelectPoiActivity.startForPoi(this, null, R.string.search_your_gym)
        } else {
            // Opens the course schedule for the saved home studio, titled with its saved name.
            CoursesScheduleActivity.start(this, settings().settings.studioId, settings().settings.title, null)
        }
    }

    /**
     * Custom apps only: when home holds a HomeFragment, it redraws the header, the colours and
     * company fitness.
     */
    override fun onCustomThemeLoaded() {
        if (!AppConfig.CUSTOM_APP) {
            return
        }

        val homeFragment = homeAction().currentFragment() as? HomeFragment ?: return
        homeFragment.refreshHeader()
        homeFragment.refreshColors()
        homeFragment.refreshCompanyFitness()
    }

    /**
     * A missing studio always gives the toast. With a studio, non-custom apps and the custom app
     * of the listed project open livestreams; any other custom app gets the same toast. A positive
     * targetTab reopens with EXTRA_TARGET_TAB, and zero or less reopens plainly.
     */
    fun openLivestreams(targetTab: Int) {
        if (settings().settings.studioId.isNullOrEmpty()) {
            Toast.makeText(this, R.string.livestreams_no_gym, Toast.LENGTH_LONG).show()
        } else if (!AppConfig.CUSTOM_APP
                || EqualityUtils.stringsEqual(settings().settings.projectId, "prj::a9776eb3-deb6-4081-a00d-164be8316f3c")) {
            if (livestreamFragment == null) {
                livestreamFragment = FragmentAction(LivestreamsFragment::class.java, R.string.livestream_classes)
            }
            if (targetTab > 0) {
                livestreamFragment?.reopenWithExtra(this, "EXTRA_TARGET_TAB", targetTab)
            } else {
                livestreamFragment?.reopen(this)
            }
        } else {
            Toast.makeText(this, R.string.livestreams_no_gym, Toast.LENGTH_LONG).show()
        }
    }

    override fun onTrialTrainingsChanged() {
        refreshHomeTiles()
    }

    /**
     * Shown only when all three hold: an active membership, either PsTech setting enabled, and the
     * USER_QR flag. A tap then opens the QR code screen. Before setupToolbar there is no view, and
     * nothing happens.
     */
    override fun updateDoorButton() {
        if (doorView == null) return

        if (settings().userProfile.hasActiveMembership() &&
                (settings().projectData.enablePsTechBridge || settings().projectData.enablePsTechIntegration) &&
                prefs.hasFlag("USER_QR")) {
            doorView?.let { ViewUtils.show(it) }
            doorView?.setOnClickListener { QrCodeFragment.start(this) }
        } else {
            doorView?.let { ViewUtils.setGone(it) }
        }
    }

    /**
     * Before the home action holds a fragment, the request is stored for openHome. The filter only
     * takes effect when the news action is first built; later calls reopen the cached action.
     */
    fun openNews(filter: String?) {
        if (homeAction().currentFragment() == null) {
            pendingOpenAction = DeepLinkTarget.dl_news_cat
            pendingOpenActionArg = filter
            return
        }

        if (newsFragment == null) {
            newsFragment = createNewsAction(R.string.news_news, null, filter, false)
        }
        newsFragment?.open(this)
    }

    /**
     * Builds the nutrition action through refreshNutritionTab on first use, then opens it.
     */
    fun openNutritionDefault() {
        if (nutritionFragment == null) {
            refreshNutritionTab()
        }
        nutritionFragment?.open(this)
    }

    /**
     * The competitions action is created on first use and reused afterwards.
     */
    fun openCompetitions() {
        if (competitionsFragment == null) {
            competitionsFragment = FragmentAction(MibenixFragment::class.java, R.string.competitions)
        }
        competitionsFragment?.open(this)
    }

    /** The events list (by month, day and category), as a link to the events section opens it. */
    fun openEvents() {
        if (eventsFragment == null) {
            eventsFragment = FragmentAction(DaysFragment::class.java, R.string.events)
        }
        eventsFragment?.open(this)
    }

    /**
     * Reapplies the theme, rebuilds the options menu, and reloads home if the home action exists.
     */
    override fun onColorsChanged() {
        applyTheme()
        invalidateOptionsMenu()
        reloadHome()
    }

    /**
     * Checks profile completeness.
     */
    override fun checkMandatoryProfileFields() {
        // Custom apps only. When a full name is required, a missing first name gives one toast and
        // skips the last-name check. A missing required picture adds another toast. Example: empty
        // first name and no avatar give two toasts. Any hit sets pendingCompleteProfile, which
        // openHome consumes.
        if (AppConfig.CUSTOM_APP) {
            if (configuration.settings.fullNameRequired) {
                if (settings().userProfile.firstName.isNullOrEmpty()) {
                    Toast.makeText(this, getString(R.string.mandatory_fields_info), Toast.LENGTH_LONG).show()
                    pendingCompleteProfile = true
                } else {
                    if (settings().userProfile.lastName.isNullOrEmpty()) {
                        Toast.makeText(this, getString(R.string.mandatory_fields_info), Toast.LENGTH_LONG).show()
                        pendingCompleteProfile = true
                    }
                }
            }
            if (configuration.settings.pictureRequired && settings().userProfile.avatarUrl.isNullOrEmpty()) {
                Toast.makeText(this, getString(R.string.profile_photo_is_mandatory), Toast.LENGTH_LONG).show()
                pendingCompleteProfile = true
            }
        }
    }

    /**
     * While home has no fragment, the target is stored for openHome; otherwise the cached shop
     * action opens.
     */
    fun openShopMain() {
        if (homeAction().currentFragment() == null) {
            pendingOpenAction = DeepLinkTarget.dl_shop_main
            return
        }
        createShopAction().open(this)
    }

    /**
     * Defers like openShopMain and keeps the id; the shop web action is built fresh each time,
     * with EXTRA_SHOW_HOME set.
     */
    fun openShopCategory(id: String) {
        if (homeAction().currentFragment() == null) {
            pendingOpenAction = DeepLinkTarget.dl_shop_cat
            pendingOpenActionArg = id
            return
        }
        val action = WebAction(getString(R.string.shop), webUtils.shopCategoryUrl(id))
        action.putExtra("EXTRA_SHOW_HOME", true)
        action.open(this)
    }

    /**
     * Runs when the back stack empties; the base class resets its own actions before these are
     * reset.
     */
    override fun clearFragmentActions() {
        super.clearFragmentActions()
        timelineFragment?.reset()
        competitionsFragment?.reset()
        newsFragment?.reset()
        livestreamFragment?.reset()
        trainingTimerAction?.reset()
        gymsFragment?.reset()
    }

    fun openShopGymPage() {
        if (homeAction().currentFragment() == null) {
            pendingOpenAction = DeepLinkTarget.dl_shop_gym
            return
        }
        val action = WebAction(getString(R.string.shop), webUtils.shopGymUrl())
        action.putExtra("EXTRA_SHOW_HOME", true)
        action.open(this)
    }

    /**
     * The base class gets the intent first. Only an unhandled intent is checked for the check-in
     * shortcut that showOnboardingToast publishes.
     */
    override fun handleIntent(intent: Intent): Boolean {
        if (super.handleIntent(intent)) {
            return true
        }

        if ("checkin" == intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME)) {
            openQrScanner()
            return true
        }

        return false
    }

    /**
     * Opens immediately only when home holds a fragment and the id is non-empty; in every other
     * case the target and id are stored for openHome.
     */
    fun openShopProduct(id: String?) {
        if (homeAction().currentFragment() != null && !id.isNullOrEmpty()) {
            val action = WebAction(getString(R.string.shop), webUtils.shopProductUrl(id))
            action.putExtra("EXTRA_SHOW_HOME", true)
            action.open(this)
            return
        }
        pendingOpenAction = DeepLinkTarget.dl_shop_product
        pendingOpenActionArg = id
    }

    /**
     * Same deferral as the shop openers, then the gyms action, which may show the single gym
     * instead of the list.
     */
    fun openPois() {
        if (homeAction().currentFragment() == null) {
            pendingOpenAction = DeepLinkTarget.dl_pois_main
            return
        }
        gymsAction().open(this)
    }

    /**
     * Built once with the timer title; TrainingTimerAction supplies its URL.
     */
    fun openTrainingTimer() {
        if (trainingTimerAction == null) {
            trainingTimerAction = TrainingTimerAction(getString(R.string.training_timer_detail))
        }
        trainingTimerAction?.open(this)
    }

    /**
     * Builds the training action through refreshTrainingTab on first use, then opens it.
     */
    fun openTraining() {
        if (trainingFragment == null) {
            refreshTrainingTab()
        }
        trainingFragment?.open(this)
    }

    /**
     * Defers like the shop openers but keeps both the title and the URL; once home exists, a new
     * web action opens each time.
     */
    fun openWebUrl(title: String, url: String) {
        if (homeAction().currentFragment() == null) {
            pendingOpenAction = DeepLinkTarget.dl_web_open_url
            pendingOpenActionArg = url
            pendingOpenActionTitle = title
            return
        }

        WebAction(title, url).open(this)
    }

    /**
     * Example: with studio A and new gyms {B, C}, whichever id the set's iterator yields first
     * becomes the default and is saved. With studio B the setting stays. An empty set never
     * changes it.
     */
    override fun onGymsChanged(newGyms: Set<String>) {
        // update default gym if:
        // currently none set or the current one is not inside the new ones
        if (newGyms.isNotEmpty() && (settings().settings.studioId.isNullOrEmpty() || !newGyms.contains(settings().settings.studioId))) {
            settings().settings.studioId = newGyms.iterator().next()
            settings().saveSettings()
        }
    }

    /**
     * Clears the home news and loads page 1 again.
     */
    override fun onNewsChanged() {
        val homeTabFragment = homeAction().currentFragment()
        if (homeTabFragment is HomeFragment) {
            homeTabFragment.clearNews()
            homeTabFragment.loadNews(1)
        }
    }

    /**
     * Also stores the support bar in the base class's actionBar. Content insets are zero except 8
     * dp at the relative start. Each update call runs right after its view is found, because the
     * update methods do nothing while the view is null. Layout params -2 and -1 mean wrap-content
     * width and match-parent height.
     */
    override fun setupToolbar() {
        setSupportActionBar((binding as MainActivityBinding).toolbar)
        val sup = supportActionBar
        actionBar = sup

        (binding as MainActivityBinding).toolbar.setContentInsetsAbsolute(0, 0)
        (binding as MainActivityBinding).toolbar.setContentInsetsRelative(ViewUtils.dpToPx(this, 8f), 0)
        (binding as MainActivityBinding).toolbar.setContentInsetEndWithActions(0)
        (binding as MainActivityBinding).toolbar.setContentInsetStartWithNavigation(0)

        if (sup != null) {
            sup.setDisplayHomeAsUpEnabled(false)
            sup.setDisplayShowTitleEnabled(false)
            sup.setDisplayShowCustomEnabled(true)

            val inflate = layoutInflater.inflate(R.layout.home_toolbar, null)
            inflate.findViewById<View>(R.id.qr)!!.setOnClickListener { openQrScanner() }
            messengerView = inflate.findViewById(R.id.messenger)
            updateMessengerButton()
            doorView = inflate.findViewById(R.id.door)
            updateDoorButton()
            importWorkoutView = inflate.findViewById(R.id.import_workout)
            updateImportButton()
            val lp = ActionBar.LayoutParams(-2, -1)
            sup.setCustomView(inflate, lp)
        }
    }

    /**
     * Saves the profile and the project, marking the PROFILE_SYNC update as done when one was due.
     */
    override fun refreshCachedData() {
        settings().saveProfile()
        if (prefs.isUpdateNeeded("PROFILE_SYNC")) {
            prefs.markUpdated("PROFILE_SYNC")
        }
        settings().saveProject()
    }

    /**
     * Navigation is shown only when the drawer is asked about.
     */
    override fun shouldShowNavigation(drawer: Boolean) = drawer

    /**
     * Reloads the home banner when home holds a HomeFragment.
     */
    override fun onBannerChanged() {
        val homeTabFragment = homeAction().currentFragment()
        if (homeTabFragment is HomeFragment) {
            homeTabFragment.refreshBanner(true)
        }
    }

    override fun onEventsChanged() {
        val homeTabFragment = homeAction().currentFragment()
        if (homeTabFragment is HomeFragment) {
            homeTabFragment.refreshEvents()
        }
    }

    /**
     * The base class handles the result first, and the cases are keyed by request code. The early
     * returns in cases 214, 251 and 260 also skip the scan-result step at the end, which every
     * other path reaches.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (DEBUG) {
            Log.d("DBG.MainActivity", "onActivityResult: $requestCode $resultCode " + IntentUtils.describe(data))
        }

        // Every result starts the session tracker again, if one exists.
        sessionTracker?.onStart(this)

        when (requestCode) {
            // Both codes rerun the profile-driven refreshes and the check-in shortcut update, then
            // honour a force-home request.
            202, 220 -> {
                onProfileChanged()
                refreshHomeCompanyFitness()
                updateDoorButton()
                updateImportButton()
                showOnboardingToast()
                handleForceHome(resultCode, data)
            }
            213 ->
                homeAction().currentFragment()!!.onActivityResult(requestCode, resultCode, data)
            // Only acts on RESULT_OK outside ALT_TAB_LAYOUT. With beacons on in settings but the
            // Bluetooth preference off, an explanation alert appears. With beacons off, the
            // preference is switched off and the beacon manager shut down.
            214 -> {
                // enable sync or beacon
                if (resultCode != Activity.RESULT_OK) {
                    return
                }

                if (AppConfig.ALT_TAB_LAYOUT) {
                    return
                }
                if (settings().settings.beaconsEnabled) {
                    if (!prefs.getBoolean("BLUETOOTH_ENABLED")) {
                        ConfirmationDialogFragment.showAlert(this, null, getString(R.string.use_beacon_description_premium,
                                resources.getString(R.string.app_name)))
                    }
                } else {
                    prefs.putBoolean("BLUETOOTH_ENABLED", false)
                    BleBeaconManager.shutdown()
                }
            }
            216 -> if (gymsAction().fragment != null) {
                (gymsFragment?.fragment as GymLocationsFragment).refreshListAdapter()
            }
            // Result code 100 opens WOActivity; any other result goes through the force-home
            // check.
            237, 247 -> if (resultCode == 100) {
                WOActivity.start(this)
            } else {
                handleForceHome(resultCode, data)
            }
            // An OK result whose EXTRA_RESULT is true opens the notifications screen.
            244 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.getBooleanExtra("EXTRA_RESULT", false)) {
                        NotificationsActivity.start(this)
                    }
                }
            }
            251 -> {
                // routine
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.hasExtra("EXTRA_ROUTINE")) {
                        // A finished routine with neither a reminder nor a routine value is
                        // dropped. Otherwise both values go to the home fragment, and either of
                        // them may be null or empty.
                        if (data.getBooleanExtra("EXTRA_ROUTINE_IS_DONE", false)) {
                            val reminder = data.getStringExtra("EXTRA_REMINDER")
                            val routine = data.getStringExtra("EXTRA_ROUTINE")
                            if (reminder.isNullOrEmpty() && routine.isNullOrEmpty()) {
                                return
                            }
                            val homeTabFragment = homeAction().currentFragment()
                            if (homeTabFragment is HomeFragment) {
                                homeTabFragment.onRoutineDone(reminder, routine)
                            }
                        }
                    }
                }
            }
            // Forwarded only when the fragment the home action finds is a GymLocationsFragment.
            253 -> {
                val homeTabFragment = homeAction().findFragment(this)
                val gymsFragment = if (homeTabFragment is GymLocationsFragment) homeTabFragment else null
                gymsFragment?.onActivityResult(requestCode, resultCode, data)
            }
            257 -> {
                val homeTabFragment = homeAction().currentFragment()
                if (homeTabFragment is HomeFragment) {
                    homeTabFragment.onActivityResult(requestCode, resultCode, data)
                }
            }
            // Answers the home gym picker that onCreate starts with this code: the activity is
            // recreated, so onCreate runs again.
            260 -> {
                androidx.core.app.ActivityCompat.recreate(this)
                return
            }
        }

        // Hands scan results to the helper along with the app's services. A code it reports opens
        // the voucher shop with that code when isRegistered() is true; reload requests are
        // ignored.
        imageHelper?.onActivityResult(requestCode, resultCode, data, gson, settings(), localeManager, deviceUuidFactory,
                webUtils, prefs, jobManagerLazy.get(), EventBus.getDefault(), object : MessageHandler {
            override fun onReload() {
            }

            override fun showMessage(code: String, isGroupTraining: Boolean) {
                if (isRegistered()) {
                    ShopActivity.start(this@MainActivity, webUtils.voucherShopUrl(), code)
                }
            }
        })
    }

    /**
     * When a home gym must be picked, it starts the picker for request 260 and returns right after
     * super.onCreate, which every Activity must call, with nothing else set up. Otherwise, setup
     * waits for the cookie dialog's callback and runs only for a logged-in user on an activity
     * that is not finishing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val preferences = AppPreferences(this)

        if (preferences.needsHomeGymSelection()) {
            SelectPoiActivity.startForResult(this, null, null, 260, true, PickMode.pick_and_save_at_login)
            super.onCreate(savedInstanceState)
            return
        }
        super.onCreate(savedInstanceState)
        if (!isFinishing && prefs.isLoggedIn()) {
            CookieSettingsFragment.show(supportFragmentManager, settings(), jobManagerLazy.get(), false, true) {
                // Setup order in the callback: session tracker, Bluetooth check, bottom bar and
                // its listeners, then home. Custom apps without project data leave home to
                // onProjectSettingsLoaded, and a restored instance never calls openHome here.
                sessionTracker = CheckInReceiverRegistrar()
                checkLocationAndSync()
                setBottomBarVisible(true)
                setupBottomNavigation()
                setupBackStackListener()
                if (AppConfig.CUSTOM_APP) {
                    singleGym = preferences.isSingleGym()
                    if (settings().projectData.isEmpty()) {
                        deferredStart = true
                    } else {
                        deferredStart = false
                        if (savedInstanceState == null) openHome()
                    }
                } else if (savedInstanceState == null) {
                    openHome()
                }
                if (savedInstanceState != null) {
                    // A rebuild (e.g. the phone turned) keeps the fragments it restored: the home
                    // action takes back its own, and the bar marks the one shown.
                    homeAction().fragment = homeAction().findFragment(this)
                    handleBackStackChanged()
                }
                // Brings the check-in shortcut up to date on each setup.
                showOnboardingToast()
            }
        }
    }

    /**
     * Binds the icon action views after setupMenu. The extra end padding is 4 dp for profile and
     * home and 8 dp for the menu button; notifications get their own badge view.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_screen_menu, menu)

        setupMenu(menu, R.id.add, R.id.notifications, R.id.profile, R.id.three_dots)
        setupMusicMenu(menu)

        bindMenuAction(menu, R.id.add, 0, R.drawable.ic_plus_thin) { showPlusPopup(it) }
        bindMenuAction(menu, R.id.profile, 4, R.drawable.ic_user_outline) { BaseProfileFragment.startProfileId(this, settings().userId) }
        bindMenuAction(menu, R.id.home, 4, R.drawable.ic_home) { openHomeTab() }
        bindMenuAction(menu, R.id.three_dots, 8, R.drawable.ic_hamburger4) { BaseEditProfileActivity.launch(this, 0) }
        bindNotificationsMenu(menu)

        return true
    }

    /**
     * Releases the Bluetooth checker, if one was created, after the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressTask?.release()
    }

    /**
     * Main-thread subscriber. It returns when checkPermission reports true. Otherwise, custom apps
     * apply the received POI to the settings and save only if applyPoi returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetPoiByIdEvent(e: GetPoiByIdEvent) {
        if (e.checkPermission(this, sessionId)) {
            return
        }

        if (AppConfig.CUSTOM_APP && settings().settings.applyPoi(e.value, true, null)) {
            settings().saveSettings()
        }
    }

    /**
     * Main-thread subscriber; a null value counts as no trial-training change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetProfileEvent(e: ProfileFlagRequest) {
        if (e.checkPermission(this, sessionId)) {
            return
        }

        // trial period possibly changed
        if (e.value?.changedTrialTrainings ?: false) {
            refreshHomeTiles()
        }
    }

    /**
     * The up button and the menu button both open BaseEditProfileActivity with 0.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // homeAsUp
            android.R.id.home, R.id.three_dots -> {
                BaseEditProfileActivity.launch(this, 0)
                true
            }
            R.id.home -> {
                openHomeTab()
                true
            }
            R.id.menu_music -> {
                MusicActivity.start(this)
                true
            }
            R.id.notifications -> {
                openNotifications()
                true
            }
            R.id.profile -> {
                BaseProfileFragment.startProfileId(this, settings().userId)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Tints the menu icons before the base preparation runs.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        TintUtils.tintMenuIconsIf(menu, R.color.primary_text_inverse, this, true)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Sticky event, removed first so that later registrations do not receive it again. An event
     * with a cause refreshes nothing; otherwise each set flag refreshes the home parts below. The
     * news reload also needs NEWS_ON_HOME_POI_ONLY.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onProfileUpdatedOnServerEvent(s: PrivacySettingsRequest) {
        EventBus.getDefault().removeStickyEvent(s)

        if (s.hasCause()) {
            // API error
            return
        }

        if (s.allowTagging || s.allowLikes) {
            updateDoorButton()
        }
        if (s.allowLikes) {
            val homeTabFragment = homeAction().currentFragment()
            if (AppConfig.NEWS_ON_HOME_POI_ONLY && homeTabFragment is HomeFragment) {
                homeTabFragment.clearNews()
                homeTabFragment.loadNews(1)
            }
        }
        if (s.allowComments) {
            refreshHomeOnlineTraining()
        }
        if (s.allowMessages) {
            refreshHomeFeed()
        }
        if ((s.showOnline || s.showAge)) {
            refreshHomeCompanyFitness()
        }
        if (s.showLocation) {
            refreshHomeCards()
        }
        if ((s.showEmail || s.allowTagging)) {
            refreshHomeTiles()
        }
    }

    /**
     * Paired with onStop: the tracker starts on each start and is unregistered on each stop, once
     * it exists.
     */
    override fun onStart() {
        super.onStart()
        sessionTracker?.onStart(this)
    }

    override fun onStop() {
        super.onStop()
        sessionTracker?.unregister(this)
    }

    /**
     * Any profile request event runs the full profile-change refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateProfileEvent(e: ProfileRequest) {
        onProfileChanged()
    }

    /**
     * Custom-app colours for the bottom bar first, then the primary tint on the background and
     * content views.
     */
    override fun applyTheme() {
        applyCustomAppTheme()
        configuration.applyPrimaryTint(this,
                (binding as MainActivityBinding).bg,
                (binding as MainActivityBinding).content)
    }

    /**
     * After the base handling, the messenger button and the home menu follow the new profile.
     */
    override fun onProfileChanged() {
        super.onProfileChanged()
        updateMessengerButton()
        refreshHomeMenu()
    }

    /**
     * HC or project changes recolour the bar and refresh the home layout; online-training
     * visibility is refreshed only when neither of those changed. Project or approval changes
     * rebuild the menu and the door button. Ads refresh when an adResult arrived and the home
     * fragment hosts ads.
     */
    override fun onProjectSettingsChanged(changes: ProjectSettingsLoadResult) {
        if (changes.hasHCChanges || changes.hasProjectChanges) {
            applyCustomAppTheme()
            refreshHomeTimeline()
        } else if (changes.hasOnlineTrainingVisibilityChanges) {
            refreshHomeOnlineTraining()
        }

        if (changes.hasProjectChanges || changes.hasIsApprovedChanges) {
            invalidateOptionsMenu()
            updateDoorButton()
        }

        applyProjectChanges(changes)

        if (changes.hasCompanyFitnessChanges) {
            refreshHomeCompanyFitness()
        }

        // refresh ads
        if (changes.adResult != null) {
            val homeTabFragment = homeAction().currentFragment()
            if (homeTabFragment is AdHost) {
                homeTabFragment.refreshAds()
            }
        }
    }

    /**
     * The chat opens in its own single-fragment activity.
     */
    override fun openMessenger() {
        SingleFragmentActivityNew.launch(this, ChatFragment::class.java)
    }

    // The content is the binding's; its theme goes on before the toolbar is set up.
    override fun setupContent() {
        applyTheme()
    }

    // Activity's and the theme listener's content notice: the activity's runs.
    override fun onContentChanged() {
        super<BaseNavActivity>.onContentChanged()
    }

    /**
     * Marks this activity as the main screen for the base class; homeGymId reports the saved
     * studio id, which may be null.
     */
    override fun isMainScreen() = true

    override fun homeGymId(): String? = settings().settings.studioId
}
