/*
 * Builds a subscription purchase screen: onCreate lays the layout behind the status bar, matches
 * the step title sizes, tints views with one accent color and starts a BillingController that
 * reports back through the listener methods below. Once the controller reports products, the
 * progress view is hidden and the purchase button is shown. A tap disables the button and launches
 * the purchase. A completed purchase is queued as a VerifySubscriptionJob tagged with the session
 * id, and onPurchaseSuccess ends the screen with RESULT_OK. Billing errors either cancel the
 * screen or re-enable the button, as the controller decides. The controller is disconnected in
 * onDestroy.
 */
package de.lorletec.ui.subscriptions

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.ImageViewCompat
import vh.ActivityUtils
import de.lorletec.AppFlags
import de.lorletec.core.jobs.calculate.VerifySubscriptionJob
import de.lorletec.ui.base.SessionActivity
import de.lorletec.ui.base.SingleFragmentActivityNew
import app.ui.AutoSizeTextHelper
import app.ui.BundleFactory
import app.ui.SpanUtils
import app.ui.ViewUtils
import app.ui.WindowUtils
import graphics.IconDrawable
import de.lorletec.ui.webview.WebViewFragment
import app.billing.BillingController
import app.billing.BillingError
import dagger.android.AndroidInjection
import app.binding.ActivityCalculateBinding

/**
 * Registers itself as the controller's listener, so the purchase callbacks below run on this
 * activity instance.
 */
class FnSubActivity : SessionActivity<ActivityCalculateBinding>(), BillingController.Listener {

    fun getEventId(): String = sessionId

    override fun createBinding(layoutInflater: LayoutInflater) = ActivityCalculateBinding.inflate(layoutInflater)

    private lateinit var purchaseManager: BillingController
    /**
     * Holds 0 until applyThemeColor sets it. setStepIcon and setupTermsLink both read it, so they
     * only get the real color after that call.
     */
    private var accentColor = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        // Lay the content out behind the status bar
        WindowUtils.setSystemUiFlags(
            window,
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        setupStatusBarPadding()
        setupTitles()
        bindTextSizeSync()
        applyThemeColor()
        // Runs after applyThemeColor so the clickable part of the link text uses the accent color
        // rather than 0.
        setupTermsLink()
        // Created last, once the binding and views exist, because its callbacks read the binding
        // to show the button or report errors. Assigned before the purchase starts, since the
        // controller may report an error at once.
        purchaseManager = BillingController(this)
        purchaseManager.startPurchase("", "", this)
    }

    private fun setupTermsLink() {
        val termsText = findViewById<TextView>(de.mcshape.R.id.image_step4_title4)!!
        SpanUtils.setClickableLink(
            termsText,
            "Mit der Teilnahme am Gewinnspiel akzeptierst du die Nutzungsbestimmungen",
            "Nutzungsbestimmungen",
            accentColor
        ) { openTerms(termsText) }
    }

    private fun openTerms(view: View) {
        val extras = BundleFactory.bundleString("asset", "calculate.html").apply {
            putString("EXTRA_TITLE", "Nutzungsbestimmungen")
        }
        SingleFragmentActivityNew.launchWithArgs(this, extras, WebViewFragment::class.java)
    }

