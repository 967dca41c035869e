/*
 * Shows a purchase screen, runs one billing flow and returns its outcome to the fragment that
 * launched it. onCreate styles the layout (status bar inset, title sizes, accent colors, terms
 * link) and then starts a purchase through BillingController, which reports back to this activity
 * as its listener. When products are available the purchase button appears; a completed purchase
 * is verified by enqueuing a VerifySubscriptionJob, whose event arrives in the @Subscribe handler
 * and leads to acknowledgePurchase. onPurchaseSuccess then sets RESULT_OK, adding the URL as
 * EXTRA_URL when it is non-empty, and finishes; a fatal billing error finishes with
 * RESULT_CANCELED instead.
 */
package de.lorletec.ui.subscriptions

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
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment

import de.lorletec.AppConfig
import de.lorletec.core.jobs.calculate.VerifySubscriptionJob
import de.lorletec.ui.base.SessionActivity
import de.lorletec.ui.base.SingleFragmentActivityNew
import de.mcshape.R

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

import app.core.ThemeColors

import utils.ThreadUtils

import app.ui.AutoSizeTextHelper

import org.greenrobot.eventbus.Subscribe

class CalculateActivity : SessionActivity<ActivityCalculateBinding>(), BillingController.Listener {

    /**
     * Assigned in onCreate and read by every billing callback and by onDestroy; being lateinit,
     * any read before that assignment throws.
     */
    private lateinit var purchaseManager: BillingController

    /** App accent color */
    private var accentColor = 0

