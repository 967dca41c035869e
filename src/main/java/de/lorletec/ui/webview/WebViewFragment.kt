/*
 * Shows a web page from the fragment arguments in a WebView and passes navigation, bridge
 * callbacks and activity results between the page and the host activity. onViewCreated reads the
 * arguments, then installs the page and chrome clients, a touch gesture detector and the JsBridge,
 * and then loads the url. Each page finish updates urlMatched and pageLoaded, which isValid and
 * handleRootUrl read later, and delivers any pending EAN to the page. Bridge callbacks may finish
 * the activity with a result code, launch an external link, or open a folder picker whose result
 * schedules a download worker.
 */
package de.lorletec.ui.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.MailTo
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.Data
import androidx.work.ExistingWorkPolicy

import com.google.gson.Gson

import de.brisarex.work.DownloadDataWorker
import de.lorletec.common.views.Validatable
import de.lorletec.ui.base.ProgressBarProvider
import de.lorletec.ui.base.SessionAwareFragment
import de.mcshape.R

import app.callback.Bridge
import app.core.CustomTabLauncher
import app.binding.WebviewBinding
import app.feed2.WebUrls
import app.di.AndroidInjectionHelper
import app.iban.WorkScheduler
import app.ui.JsBridge
import app.ui.ViewUtils
import app.webview.FileChooser
import download.DownloadType

import beacon.BleListener

import java.util.Locale

import javax.inject.Inject

class WebViewFragment : SessionAwareFragment<WebviewBinding>(), Validatable, JsBridge.NavigationCallback {

	/**
	 * Set only in setupJsInterface, with the bridge it has just created, so observers of
	 * pageEvents receive that bridge.
	 */
	private val pageEventsData = MutableLiveData<Bridge>()

	val pageEvents: LiveData<Bridge>
		get() = pageEventsData

	private var gestureDetector: GestureDetector? = null

	/**
	 * Kept from openDownloadLink until the picker result for request code 1003 arrives, then
	 * passed to the worker as EXTRA_URL.
	 */
	private var pendingLink: String? = null

	@Inject
	lateinit var gson: Gson

	/**
	 * Set by takeFileChooserPending and cleared by each shouldOverrideUrlLoading call that passes
	 * the visibility check.
	 */
	private var fileChooserPending: Boolean = false

	private fun loadUrl() {
		if (url.lowercase(Locale.getDefault()).startsWith("http")) {
			loadCurrentUrl()
		} else {
			url = "http://$url"
			loadCurrentUrl()
		}
	}

	@Inject
	lateinit var webUtils: WebUrls

	protected override fun prepareContent(inflater: LayoutInflater, container: ViewGroup?) {
		binding = WebviewBinding.inflate(inflater, container, false)
	}

	private fun loadUrl(url: String) {
		if (DEBUG) Log.d("DBG.WebViewFragment", "WebViewActivity.loadUrl: $url")
		// The loading state is switched off again in onPageFinished.
		setLoading(true)
		binding.webView.loadUrl(url)
	}

	private var beaconInterface: JsBridge? = null
	private var eanCode: String? = null

	fun sendEvent(name: String?) {
		beaconInterface?.sendEvent(name, "")
	}

	/**
	 * When the account url is not showing, the EAN is stored and the account url is loaded, and
	 * onPageFinished sends the EAN after that page has loaded. Otherwise the event is sent at
	 * once.
	 */
	fun onEanFound(ean: String?) {
		val url = webUtils.accountUrl()
		if (this.url != url) {
			// This fragment is not showing the account url. Must navigate there first before ean-found can be called
			this.eanCode = ean
			this.url = url
			loadUrl()
			return
		}
		// gson.toJson quotes and escapes the value, so "4006381333931" gives
		// {"ean":"4006381333931"} and null gives {"ean":null}.
		val data = String.format("{\"ean\":%s}", gson.toJson(ean))
		beaconInterface?.sendEvent("ean-found", data)
	}

