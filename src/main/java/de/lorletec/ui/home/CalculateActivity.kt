/*
 * Shows a purchase screen, colors its views with the app's primary color and runs one purchase
 * through BillingController, which calls back into this activity as its listener. onCreate sets up
 * insets, title sizing, colors and the terms link, then creates the controller. Controller
 * callbacks skip work once the activity is finishing and hand view work to companion helpers
 * through runOnUiThread. A completed purchase is queued as a VerifySubscriptionJob, whose event
 * either acknowledges the purchase or reports an error. The screen finishes with RESULT_OK (plus
 * an optional EXTRA_URL) on success, or with RESULT_CANCELED on a verification error.
 */
package de.lorletec.ui.home

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import app.binding.ActivityCalculateBinding
import app.billing.BillingController
import app.billing.BillingError
import app.ui.AutoSizeTextHelper
import app.ui.BundleFactory
import app.ui.SpanUtils
import app.ui.WindowUtils
import de.lorletec.ui.webview.WebViewFragment
import de.lorletec.AppConfig
import de.lorletec.core.jobs.calculate.VerifySubscriptionJob
import de.lorletec.core.jobs.calculate.VerifySubscriptionJob.VerifySubscriptionEvent
import de.lorletec.ui.base.SessionActivity
import de.lorletec.ui.base.SingleFragmentActivityNew
import de.mcshape.R
import com.sdsmdg.harjot.vectormaster.VectorMasterDrawable
import dagger.android.AndroidInjection
import org.greenrobot.eventbus.Subscribe

class CalculateActivity : SessionActivity<ActivityCalculateBinding>(), BillingController.Listener {

	/**
	 * Assigned at the end of onCreate, then used by the purchase click handler, the verify event
	 * handler, onPurchaseSuccess and onDestroy.
	 */
	private lateinit var billing: BillingController
	/**
	 * Set by applyColors and later read by setStepIcon and setupTermsLink, so applyColors has to
	 * run before either of them.
	 */
	private var primaryColor = 0

	override fun createBinding(layoutInflater: LayoutInflater) =
		ActivityCalculateBinding.inflate(layoutInflater)

	override fun onCreate(savedInstanceState: Bundle?) {
		val activity = this
		// Injection runs before super.onCreate, which is the order dagger-android expects for
		// activities.
		AndroidInjection.inject(this)
		// Draws content under the status bar, and setupStatusBarPadding then grows a Space by the
		// status bar height to make up for it.
		WindowUtils.setSystemUiFlags(
			window,
			View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
		)
		super.onCreate(savedInstanceState)

		setupStatusBarPadding()
		setupTitleSpacing()

		setupStepTitleListeners()
		// Must stay ahead of setupTermsLink, because the link color comes from primaryColor.
		applyColors()
		setupTermsLink()

		// Created after every view is set up, since the listener callbacks change the binding's
		// views.
		billing = BillingController(activity)
		billing.startPurchase("", "", activity)
	}

	private fun setupTitleSpacing() {
		val title2 = findViewById<TextView>(R.id.title2)!!
		val title4 = findViewById<TextView>(R.id.title4)!!
		AutoSizeTextHelper.autoSizeMultiLine(title2, title4)
	}

