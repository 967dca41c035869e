/*
 * Hosts a WebViewFragment in an activity that is configured entirely from intent extras. onCreate
 * reads the URL, the toolbar style, the mode and an optional args bundle, or opens a booking page
 * when a waiting-list notification action is passed, and finishes when no usable URL arrives. The
 * options menu combines navigation buttons, a scan action in mode 2 and a home action. Selections
 * go either to the fragment as events or back to the caller as a result. Scan results arrive
 * through onActivityResult, where VisionManager reports codes to the fragment through a
 * MessageHandler, and the companion builds the launch intents using the same extra keys.
 */
package de.lorletec.ui.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import model.NotificationAction
import app.callback.MessageHandler
import app.checkin.ui.CheckInReceiverRegistrar
import com.bumptech.glide.Glide
import com.google.gson.Gson
import app.binding.WebviewActivityBinding
import de.lorletec.AppConfig
import de.lorletec.common.model.NavigationButton
import de.lorletec.core.image.VisionManager
import de.lorletec.ui.base.BaseActivity
import de.mcshape.R
import app.image.SimpleRequestListener
import javax.inject.Inject
import jobqueue.JobQueue
import launcher.ActivityLauncher
import app.core.LocaleManager
import dagger.Lazy
import app.ui.TintUtils
import app.feed2.DeviceUuidFactory
import app.feed2.WebUrls
import org.greenrobot.eventbus.EventBus

/**
 * settings, prefs, jobManagerLazy, configuration, binding and disableTracking are inherited from
 * BaseActivity, and the binding is built by createBinding.
 */
open class WebViewActivity : BaseActivity<WebviewActivityBinding>() {

    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var jobManager: JobQueue
    @Inject
    lateinit var webUtils: WebUrls
    @Inject
    lateinit var language: LocaleManager
    /**
     * Passed to VisionManager still wrapped, so it is not opened here.
     */
    @Inject
    lateinit var deviceUuidFactory: Lazy<DeviceUuidFactory>

    private var actionBar: ActionBar? = null
    /**
     * While this is null or empty, no navigation items are added and selections with unmatched ids
     * do nothing.
     */
    private var navigationButtons: List<NavigationButton?>? = null

    /**
     * Stays 0 unless args carry EXTRA_MODE; the value 2 adds the scan item and re-shows it after a
     * back-stack pop.
     */
    private var mode: Int = 0

    /**
     * Kept so that back and up navigation can make the scan item visible again.
     */
    private var scanMenuItem: MenuItem? = null
    /**
     * Created on the first scan request and released with the EventBus in onDestroy.
     */
    private var imageHelper: VisionManager? = null
    /**
     * Receives scanned codes; it stays null until onCreate or handleExtraAction finds or adds the
     * fragment.
     */
    private var webViewFragment: WebViewFragment? = null
    private var showHome: Boolean = false

    private var tracker: CheckInReceiverRegistrar? = null

    /**
     * Assigned in onCreate or handleExtraAction before any fragment is added; the up handler later
     * compares the current page against it through handleRootUrl.
     */
    private lateinit var url: String
    /**
     * When true, the up arrow goes straight to super and the back stack is not popped. It is set
     * only by intents from createResultLauncher.
     */
    private var backToClose: Boolean = false

    override fun createBinding(layoutInflater: LayoutInflater): WebviewActivityBinding {
        return WebviewActivityBinding.inflate(layoutInflater)
    }