    // Keeps the step titles at the text size of the first one
    private fun bindTextSizeSync() {
        val imageStep1Title2 = findViewById<TextView>(de.mcshape.R.id.image_step1_title2)!!
        val imageStep2Title2 = findViewById<TextView>(de.mcshape.R.id.image_step2_title2)!!
        val imageStep3Title2 = findViewById<TextView>(de.mcshape.R.id.image_step3_title2)!!
        val imageStep4Title2 = findViewById<TextView>(de.mcshape.R.id.image_step4_title2)!!
        // Fires on every layout pass of the first title, so any later change to its size is copied
        // again to the other three titles.
        imageStep1Title2.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            applyTextSize(
                imageStep2Title2,
                imageStep1Title2,
                imageStep3Title2,
                imageStep4Title2,
                v,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom
            )
        }
    }

    private fun setupStatusBarPadding() {
        val statusBarPadding = findViewById<Space>(de.mcshape.R.id.status_bar_padding)!!
        // Whenever insets are dispatched, the Space view's height is resized to the top inset, so
        // content below it clears the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(statusBarPadding) { v, insets ->
            applyWindowInsets(statusBarPadding, v, insets)
        }
    }

    private fun setupTitles() {
        val title2 = findViewById<TextView>(de.mcshape.R.id.title2)!!
        val title4 = findViewById<TextView>(de.mcshape.R.id.title4)!!
        AutoSizeTextHelper.autoSizeMultiLine(title2, title4)
    }

    private fun applyThemeColor() {
        // CUSTOM_APP is checked first. When it is set, the configured primary color wins over the
        // branches below. The last branch uses the app's primary color resource.
        accentColor = if (AppFlags.CUSTOM_APP) {
            configuration.primaryColor
        } else if ("de.mcshape".equals("de.aiFitness", ignoreCase = false)) {
            Color.parseColor("#E30613")
        } else {
            ContextCompat.getColor(this, de.mcshape.R.color.primary)
        }
        // One ColorStateList is reused for the purchase button, both background views and the
        // checkmark, so they all share the same tint.
        val tint = ColorStateList.valueOf(accentColor)
        binding.purchase.backgroundTintList = tint

        val title2 = findViewById<TextView>(de.mcshape.R.id.title2)!!
        val title4 = findViewById<TextView>(de.mcshape.R.id.title4)!!
        val imageGirlTitle1 = findViewById<TextView>(de.mcshape.R.id.image_girl_title1)!!
        val title8 = findViewById<TextView>(de.mcshape.R.id.title8)!!
        title2.setTextColor(accentColor)
        title4.setTextColor(accentColor)
        imageGirlTitle1.setTextColor(accentColor)
        title8.setTextColor(accentColor)

        setStepIcon(de.mcshape.R.id.image_step_1, de.mcshape.R.drawable.ic_calculate_icon_n1)
        setStepIcon(de.mcshape.R.id.image_step_2, de.mcshape.R.drawable.ic_calculate_icon_n2)
        setStepIcon(de.mcshape.R.id.image_step_3, de.mcshape.R.drawable.ic_calculate_icon_n3)
        setStepIcon(de.mcshape.R.id.image_step_4, de.mcshape.R.drawable.ic_calculate_icon_n4)

        val bgStep = findViewById<View>(de.mcshape.R.id.bg1)!!
        val bgEnd = findViewById<View>(de.mcshape.R.id.bg2)!!
        ViewCompat.setBackgroundTintList(bgStep, tint)
        ViewCompat.setBackgroundTintList(bgEnd, tint)

        val checkMark = findViewById<ImageView>(de.mcshape.R.id.image_girl_checkmark)!!
        ImageViewCompat.setImageTintList(checkMark, tint)
    }

    private fun setStepIcon(id: Int, drawable: Int) {
        val iconDrawable = IconDrawable(this, drawable)
        // Only the drawable part named "number" is recolored, and the rest of the icon keeps its
        // own colors.
        iconDrawable.findPart("number").setFillColor(accentColor)
        val view = findViewById<ImageView>(id)!!
        view.setImageDrawable(iconDrawable)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (DEBUG) Log.d("DBG.FnSubActivity", "onDestroy: ")
        // Releases the controller started in onCreate, so it stops holding a reference to this
        // activity as its listener.
        purchaseManager.disconnect()
    }

    override fun onProductsAvailable() {
        // Hops to the UI thread because showPurchaseButton changes views, whichever thread the
        // controller calls back from.
        ActivityUtils.runOnUiThread(this) { showPurchaseButton(this) }
    }

    override fun onBillingError(
        error: BillingError,
        responseCode: Int
    ) {
        // Handled on the UI thread for the same reason: the error path toggles views or finishes
        // the activity.
        ActivityUtils.runOnUiThread(this) { handlePurchaseError(this, error, responseCode) }
    }

    override fun onPurchaseCompleted(
        orderId: String,
        productId: String,
        purchaseToken: String
    ) {
        // The purchase is not treated as done here. Its order, product and token are queued for
        // verification together with the current sessionId.
        enqueueJob(
            VerifySubscriptionJob(
                orderId,
                productId,
                purchaseToken,
                sessionId
            )
        )
    }

    override fun onPurchaseSuccess(safeUrl: String?) {
        if (DEBUG) Log.d("DBG.FnSubActivity", "onPurchaseSuccess: ")
        // Skips the result once the activity is already finishing, so a late callback does not set
        // a result or call finish a second time.
        if (isFinishing) return
        runOnUiThread { finishWithResult(safeUrl, this) }
    }

    companion object {
        private const val DEBUG = false

        private fun handlePurchaseError(
            activity: FnSubActivity,
            error: BillingError,
            responseCode: Int
        ) {

            // A fatal error ends the screen with RESULT_CANCELED. Any other error keeps the screen
            // open for another attempt.
            if (activity.purchaseManager.isFatal(error, responseCode)) {
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            } else {
                val progress = activity.binding.progress
                ViewUtils.setGone(progress)

                val closeButton = activity.binding.purchase
                // The button is re-enabled only if the controller says this error and response
                // code can be retried. Otherwise it stays disabled after the tap that set it so.
                val visible = activity.purchaseManager.canRetry(error, responseCode)
                closeButton.icon = null
                closeButton.isEnabled = visible
            }
        }

        private fun finishWithResult(safeUrl: String?, activity: FnSubActivity) {
            // The result is RESULT_OK in both cases. EXTRA_URL is attached only for a non-empty
            // URL, so both null and "" give a bare result with no Intent.
            if (safeUrl.isNullOrEmpty()) {
                activity.setResult(Activity.RESULT_OK)
            } else {
                activity.setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("EXTRA_URL", safeUrl)
                })
            }
            if (DEBUG) Log.d("DBG.FnSubActivity", "onPurchaseSuccess.finish: ")
            activity.finish()
        }

        private fun showPurchaseButton(activity: FnSubActivity) {
            ViewUtils.setGone(activity.binding.progress)
            activity.binding.purchase.setOnClickListener { onPurchaseClicked(activity, it) }
            ViewUtils.show(activity.binding.purchase)
        }

        private fun onPurchaseClicked(activity: FnSubActivity, v: View?) {
            val view = activity.binding.purchase
            val config = activity.settings.get().context
            config.bindView(view)
            // Disabled before launching so that repeated taps cannot start a second purchase flow.
            // Only a retryable error re-enables it.
            view.isEnabled = false
            activity.purchaseManager.launchPurchase(activity)
        }

        private fun applyTextSize(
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
            // The getter returns pixels, so the setter is called with COMPLEX_UNIT_PX. For
            // example, 42 px at density 3 stays 42 px, whereas setting 42 as sp would give 126 px.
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

        private fun applyWindowInsets(
            statusBarPadding: Space,
            v: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            val statusBars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars()
            )
            // Insets.NONE is zero on every side. In that case the layout's own height is left
            // unchanged instead of being set to 0.
            if (statusBars != Insets.NONE) {
                statusBarPadding.layoutParams.height = statusBars.top
            }
            // Returns the insets unconsumed, so dispatch continues to other views as well.
            return insets
        }
    }
}