	private lateinit var url: String
	private var rootUrl: String? = null
	private var cantGoBackUrl: String? = null
	private var cantGoBackDomain: String? = null
	private var ignoreSslErrors = false
	private var ignoreBack = false
	private var noJsInterface = false
	private var showPageTitle = false
	private var showProgress = false
	/**
	 * True only while the last finished url contains both the cantGoBack values; isValid then
	 * stops stepping back.
	 */
	private var pageLoaded = false
	/* True once the root url finished loading */
	private var urlMatched = false
	/* True after a touch on the loaded root page; handleRootUrl then loads the new root url */
	private var navigateToRoot = false

	private var externalLinkHandler: CustomTabLauncher? = null

	private var fileChooser: FileChooser? = null

	/**
	 * Null when the host is not a WebViewActivity or is finishing, so calls made through it do
	 * nothing.
	 */
	private val webViewActivity: WebViewActivity?
		get() {
			val a = activity
			return if (a != null && a is WebViewActivity && !a.isFinishing) {
				a
			} else null
		}

	private fun loadCurrentUrl() {
		loadUrl(url)
	}

	/**
	 * Returns true after popping the fragment because arguments or the url are missing, and the
	 * caller must then stop setup. The lateinit url is assigned only on the path that returns
	 * false.
	 */
	private fun readArguments(arguments: Bundle?): Boolean {
		if (arguments == null) {
			parentFragmentManager.popBackStack()
			return true
		}

		rootUrl = arguments.getString(TAG_URL)
		if (rootUrl == null) {
			parentFragmentManager.popBackStack()
			return true
		}
		// Same normalization as loadUrl(), so at start url and rootUrl hold the same string, which
		// onPageFinished compares exactly.
		if (!rootUrl!!.lowercase(Locale.getDefault()).startsWith("http")) {
			this.rootUrl = "http://$rootUrl"
		}
		url = rootUrl!!
		ignoreSslErrors = arguments.getBoolean(KEY_IGNORE_SSL, false)
		ignoreBack = arguments.getBoolean(KEY_IGNORE_BACK, false)
		noJsInterface = arguments.getBoolean(KEY_NO_JS_INTERFACE, false)
		showPageTitle = arguments.getBoolean(KEY_SHOW_PAGETITLE, false)
		cantGoBackUrl = arguments.getString(EXTRA_CANT_GOBACK_URL)
		cantGoBackDomain = arguments.getString(EXTRA_CANT_GOBACK_DOMAIN)
		showProgress = arguments.getBoolean(EXTRA_PROGRESS, false)
		if (arguments.containsKey(KEY_EAN)) {
			eanCode = arguments.getString(KEY_EAN, null)
		}
		return false
	}

	/**
	 * A touch marks navigation as pending only once the root page has finished loading.
	 */
	private fun markRootPending() {
		if (urlMatched) {
			navigateToRoot = true
		}
	}

	/**
	 * With showProgress set, only the host's progress bar is toggled; otherwise WebViewActivity is
	 * notified instead.
	 */
	private fun setLoading(isLoading: Boolean) {
		if (showProgress) {
			val a = activity
			if (a is ProgressBarProvider) {
				a.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
			}
			return
		}
		if (isLoading) {
			webViewActivity?.onDataChanged()
		} else {
			webViewActivity?.onAllRequestsDone()
		}
	}

	/**
	 * Result codes used here are 100 and 101 from navigateTo and 102 from openLogin; nothing
	 * happens if the activity is gone or finishing.
	 */
	private fun finishWithResult(code: Int) {
		val a = activity
		if (a != null && !a.isFinishing) {
			a.setResult(code)
			a.finish()
		}
	}

	override fun openLogin() {
		finishWithResult(102)
	}

	/**
	 * Returns true when it used up one back step in the WebView history. It never steps back when
	 * ignoreBack is set or a pageLoaded page is showing.
	 */
	override fun isValid(): Boolean {
		if (!ignoreBack && !pageLoaded && binding.webView.canGoBack()) {
			binding.webView.goBack()
			return true
		}
		return false
	}