    /**
     * Syncs the title sizes on the step cards, so the subtitle has the same size
     */
    private fun syncStepTitleSizes() {
        val title1 = findViewById<TextView>(R.id.image_step1_title2)!!
        val title2 = findViewById<TextView>(R.id.image_step2_title2)!!
        val title3 = findViewById<TextView>(R.id.image_step3_title2)!!
        val title4 = findViewById<TextView>(R.id.image_step4_title2)!!
        // Runs on every layout pass of the step 1 title, so whenever its size changes the other
        // three step titles are set to the same size. The size is copied in pixels, so no unit
        // conversion alters it.
        title1.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val sz = title1.textSize
            title2.setTextSize(TypedValue.COMPLEX_UNIT_PX, sz)
            title3.setTextSize(TypedValue.COMPLEX_UNIT_PX, sz)
            title4.setTextSize(TypedValue.COMPLEX_UNIT_PX, sz)
        }
    }

    /**
     * Sizes the status bar padding to the status bar inset
     */
    private fun applyStatusBarPadding() {
        val statusBarPadding = findViewById<Space>(R.id.status_bar_padding)!!
        ViewCompat.setOnApplyWindowInsetsListener(statusBarPadding) { _, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // With no status bar inset the Space keeps the height it has from the layout.
            if (top != Insets.NONE) {
                statusBarPadding.layoutParams.height = top.top
            }
            // The insets are returned unconsumed, so other views still receive them.
            insets
        }
    }

    /**
     * Aligns title2 and title4
     */
    private fun alignTitles() {
        AutoSizeTextHelper.autoSizeMultiLine(findViewById(R.id.title2)!!, findViewById(R.id.title4)!!)
    }

    /**
     * Colors the accent elements with the app accent color
     */
    private fun applyAccentColor() {
        // Must run before setupNumberDrawable and setupTermsLink, because both read accentColor;
        // the call order in onCreate keeps this.
        accentColor = when {
            // for Custom Apps
            AppConfig.CUSTOM_APP -> configuration.primaryColor
            "de.mcshape".contains("de.aiFitness", false) -> Color.parseColor("#E30613")
            else -> ContextCompat.getColor(this, R.color.primary)
        }
        val bg = ColorStateList.valueOf(accentColor)

        // accent backgrounds
        binding.purchase.backgroundTintList = bg
        ImageViewCompat.setImageTintList(findViewById<ImageView>(R.id.image_girl_checkmark)!!, bg)
        ViewCompat.setBackgroundTintList(findViewById<View>(R.id.bg1)!!, bg)
        ViewCompat.setBackgroundTintList(findViewById<View>(R.id.bg2)!!, bg)

        // accent text
        findViewById<TextView>(R.id.title2)!!.setTextColor(accentColor)
        findViewById<TextView>(R.id.title4)!!.setTextColor(accentColor)
        findViewById<TextView>(R.id.image_girl_title1)!!.setTextColor(accentColor)
        findViewById<TextView>(R.id.title8)!!.setTextColor(accentColor)

        // dynamically colored step numbers
        setupNumberDrawable(R.id.image_step_1, R.drawable.ic_calculate_icon_n1)
        setupNumberDrawable(R.id.image_step_2, R.drawable.ic_calculate_icon_n2)
        setupNumberDrawable(R.id.image_step_3, R.drawable.ic_calculate_icon_n3)
        setupNumberDrawable(R.id.image_step_4, R.drawable.ic_calculate_icon_n4)
    }

    private fun setupNumberDrawable(viewId: Int, drawableId: Int) {
        // Only the drawable part named "number" is recolored, so each step digit takes the accent
        // color while the rest of the icon keeps its own colors.
        val drawable = IconDrawable(this, drawableId)
        drawable.findPart("number").setFillColor(accentColor)
        findViewById<ImageView>(viewId)!!.setImageDrawable(drawable)
    }

    /**
     * Makes the "Nutzungsbestimmungen" link clickable and opens the terms (calculate.html)
     */
    private fun setupTermsLink() {
        val termsName = "Nutzungsbestimmungen"
        val termsText = "Mit der Teilnahme am Gewinnspiel akzeptierst du die $termsName"
        SpanUtils.setClickableLink(findViewById<TextView>(R.id.image_step4_title4)!!, termsText, termsName, accentColor) {
            // Opens WebViewFragment in a single-fragment activity, passing the asset name
            // calculate.html and the link text as EXTRA_TITLE.
            SingleFragmentActivityNew.launchWithArgs(this, BundleFactory.bundleString("asset", "calculate.html").apply {
                putString("EXTRA_TITLE", termsName)
            }, WebViewFragment::class.java)
        }
    }

    fun getEventId(): String {
        // The same session id that onPurchaseCompleted passes to VerifySubscriptionJob.
        return sessionId
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityCalculateBinding {
        return ActivityCalculateBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, as dagger-android requires, so injected members are set
        // before the base class uses them.
        AndroidInjection.inject(this)
        WindowUtils.setSystemUiVisibility(window, 1280)
        super.onCreate(savedInstanceState)
        // The setup helpers look views up with findViewById and !!, so they rely on super.onCreate
        // having already set the content view; a missing id throws here.
        applyStatusBarPadding()
        alignTitles()
        syncStepTitleSizes()
        applyAccentColor()
        setupTermsLink()
        // Created last in onCreate; onDestroy calls release() on this lateinit property, so it has
        // to be assigned on every path through onCreate. Assigned before the purchase starts, since
        // the controller may report an error to onBillingError at once.
        purchaseManager = BillingController(this)
        purchaseManager.startPurchase("", "", this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (DEBUG) Log.d("DBG.CalculateActivity", "onDestroy: ")
        // Ends the billing connection that onCreate opened.
        purchaseManager.disconnect()
    }

    /**
     * Start verification
     */
    override fun onPurchaseCompleted(orderId: String, productId: String, purchaseToken: String) {
        val event = sessionId
        // Carries everything needed to verify the purchase; the result comes back as a
        // VerifySubscriptionEvent to onCalculateVerifyEvent.
        val job = VerifySubscriptionJob(orderId, productId, purchaseToken, event)
        enqueueJob(job)
    }

    /**
     * Shows the purchase button once purchasing is possible
     */
    override fun onProductsAvailable() {
        // The progress indicator stays visible until this runs; the button is hidden until then,
        // so no purchase can be launched before products are available.
        ThreadUtils.runIfAlive(this) {
            ViewUtils.setGone(binding.progress)
            binding.purchase.apply {
                setOnClickListener {
                    val purchase: View = binding.purchase
                    val configuration: ThemeColors = settings.get().context
                    configuration.bindView(purchase)
                    // Disabling the button stops a second launch while the flow runs; only
                    // onBillingError can enable it again, and only when canRetry allows it.
                    purchase.isEnabled = false
                    purchaseManager.launchPurchase(this@CalculateActivity)
                }
                ViewUtils.show(this)
            }
        }
    }

    override fun onBillingError(error: BillingError, response: Int) {
        ThreadUtils.runIfAlive(this) {
            // A fatal error closes the screen with RESULT_CANCELED. Otherwise the progress
            // indicator is hidden and the button stays, enabled only if canRetry returns true.
            if (purchaseManager.isFatal(error, response)) {
                setResult(RESULT_CANCELED)
                finish()
                return@runIfAlive
            }
            ViewUtils.setGone(binding.progress)
            binding.purchase.apply {
                val willExecute = purchaseManager.canRetry(error, response)
                setIcon(null)
                isEnabled = willExecute
            }
        }
    }

    @Subscribe
    fun onCalculateVerifyEvent(event: VerifySubscriptionJob.VerifySubscriptionEvent) {
        val context = this
        if (isFinishing) return
        // If either check holds, nothing is acknowledged. Either a long toast with the event
        // detail is shown, or, when showToast returns false, the failure is passed to
        // onBillingError as VERIFICATION with response 0, which closes the screen or leaves a
        // retry.
        if (event.hasNoCause() || event.value == null) {
            if (event.showToast(context)) {
                runOnUiThread {
                    // Checked again because the block may run after the activity has begun
                    // finishing.
                    if (isFinishing) return@runOnUiThread
                    Toast.makeText(context, event.detail, Toast.LENGTH_LONG).show()
                }
            } else {
                onBillingError(BillingError.VERIFICATION, 0)
            }
        } else {
            // Only reached when event.value is non-null, so the url is read from a verified
            // result.
            purchaseManager.acknowledgePurchase(event.purchaseToken, event.value?.url)
        }
    }

    override fun onPurchaseSuccess(url: String?) {
        if (DEBUG) Log.d("DBG.CalculateActivity", "onPurchaseSuccess: ")
        if (isFinishing) return

        runOnUiThread {
            // A null or empty url gives RESULT_OK with no data; any other url is returned to the
            // caller in an Intent under EXTRA_URL.
            if (url.isNullOrEmpty()) {
                setResult(RESULT_OK)
            } else {
                val i = Intent()
                i.putExtra("EXTRA_URL", url)
                setResult(RESULT_OK, i)
            }
            if (DEBUG) Log.d("DBG.CalculateActivity", "onPurchaseSuccess.finish: ")
            finish()
        }
    }

    companion object Launcher {
        /**
         * With DEBUG false, none of the Log.d calls run.
         */
        private val DEBUG = false

        fun start(fragment: Fragment) {
            val intent = Intent(fragment.requireContext(), CalculateActivity::class.java)
            // 261 is the request code the launching fragment receives in onActivityResult along
            // with this activity's result.
            fragment.startActivityForResult(intent, 261)
        }
    }
}