	private fun setupStepTitleListeners() {
		val imageStep1Title2 = findViewById<TextView>(R.id.image_step1_title2)!!
		val imageStep2Title2 = findViewById<TextView>(R.id.image_step2_title2)!!
		val imageStep3Title2 = findViewById<TextView>(R.id.image_step3_title2)!!
		val imageStep4Title2 = findViewById<TextView>(R.id.image_step4_title2)!!

		// Only the step 1 title is observed. After each layout pass its auto-sized text size is
		// copied to the other three, so all four step titles use whatever size step 1 ended up
		// with.
		imageStep1Title2.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
			syncTitleSizes(
				imageStep2Title2, imageStep1Title2, imageStep3Title2, imageStep4Title2,
				v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom
			)
		}
	}

	private fun setupStatusBarPadding() {
		val insetSpace = findViewById<Space>(R.id.status_bar_padding)!!
		ViewCompat.setOnApplyWindowInsetsListener(insetSpace) { _, insets ->
			val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
			// The height changes only when there is a status bar inset. The insets are returned
			// without being consumed, so other listeners still receive them.
			if (systemBars != Insets.NONE) {
				val layoutParams = insetSpace.layoutParams
				layoutParams.height = 1 * systemBars.top
			}
			insets
		}
	}


	/**
	 * The purchase is not finished here. It is passed with the session id to
	 * VerifySubscriptionJob, and the result comes back in onCalculateVerifyEvent.
	 */
	override fun onPurchaseCompleted(orderId: String, productId: String, purchaseToken: String) {
		enqueueJob(
			VerifySubscriptionJob(orderId, productId, purchaseToken, sessionId)
		)
	}

	override fun onPurchaseSuccess(url: String?) {
		if (DEBUG) Log.d(TAG, "onPurchaseSuccess: ")
		// Disconnects before the isFinishing check, so the controller is released even when the
		// activity is already closing.
		billing.disconnect()
		if (isFinishing) return
		// runOnUiThread moves the result handling onto the main thread, whatever thread the
		// controller calls from.
		runOnUiThread { finishPurchase(url, this) }
	}

	override fun onBillingError(error: BillingError, responseCode: Int) {
		if (isFinishing) return
		runOnUiThread { showErrorToast(this, error, responseCode) }
	}

	fun getEventId() = sessionId

	override fun onProductsAvailable() {
		if (isFinishing) return
		runOnUiThread { showPurchaseButton(this) }
	}

	@Subscribe
	fun onCalculateVerifyEvent(event: VerifySubscriptionEvent) {
		if (isFinishing) return
		// Verification succeeded only when the event has no cause and carries a value. In that
		// case the stored token is overwritten and the purchase is acknowledged with the event's
		// token and URL.
		if (!event.hasCause() && event.value != null) {
			prefs.putString("purchaseToken", "")
			billing.acknowledgePurchase(
				event.purchaseToken,
				event.value?.url
			)
			return
		}

		// On failure the event either shows its own detail text, or control falls into the
		// VERIFICATION error path, which finishes the activity as canceled.
		if (event.showToast(this))
			runOnUiThread { showVerifyToast(this, event) }
		else
			onBillingError(BillingError.VERIFICATION, 0)
	}

	override fun onDestroy() {
		super.onDestroy()
		if (DEBUG) Log.d(TAG, "onDestroy: ")
		billing.disconnect()
	}

	private fun applyColors() {
		// A custom app takes the color from its configuration; otherwise the color resource is the
		// fallback.
		primaryColor = if (AppConfig.CUSTOM_APP) {
			configuration.primaryColor
		} else if ("de.mcshape".equals("de.aiFitness")) {
			Color.parseColor("#E30613")
		} else {
			ContextCompat.getColor(this, R.color.primary)
		}

		val colorStateList = ColorStateList.valueOf(primaryColor)
		binding.purchase.backgroundTintList = colorStateList

		val tvTitle2 = findViewById<TextView>(R.id.title2)!!
		val tvTitle4 = findViewById<TextView>(R.id.title4)!!
		val tvImageGirlTitle1 = findViewById<TextView>(R.id.image_girl_title1)!!
		val tvTitle8 = findViewById<TextView>(R.id.title8)!!

		// Text colors anwenden
		tvTitle2.setTextColor(primaryColor)
		tvTitle4.setTextColor(primaryColor)
		tvImageGirlTitle1.setTextColor(primaryColor)
		tvTitle8.setTextColor(primaryColor)

		// Icons nur ab API 21 einfärben
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setStepIcon(R.id.image_step_1, R.drawable.ic_calculate_icon_n1)
			setStepIcon(R.id.image_step_2, R.drawable.ic_calculate_icon_n2)
			setStepIcon(R.id.image_step_3, R.drawable.ic_calculate_icon_n3)
			setStepIcon(R.id.image_step_4, R.drawable.ic_calculate_icon_n4)
		}

		val bg1 = findViewById<View>(R.id.bg1)!!
		val bg2 = findViewById<View>(R.id.bg2)!!
		ViewCompat.setBackgroundTintList(bg1, colorStateList)
		ViewCompat.setBackgroundTintList(bg2, colorStateList)

		val checkmark = findViewById<ImageView>(R.id.image_girl_checkmark)!!
		ImageViewCompat.setImageTintList(checkmark, colorStateList)
	}

	/**
	 * Loads the vector and fills only its path named "number" with primaryColor, leaving every
	 * other path as defined in the drawable.
	 */
	private fun setStepIcon(imageViewId: Int, drawableResId: Int) {
		val icon = VectorMasterDrawable(this, drawableResId)
		icon.getPathModelByName("number").setFillColor(primaryColor)
		findViewById<ImageView>(imageViewId)!!.setImageDrawable(icon)
	}

	private fun setupTermsLink() {
		val termsText = findViewById<TextView>(R.id.image_step4_title4)!!
		// Only the word "Nutzungsbestimmungen" inside the sentence becomes a clickable span. It is
		// tinted with primaryColor and opens the terms screen.
		SpanUtils.setClickableLink(
			termsText,
			"Mit der Teilnahme am Gewinnspiel akzeptierst du die Nutzungsbestimmungen",
			"Nutzungsbestimmungen",
			primaryColor
		) { openTerms(this) }
	}

	companion object {
		private const val TAG = "DBG.CalculateActivity"
		private val DEBUG = false

		fun start(fragment: Fragment) {
			// The calling fragment receives RESULT_OK, with EXTRA_URL when a URL was given, or
			// RESULT_CANCELED under request code 261.
			fragment.startActivityForResult(
				Intent(fragment.requireContext(), CalculateActivity::class.java),
				261
			)
		}

		private fun shouldEnablePurchase(
			billingError: BillingError,
			responseCode: Int
		): Boolean {
			// For example, PRODUCTS_GENERAL with code 3 gives false, so the button stays disabled,
			// while the same error with code 6 gives true. GOOGLE_PLAY and PRODUCTS_NOT_AVAILABLE
			// always give false, and every other error, USER_CANCEL included, re-enables the
			// button.
			return when (billingError) {
				BillingError.PRODUCTS_GENERAL -> {
					responseCode != -2 && responseCode != 3 && responseCode != 4 && responseCode != 5
				}
				BillingError.GOOGLE_PLAY -> false
				BillingError.PRODUCTS_NOT_AVAILABLE -> false
				else -> true
			}
		}

		private fun showVerifyToast(activity: CalculateActivity, event: VerifySubscriptionEvent) {
			if (activity.isFinishing) return
			Toast.makeText(activity, event.detail, Toast.LENGTH_LONG).show()
		}

		private fun showErrorToast(
			activity: CalculateActivity,
			billingError: BillingError,
			responseCode: Int
		) {
			if (activity.isFinishing) return

			when (billingError) {
				// Returns early after finishing, so the button reset at the end of this method is
				// skipped for this case.
				BillingError.VERIFICATION -> {
					Toast.makeText(activity, R.string.verification_error, Toast.LENGTH_LONG).show()
					activity.setResult(Activity.RESULT_CANCELED)
					activity.finish()
					return
				}
				BillingError.GOOGLE_PLAY -> {
					Toast.makeText(
						activity,
						activity.getString(R.string.no_feature_available, responseCode),
						Toast.LENGTH_LONG
					).show()
				}
				BillingError.PRODUCTS_NOT_AVAILABLE -> {
					Toast.makeText(activity, R.string.no_subscriptions_available, Toast.LENGTH_LONG)
						.show()
				}
				BillingError.SUBSCRIPTIONS_NO_PLAN -> {
					Toast.makeText(
						activity,
						R.string.no_subscription_plans_available,
						Toast.LENGTH_LONG
					).show()
				}
				BillingError.PURCHASE_PENDING -> {
					Toast.makeText(activity, R.string.purchase_pending_error, Toast.LENGTH_LONG)
						.show()
				}
				BillingError.USER_CANCEL -> {
					// Response code 4 shows the cancel message formatted with that code. Any other
					// code shows the plain cancel text.
					if (responseCode == 4) {
						Toast.makeText(
							activity,
							activity.getString(R.string.purchase_canceled_error, responseCode),
							Toast.LENGTH_LONG
						).show()
					} else {
						Toast.makeText(activity, R.string.purchase_canceled, Toast.LENGTH_LONG)
							.show()
					}
				}
				else -> {
					// The fallback message includes both the error's indx and the response code,
					// for example indx 2 with code 6.
					Toast.makeText(
						activity,
						activity.getString(
							R.string.purchase_error,
							billingError.indx,
							responseCode
						),
						Toast.LENGTH_LONG
					).show()
				}
			}

			// Runs for every error except VERIFICATION. It hides the spinner, clears the button
			// icon and enables the button according to shouldEnablePurchase.
			activity.binding.progress.visibility = View.GONE
			activity.binding.purchase.icon = null
			activity.binding.purchase.isEnabled =
				shouldEnablePurchase(billingError, responseCode)
		}

		private fun finishPurchase(url: String?, activity: CalculateActivity) {
			// A null or empty URL ends the activity with RESULT_OK and no data intent.
			if (url.isNullOrEmpty()) {
				activity.setResult(Activity.RESULT_OK)
			} else {
				val data = Intent()
				data.putExtra("EXTRA_URL", url)
				activity.setResult(Activity.RESULT_OK, data)
			}
			if (DEBUG) Log.d(TAG, "onPurchaseSuccess.finish: ")
			activity.finish()
		}

		private fun showPurchaseButton(activity: CalculateActivity) {
			if (activity.isFinishing) return
			// The click listener is attached only after products are reported available, and the
			// button is shown at the same moment.
			activity.binding.purchase.setOnClickListener {
				onPurchaseClicked(activity, it)
			}
			activity.binding.progress.visibility = View.GONE
			activity.binding.purchase.visibility = View.VISIBLE
		}

		private fun onPurchaseClicked(activity: CalculateActivity, v: View) {
			val purchaseButton = activity.binding.purchase
			val configuration = activity.settings.get().context
			configuration.bindView(purchaseButton)
			// The button is disabled before launching so a second tap cannot start a second
			// purchase. showErrorToast may enable it again after an error.
			purchaseButton.isEnabled = false
			activity.billing.launchPurchase(activity)
		}

		private fun openTerms(activity: CalculateActivity) {
			// Opens a WebViewFragment that shows the asset calculate.html under the title
			// "Nutzungsbestimmungen".
			val args = BundleFactory.bundleString("asset", "calculate.html")
			args.putString("EXTRA_TITLE", "Nutzungsbestimmungen")
			SingleFragmentActivityNew.launchWithArgs(
				activity,
				args,
				WebViewFragment::class.java
			)
		}

		private fun syncTitleSizes(
			imageStep2Title2: TextView,
			imageStep1Title2: TextView,
			imageStep3Title2: TextView,
			imageStep4Title2: TextView,
			v: View,
			left: Int,
			top: Int,
			right: Int,
			bottom: Int,
			oldLeft: Int,
			oldTop: Int,
			oldRight: Int,
			oldBottom: Int
		) {
			// textSize returns pixels, so setting the size with COMPLEX_UNIT_PX copies it exactly
			// with no density rescaling.
			imageStep2Title2.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				imageStep1Title2.textSize
			)
			imageStep3Title2.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				imageStep1Title2.textSize
			)
			imageStep4Title2.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				imageStep1Title2.textSize
			)
		}
	}
}