	/**
	 * With noJsInterface set, beaconInterface stays null, so sendEvent and EAN delivery do
	 * nothing.
	 */
	private fun setupJsInterface() {
		if (noJsInterface) {
			return
		}
		val beaconInterface = JsBridge(binding.webView, this)
		this.beaconInterface = beaconInterface
		val a = activity
		if (a is JsBridge.BeaconCallback) {
			beaconInterface.setBeaconsJsCallbacks(a)
		}
		AndroidInjectionHelper.injectWithFragment(beaconInterface, this)
		// Added before the first loadUrl in onViewCreated, so page scripts can reach the bridge
		// under this name from the first page on.
		binding.webView.addJavascriptInterface(beaconInterface, "ZFNMobile")
		if (DEBUG) Log.d("DBG.WebViewFragment", "setupJsInterface: CREATED")
		pageEventsData.setValue(beaconInterface)
	}

	/**
	 * True only when the host is a BleListener that accepted the url.
	 */
	private fun dispatchGymWorkoutUrl(url: String): Boolean {
		val a = activity
		return a is BleListener && a.handleGymWorkoutUrl(beaconInterface, url)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setHasOptionsMenu(false)
		if (DEBUG) Log.d("DBG.WebViewFragment", "onCreate:")
	}

	override fun onDestroyView() {
		if (DEBUG) Log.d("DBG.WebViewFragment", "stopLoading: ")
		// Stops and pauses the WebView before the view goes away. The launcher is released and
		// openPayLink creates a new one when it is needed again.
		binding.webView.stopLoading()
		binding.webView.onPause()
		if (externalLinkHandler != null) {
			externalLinkHandler!!.release()
			externalLinkHandler = null
		}
		super.onDestroyView()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// A non-empty result query is loaded through loadUrl(String), which leaves the url field
		// unchanged.
		if (externalLinkHandler != null) {
			val resultQueryParam = externalLinkHandler!!.getResultQuery(requestCode, resultCode, data, "open")
			if (resultQueryParam != null && !resultQueryParam.isEmpty()) {
				loadUrl(resultQueryParam)
			}
		}

		// 1003 matches the request code used in openDownloadLink; only an OK result with a data
		// uri schedules work.
		if (requestCode == 1003) { // request download Location
			if (resultCode == Activity.RESULT_OK && data != null && data.data != null) {
				Toast.makeText(context, R.string.download_started, Toast.LENGTH_SHORT).show()

				// APPEND_OR_REPLACE under one fixed work name queues each new download behind any
				// running one.
				WorkScheduler.enqueueWork(context,
					DownloadDataWorker::class.java,
					Data.Builder().putInt("EXTRA_APP_ICON", R.drawable.assets_ic_icon_notification)
						.putInt("EXTRA_TYPE", DownloadType.download_invoice.type)
						.putString("EXTRA_URL", pendingLink).putString("EXTRA_SAVE_URI", data.dataString).build(),
					"DBG.DownloadDataWorker", ExistingWorkPolicy.APPEND_OR_REPLACE)
			}
		}
	}