    /**
     * Paired with onAllRequestsDone, which hides the bar again.
     */
    override fun onDataChanged() {
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * Creates the helper bound to this activity on first use; the scan result comes back through
     * onActivityResult.
     */
    fun startImageCapture() {
        if (imageHelper == null) {
            imageHelper = VisionManager(this)
        }
        imageHelper?.startScanCheckin()
    }

    /**
     * Uses the same lazily created helper as startImageCapture, so both scans report into one
     * onActivityResult handler.
     */
    fun stopImageCapture() {
        if (imageHelper == null) {
            imageHelper = VisionManager(this)
        }
        imageHelper?.startScanBodycheck()
    }

    /**
     * Every result is forwarded to the helper with its request code unchanged, together with the
     * injected dependencies it needs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        tracker?.onStart(this)
        imageHelper?.onActivityResult(requestCode, resultCode, data, gson, settings.get(), language,
                deviceUuidFactory, webUtils, prefs, jobManagerLazy.get(), EventBus.getDefault(), messageHandler = object : MessageHandler {
            override fun onReload() {}

            override fun showMessage(code: String, succeed: Boolean) {
                // Only codes reported with succeed false and a non-empty value reach the fragment;
                // successful results are not forwarded.
                if (!succeed && code.isNotEmpty() && webViewFragment != null) {
                    webViewFragment!!.onEanFound(code)
                }
            }
        })
    }

    /**
     * When the fragment reports isValid, nothing happens here and super is not called. The first
     * fragment is added with addToBackStack, so a count of 1 means only the root page remains and
     * the activity finishes.
     */
    override fun onBackPressed() {
        val f = supportFragmentManager.findFragmentById(R.id.webview_container) as WebViewFragment?
        if (f != null) {
            if (!f.isValid) {
                if (supportFragmentManager.backStackEntryCount > 1) {
                    supportFragmentManager.popBackStack()
                    if (mode == 2) {
                        scanMenuItem?.isVisible = true
                    }
                } else {
                    finish()
                }
            }
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that it is already in place while BaseActivity's onCreate
        // runs.
        disableTracking = true
        super.onCreate(savedInstanceState)

        // Every key below is read from the intent extras, also when the activity is recreated.
        val extras = intent?.extras

        if (extras != null) {
            // The early return skips toolbar setup, the args result and tracker creation; it
            // happens only when a target id is present and the action is handled.
            if (extras.containsKey("EXTRA_TARGET_ID") && handleExtraAction(extras.getSerializable("EXTRA_ACTION") as NotificationAction?,
                            extras.getString("EXTRA_TARGET_ID"))) {
                return
            }

            val useOwnActionBar = extras.getBoolean("KEY_HEADER", false)
            backToClose = extras.getBoolean("KEY_BACK_TO_CLOSE", false)
            var showPageTitle = false
            var pageTitleSmallText = false
            val args = extras.getBundle("EXTRA_ARGS")
            if (args != null) {
                showHome = args.getBoolean("EXTRA_SHOW_HOME", false)
                showPageTitle = args.getBoolean("KEY_SHOW_PAGETITLE", false)
                if (showPageTitle) {
                    pageTitleSmallText = args.getBoolean("KEY_PAGETITLE_SMALL_TEXT", false)
                }

                // The caller gets args back as RESULT_OK even on a plain back press. Selecting
                // home later replaces this result with EXTRA_FORCE_HOME.
                val data = Intent()
                data.putExtra("EXTRA_ARGS", args)
                setResult(Activity.RESULT_OK, data)
            }

            // KEY_SHOW_PAGETITLE from args takes precedence over KEY_HEADER; with neither set, the
            // toolbar is hidden and the container is painted in the primary color.
            if (showPageTitle) {
                setSupportActionBar(binding.toolbar)
                actionBar = supportActionBar
                if (actionBar != null) {
                    actionBar?.setDisplayHomeAsUpEnabled(true)
                    val title = extras.getString("KEY_TITLE")
                    if (!title.isNullOrEmpty()) {
                        actionBar?.setTitle(title)
                    }
                }
                if (pageTitleSmallText) {
                    binding.toolbar.setContentInsetStartWithNavigation(0)
                    binding.toolbar.setTitleTextAppearance(this, R.style.ToolbarTextSmall)
                }
            } else if (useOwnActionBar) {
                // A null title makes setupToolbar hide the toolbar.
                setupToolbar(extras.getString("KEY_TITLE"))
            } else {
                binding.toolbar.visibility = View.GONE
                binding.container.fitsSystemWindows = false
                binding.container.setBackgroundColor(ContextCompat.getColor(this, R.color.primary))
            }

            // A missing or null key_url yields "", so the activity finishes; for example,
            // launch(context, title, null) ends here.
            url = extras.getString("key_url", "")
            if (url.isNotEmpty()) {
                if (args != null && args.containsKey("EXTRA_MODE")) {
                    mode = args.getInt("EXTRA_MODE")
                }
                // After recreation, the fragment manager already holds the restored fragment, and
                // this lookup stops a second one from being added.
                webViewFragment = supportFragmentManager.findFragmentById(R.id.webview_container) as WebViewFragment?
                if (webViewFragment == null) {
                    webViewFragment = WebViewFragment.newInstanceWithArgs(url, args)
                    supportFragmentManager.beginTransaction()
                            .add(R.id.webview_container, webViewFragment!!)
                            .addToBackStack(null)
                            .commit()
                }

            } else {
                finish()
            }
        } else {
            finish()
        }

        // The tracker exists only for a live activity; every tracker call elsewhere is null-safe.
        if (!isFinishing) {
            tracker = CheckInReceiverRegistrar()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Gives the display order for the scan and home items. With no buttons the scan item is 0
        // and home is 1; without scan, home is 0.
        var offset = 0
        val items = this.navigationButtons
        if (items != null && items.isNotEmpty()) {
            // The menu is cleared only when buttons exist; otherwise earlier items stay.
            menu.clear()
            var i = 0
            val size = items.size
            while (i < size) {
                val btn = items[i]!!
                // The item id is the event's hashCode and the order is its index;
                // onOptionsItemSelected matches on the same hash to find the event again.
                val mi = menu.add(Menu.NONE, btn.event.hashCode(), i, btn.event)
                mi.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                if (!btn.icon.isNullOrEmpty()) {
                    // The icon loads asynchronously and MenuIconTarget assigns it when ready, so
                    // the item has no icon until then.
                    Glide.with(this)
                            .load("https://images.example" + btn.icon)
                            .listener(MenuIconTarget(mi))
                            .submit()
                } else {
                    mi.setIcon(R.drawable.ic_info_svg)
                }

                i++
            }
        }

        // mode 2 offers the scan action
        if (AppConfig.ENABLE_EAN_CODE && mode == 2) {
            if (items != null && items.isNotEmpty()) {
                // place it after the navigation buttons
                offset = items.size + 1
            }
            val mi1 = menu.add(Menu.NONE, 1, offset, R.string.scan_qr_ean_code)
            scanMenuItem = mi1
            mi1.setIcon(R.drawable.ic_qr_barcode)
            scanMenuItem?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)

            offset++
        }

        if (showHome) {
            val mi2 = menu.add(Menu.NONE, 2, offset, R.string.home)
            mi2.setIcon(R.drawable.ic_home)
            mi2.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        imageHelper?.release(EventBus.getDefault())
    }

    /**
     * Ids 1 and 2 are fixed, and after the when block, ids 1 and 2 and the navigation buttons
     * still reach super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            1 ->
                // 1 = scan code
                startImageCapture()

            2 -> {
                // 2 = home
                val i = Intent()
                i.putExtra("EXTRA_FORCE_HOME", true)
                setResult(Activity.RESULT_OK, i)
                finish()
            }

            android.R.id.home -> {
                if (backToClose) {
                    return super.onOptionsItemSelected(item)
                }
                // A second stacked page is popped instead of leaving; with one entry, the fragment
                // decides through handleRootUrl whether it consumed the up action.
                if (supportFragmentManager.backStackEntryCount > 1) {
                    supportFragmentManager.popBackStack()
                    if (mode == 2) {
                        scanMenuItem?.isVisible = true
                    }
                    return true
                } else {
                    val f = supportFragmentManager.findFragmentById(R.id.webview_container) as WebViewFragment?
                    if (f != null) {
                        // A true result means the fragment handled it; otherwise super runs.
                        return if (!f.handleRootUrl(url)) super.onOptionsItemSelected(item) else true
                    }
                }
            }

            else -> {
                // navigation buttons
                val items = this.navigationButtons
                if (items != null && items.isNotEmpty()) {
                    val f = supportFragmentManager.findFragmentById(R.id.webview_container) as WebViewFragment?
                    if (f != null) {
                        // Every button whose event hash matches is sent, not only the first.
                        for (btn in items) {
                            if (btn!!.event.hashCode() == item.itemId) {
                                f.sendEvent(btn.event)
                            }
                        }
                    }
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Runs each time the menu is prepared, after onCreateOptionsMenu has added the items.
        TintUtils.tintMenuIcons(menu, R.color.primary_text_inverse, this)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * onStart calls the tracker's onResume and onStop unregisters it, so registration follows the
     * visible lifetime.
     */
    override fun onStart() {
        super.onStart()
        tracker?.onResume(this)
    }

    override fun onStop() {
        super.onStop()
        tracker?.unregister(this)
    }

    override fun onContentReady() {
        // When the configuration is not ready, the toolbar and progress bar keep their default
        // tint.
        if (configuration.isReady) {
            configuration.applyTint(this, binding.toolbar)
            configuration.applyPrimaryTint(this, binding.progressBar)
        }
    }

    /**
     * Titles go to the support action bar only when one was installed by the page-title path or
     * setupToolbar.
     */
    override fun setTitle(title: CharSequence) {
        if (actionBar != null) {
            actionBar?.setTitle(title)
        } else {
            super.setTitle(title)
        }
    }

    override fun onAllRequestsDone() {
        binding.progressBar.visibility = View.GONE
    }

    internal class MenuIconTarget(private val mi: MenuItem) : SimpleRequestListener<Drawable>() {

        /**
         * A null drawable falls back to the same info icon used for buttons without an icon, and
         * the method returns false in both cases.
         */
        override fun onResourceReady(resource: Drawable?, model: Any?): Boolean {
            if (resource != null) {
                mi.icon = resource
            } else {
                // fallback
                mi.setIcon(R.drawable.ic_info_svg)
            }
            return false
        }
    }

    /**
     * Only open_waiting_list is handled, and it builds the booking URL from targetId. A null or
     * any other action returns false, so onCreate goes on with normal extras handling.
     */
    private fun handleExtraAction(action: NotificationAction?, targetId: String?): Boolean {
        return when (action) {
            NotificationAction.open_waiting_list -> {
                setupToolbar(getString(R.string.book_class))
                url = webUtils.bookingUrl(targetId, null, null)
                webViewFragment = supportFragmentManager.findFragmentById(R.id.webview_container) as WebViewFragment?
                if (webViewFragment == null) {
                    webViewFragment = WebViewFragment.newInstance(url)
                    supportFragmentManager.beginTransaction()
                            .add(R.id.webview_container, webViewFragment!!)
                            .addToBackStack(null)
                            .commit()
                }
                true
            }

            else -> false
        }
    }

    /**
     * A null title hides the toolbar, and actionBar then stays null, so setTitle falls back to
     * super.
     */
    private fun setupToolbar(title: String?) {
        if (title == null) {
            binding.toolbar.visibility = View.GONE
        } else {
            setSupportActionBar(binding.toolbar)
            actionBar = supportActionBar
            if (actionBar != null) {
                actionBar?.setDisplayHomeAsUpEnabled(true)
                actionBar?.setTitle(title)
            }
        }
    }

    companion object {

        @JvmStatic
        fun launchWithArgs(context: Context, title: String?, url: String?, args: Bundle?) {
            if (context is AppCompatActivity) {
                val i = Intent(context, WebViewActivity::class.java)
                i.putExtra("key_url", url)
                i.putExtra("KEY_HEADER", true)
                i.putExtra("KEY_TITLE", title)
                if (args != null) {
                    i.putExtra("EXTRA_ARGS", args)
                }
                context.startActivityForResult(i, 237)
            } else {
                val i = Intent(context, WebViewActivity::class.java)
                i.putExtra("key_url", url)
                i.putExtra("KEY_HEADER", true)
                i.putExtra("KEY_TITLE", title)
                if (args != null) {
                    i.putExtra("EXTRA_ARGS", args)
                }
                context.startActivity(i)
            }
        }

        @JvmStatic
        fun launch(context: Context, title: String?, url: String?) {
            launchWithArgs(context, title, url, null)
        }

        // Opens the page for a result; the callback, if any, gets it.
        @JvmStatic
        @JvmOverloads
        fun start(caller: ActivityResultCaller, title: String?, url: String?,
                  callback: ActivityResultCallback<ActivityResult>? = null) {
            createResultLauncher(caller, title, url, callback)
        }

        fun createResultLauncher(caller: ActivityResultCaller, title: String?, url: String?,
                                 callback: ActivityResultCallback<ActivityResult>? = null): ActivityResultLauncher<Intent>? {
            // Returns null when ActivityLauncher cannot create an intent for this caller. Unlike
            // launchWithArgs, it sets KEY_BACK_TO_CLOSE and sends no EXTRA_ARGS, so mode, home and
            // the args result do not apply.
            val intent = ActivityLauncher.createIntent(caller, WebViewActivity::class.java)
                    ?: return null
            intent.putExtra("key_url", url)
                    .putExtra("KEY_HEADER", true)
                    .putExtra("KEY_BACK_TO_CLOSE", true)
                    .putExtra("KEY_TITLE", title)
            return ActivityLauncher.launchForResult(caller, intent, 237, callback)
        }
    }
}