	/**
	 * Test-and-set: the first call after a reset returns false and sets the flag, and later calls
	 * return true until shouldOverrideUrlLoading clears it.
	 */
	fun takeFileChooserPending(): Boolean {
		if (!fileChooserPending) {
			fileChooserPending = true
			return false
		}
		return true
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The fragment has already been popped, so no WebView setup takes place.
		if (readArguments(arguments)) {
			return
		}

		binding.webView.setBackgroundColor(Color.WHITE)

		WebUrls.configureWebSettings(binding.webView, object : WebViewClient() {

			override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
				if (DEBUG) Log.d("DBG.WebViewFragment", "onPageStarted: $url")
				setLoading(true)
			}

			override fun onPageFinished(view: WebView?, url: String?) {
				if (DEBUG) Log.d("DBG.WebViewFragment", "onPageFinished: $url")
				if (!isVisible || url == null || view == null) {
					return
				}

				// Exact string match against the normalized rootUrl.
				if (url == rootUrl) {
					urlMatched = true
				}

				// Recomputed on every page finish, so leaving the matching page sets it back to
				// false.
				pageLoaded = !cantGoBackUrl.isNullOrEmpty() &&
					!cantGoBackDomain.isNullOrEmpty() &&
					url.contains(cantGoBackUrl!!) &&
					url.contains(cantGoBackDomain!!)

				if (showPageTitle && !view.title.isNullOrEmpty()) {
					val a = activity
					// activity detached or closing
					if (a == null || a.isFinishing) {
						return
					}
					a.setTitle(view.title)
				}

				// A pending EAN is sent once and then cleared; in that case the loading state
				// stays on instead of being cleared.
				if (!eanCode.isNullOrEmpty()) {
					if (beaconInterface != null) {
						val data = String.format("{\"ean\":%s}", gson.toJson(eanCode))
						beaconInterface!!.sendEvent("ean-found", data)
					}
					eanCode = null
					setLoading(true)
				} else {
					setLoading(false)
				}
			}

			override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
				super.onReceivedSslError(view, handler, error)
			}

			override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
				if (DEBUG) Log.d("DBG.WebViewFragment", "shouldOverrideUrlLoading: $url")
				// While the fragment is not visible, every navigation is blocked.
				if (!isVisible) {
					return true
				}

				fileChooserPending = false

				// Returning false lets the WebView handle a null url itself.
				if (url == null) {
					return false
				}

				if (url.startsWith("market://")) {
					val viewContext = view?.context ?: return true
					val message = Intent(
						Intent.ACTION_VIEW,
						Uri.parse(url)
					)
					try {
						viewContext.startActivity(message)
					} catch (e: ActivityNotFoundException) {
						if (DEBUG) Log.d("DBG.WebViewFragment", "no activity for: $url")
					}
					return true
				}

				// The mailto fields are turned into an email chooser, and the current page is
				// reloaded afterwards.
				if (url.startsWith("mailto:")) {
					val mailTo = MailTo.parse(url)
					val emailIntent = WebUrls.emailIntent(mailTo.to, mailTo.subject, mailTo.body, mailTo.cc)
					try {
						startActivity(Intent.createChooser(emailIntent, this@WebViewFragment.resources.getString(R.string.send_mail)))
					} catch (e: ActivityNotFoundException) {
						Toast.makeText(activity, R.string.no_email_application, Toast.LENGTH_SHORT).show()
					}
					view?.reload()
					return true
				}

				// The exact url finishes the activity; a longer url that contains it only tries
				// one back step through isValid.
				if (url.contains("lftsqt://hide-health-check-screen")) {
					if (url == "lftsqt://hide-health-check-screen") {
						requireActivity().finish()
					} else {
						isValid()
					}
					return true
				}

				// Handed to another app only when one resolves the intent; otherwise it falls
				// through and the WebView loads it.
				if (url.startsWith("zoomus://")) {
					val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
					if (intent.resolveActivity(activity!!.packageManager) != null) {
						startActivity(intent)
						return true
					}
				}

				// All other urls load in this same WebView, and returning true stops the WebView's
				// default handling.
				view?.loadUrl(url)
				return true
			}
		})

		binding.webView.webChromeClient = object : WebChromeClient() {
			// The FileChooser is created once and reused; returning true tells the WebView that
			// filePathCallback will be answered.
			override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
				var fileChooser = this@WebViewFragment.fileChooser
				if (fileChooser == null) {
					fileChooser = FileChooser(this@WebViewFragment)
					this@WebViewFragment.fileChooser = fileChooser
				}
				fileChooser.showChooser(filePathCallback)
				return true
			}
		}

		// Order matters: the bridge must be registered before loadUrl so the first page can use
		// it.
		setupGestureDetector()
		setupJsInterface()
		loadUrl()
	}

	@SuppressLint("ClickableViewAccessibility")
	private fun setupGestureDetector() {
		gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
			override fun onSingleTapUp(e: MotionEvent): Boolean {
				markRootPending()
				return false
			}

			override fun onLongPress(e: MotionEvent) {
				markRootPending()
			}

			override fun onDoubleTap(e: MotionEvent): Boolean {
				markRootPending()
				return false
			}
		})

		// Returning false lets the WebView still handle every touch, so the detector only watches
		// gestures.
		binding.webView.setOnTouchListener { _, event ->
			gestureDetector!!.onTouchEvent(event)
			false
		}
	}

	override fun setScreensaver(condition: Boolean) {
		// Posted to the UI thread because the bridge call may arrive off it.
		runOnUiThread { ViewUtils.setKeepScreenOn(condition, activity) }
	}

	/**
	 * A gym workout url goes to the activity; any other result stops image capture.
	 */
	override fun startQrScan(result: String) {
		if (dispatchGymWorkoutUrl(result)) {
			return
		}
		webViewActivity?.stopImageCapture()
	}

	override fun startEanScan() {
		webViewActivity?.startImageCapture()
	}

	override fun openPayLink(query: String) {
		if (externalLinkHandler == null) {
			externalLinkHandler = CustomTabLauncher(activity, this)
		}
		externalLinkHandler!!.launchLink(query, gson)
	}

	/**
	 * Stores the link and opens a folder picker that starts in the public Downloads folder on O
	 * and later. The chosen tree uri comes back in onActivityResult under 1003.
	 */
	override fun openDownloadLink(link: String) {
		pendingLink = link
		val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
			.putExtra("android.provider.extra.SHOW_ADVANCED", true)
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			val pickerInitialUri = Uri.fromFile(
				Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DOWNLOADS))
			intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, pickerInitialUri)
		}

		startActivityForResult(intent, 1003)
	}

	/**
	 * Any other page name is ignored.
	 */
	override fun navigateTo(page: String) {
		when (page) {
			"my-workout" -> finishWithResult(100)
			"virtual-coach" -> finishWithResult(101)
		}
	}

	/**
	 * Loads the passed [rootUrl] right away if a touch on the loaded root page
	 * marked it as pending; returns whether it was loaded.
	 */
	fun handleRootUrl(rootUrl: String) : Boolean {
		// Clearing urlMatched means the new root page must finish loading before touches can mark
		// navigation as pending again.
		if (navigateToRoot) {
			urlMatched = false
			navigateToRoot = false
			this.rootUrl = rootUrl
			this.url = rootUrl
			loadCurrentUrl()
			return true
		}
		return false
	}

	companion object {
		/**
		 * Turns all debug logging in this class on or off.
		 */
		private val DEBUG = false

		private const val TAG_URL = "TAG_URL"
		const val KEY_IGNORE_SSL = "KEY_IGNORE_SSL"
		const val KEY_IGNORE_BACK = "KEY_IGNORE_BACK"
		const val KEY_NO_JS_INTERFACE = "KEY_NO_JS_INTERFACE"
		const val EXTRA_CANT_GOBACK_URL = "EXTRA_CANT_GOBACK_URL"
		const val EXTRA_CANT_GOBACK_DOMAIN = "EXTRA_CANT_GOBACK_DOMAIN"
		const val EXTRA_PROGRESS = "EXTRA_PROGRESS"

		const val KEY_SHOW_PAGETITLE = "KEY_SHOW_PAGETITLE"
		const val KEY_EAN = "KEY_EAN"

		private fun createArguments(url: String): Bundle {
			val arguments = Bundle()
			arguments.putString(TAG_URL, url)
			return arguments
		}

		@JvmStatic
		fun newInstance(url: String): WebViewFragment {
			return newInstanceWithArgs(url, null)
		}

		@JvmStatic
		fun newInstanceWithArgs(url: String, extras: Bundle?): WebViewFragment {
			val f = WebViewFragment()
			val args = createArguments(url)
			// putAll runs after the url is stored, so an extras entry under TAG_URL replaces it.
			if (extras != null) args.putAll(extras)
			f.arguments = args
			return f
		}

	}
}
