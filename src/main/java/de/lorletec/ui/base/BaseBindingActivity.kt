/*
 * Provides a generic base activity that injects its dependencies, sets up content from either a
 * layout resource or a binding object, and reacts to EventBus events. Event handlers on the main
 * thread show custom snackbars for conversation or vacation invitations, message dialogs for
 * beacon popups, and log out when a password-change event arrives. Logged-in and below-16 status
 * are read once and cached, then checked by notifyNotAuthenticated before gated actions. Snackbars
 * only appear when a subclass overrides snackbarRoot, because the default is null. Logout and
 * invitation decline run through the job manager or LogoutJob, with a shared progress dialog shown
 * and dismissed around them.
 */
package de.lorletec.ui.base

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.SnackbarLayout

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector

import javax.inject.Inject

import app.beacon2.BeaconEvent
import app.core.ThemeColors
import app.dialog.BaseDialogFragment
import app.dialog.MessageDialogFragment
import app.dialog.WoPromptDialog
import events.HideDialogEvent
import store.AppPreferences
import app.network.PermissionCheck
import app.session.UserSession
import app.ui.CdnUrlBuilder
import app.ui.ViewUtils

import de.lorletec.BaseLorleTecApp
import de.lorletec.LorleTecApp
import de.lorletec.common.model.ConversationInvitation
import de.lorletec.core.api.service.AuthService
import de.lorletec.core.jobs.auth.LogoutJob
import de.lorletec.core.jobs.conversation.ConversationInvitationJob
import de.lorletec.core.jobs.conversation.LeaveConversationJob
import de.lorletec.core.jobs.event.EmptyVoidTask
import de.lorletec.core.jobs.vacations.DataRecord
import de.lorletec.ui.messages.VideoChat
import de.mcshape.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime

import dagger.android.HasAndroidInjector

/**
 * The binding type is left open, so initViewBinding only calls setContentView when the created
 * object is a ViewBinding.
 */
abstract class BaseBindingActivity<B : Any> : AppCompatActivity(), HasAndroidInjector {

    @Inject
    protected lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * User preferences
     */
    @Inject
    protected lateinit var prefs: AppPreferences

    /**
     * Current configuration
     */
    @Inject
    protected lateinit var settings: dagger.Lazy<UserSession>

    /**
     * Lazily provided job manager used to add jobs
     */
    @Inject
    protected lateinit var jobManagerLazy: dagger.Lazy<com.birbit.android.jobqueue.JobManager>

    /**
     * Resolved lazily, so the service is only created on the first get().
     */
    @Inject
    protected lateinit var authService: dagger.Lazy<AuthService>

    /**
     * Shared by showProgressDialog and dismissProgressDialog, and left as a plain field for Java
     * access; it is null whenever no dialog is showing.
     */
    @JvmField
    protected var progressDialog: ProgressDialog? = null

    /**
     * Is there a registered user
     */
    private var registered: Boolean? = null

    /**
     * Has registered user teen account
     */
    private var below16: Boolean? = null

    /**
     * Calls settings() on every read, so each access goes through the lazy session.
     */
    protected val configuration: ThemeColors
        get() = settings().context

    protected lateinit var binding: B

    /**
     * If set to [true], checks if internet connection available
     */
    @JvmField
    protected var checkConnection: Boolean = true

    /**
     * Subclasses using bindings must override createBinding, because binding is lateinit and read
     * right after assignment.
     */
    protected open fun initViewBinding() {
        val inflater = layoutInflater
        binding = createBinding(inflater)
        if (binding is ViewBinding) {
            setContentView((binding as ViewBinding).root)
        }
    }

    protected open fun createBinding(layoutInflater: LayoutInflater): B {
        TODO("Provide the return value")
    }

    protected open fun onContentReady() {
    }

    protected open val layoutResId: Int
        get() = -1

    /**
     * A positive layoutResId wins. The default -1 falls through to the binding path, so a subclass
     * supplies exactly one of the two.
     */
    protected open fun initContentView() {
        val resId = layoutResId
        if (resId > 0) {
            setContentView(resId)
        } else {
            initViewBinding()
        }
    }

    /**
     * Find a parent layout to show the snackbar in
     *
     * @return the root ViewGroup or `null`
     */
    protected open val snackbarRoot: ViewGroup?
        get() = null

    /**
     * Only type 0 gets actions: primary queues a LeaveConversationJob for the id, and secondary
     * opens VideoChat for it. Any other type returns null, so the invitation buttons just dismiss
     * the snackbar.
     */
    protected open fun createInvitationActions(type: Int): TextCallback? {
        return if (type == 0) {
            object : TextCallback {
                override fun onPrimary(id: String) {
                    enqueueJob(LeaveConversationJob(id))
                }

                override fun onSecondary(id: String) {
                    VideoChat.startForTarget(
                        this@BaseBindingActivity,
                        id
                    )
                }
            }
        } else null
    }

    protected open fun onSessionCleared() {}

    /**
     * Only hides the soft keyboard for this activity.
     */
    protected fun restartTask() {
        ViewUtils.hideKeyboard(this)
    }

    /**
     * The login state is read from prefs on the first call only and cached for the lifetime of
     * this activity. onCreate calls this once to fill the cache early.
     */
    fun isRegistered(): Boolean {
        if (registered == null) {
            registered = prefs.isLoggedIn()
        }
        return registered ?: false
    }

    fun isFullyAuthorized(): Boolean {
        return isRegistered() && !isBelow16()
    }

    /**
     * Cached like registered; only refreshBelow16Flag re-reads it from the user profile. It is the
     * negation of over16.
     */
    protected fun isBelow16(): Boolean {
        if (below16 == null) {
            below16 = !settings().userProfile.over16
        }
        return below16!!
    }

    protected fun settings(): UserSession {
        return settings.get()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPasswordChangedOnServerEvent(event: EmptyVoidTask?) {
        // Logs out without logoutAll but with the server call enabled.
        logout(false, true)
    }

    /**
     * Logs user out
     */
    fun logout(logoutAll: Boolean, callServerFl: Boolean) {
        // Runs before the logged-in check, so the dialog choice reflects prefs after that
        // preparation step.
        prefs.prepareLogout()
        if (prefs.isLoggedIn()) {
            showProgressDialog()
        } else {
            dismissProgressDialog()
        }
        // The block given to run closes the dialog and rebuilds app dependencies, qualifying this
        // explicitly so it refers to the activity.
        LogoutJob(
            logoutAll,
            callServerFl,
            this
        )
            .run {
                dismissProgressDialog()
                LorleTecApp.initDependencies(this@BaseBindingActivity)
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConversationInvitation(event: ConversationInvitationJob.ConversationInvitationResult) {
        onInvitationEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWorkoutBeaconPopup(event: BeaconEvent) {
        // The beacon message is passed as the dialog title with no message, an OK button, no
        // progress, no icon and no close delay.
        showMessageDialog(WoPromptDialog::class.java, event.message, null, false, true, 0, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVacationInviteEvent(event: DataRecord.VacationInviteEvent) {
        onInvitationEvent(event)
    }

    /**
     * Called when an invitation is being processed
     */
    fun onInvitationEvent(event: PermissionCheck<ConversationInvitation?>) {
        // An event that reports a cause is ignored; only events without one show the invitation.
        if (event.hasCause()) {
            return
        }
        showInvitationSnackbar(event.value)
    }

    /**
     * Always applies the below-16 check as well, because the default argument is used.
     */
    fun requireAuthorized(): Boolean {
        return notifyNotAuthenticated()
    }

    /**
     * Checks run in order and stop at the first failure. An unregistered user gets the message
     * with a login action, and a registered user under 16 gets one without it. The method returns
     * true only when both checks pass; with checkBelow16 false, only registration is checked.
     */
    fun notifyNotAuthenticated(checkBelow16: Boolean = true): Boolean {
        // check if user is logged in
        if (!isRegistered()) {
            showNotAuthenticatedMessage(R.string.only_for_registered, true)
            return false
        }
        if (checkBelow16 && isBelow16()) {
            showNotAuthenticatedMessage(R.string.is_below_16, false)
            return false
        }
        return true
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    /**
     * Shows the not-authenticated snackbar with the given title
     */
    @SuppressLint("RestrictedApi")
    protected fun showNotAuthenticatedMessage(titleResId: Int, showLogin: Boolean) {
        showNotAuthenticatedSnackbar(
            getString(titleResId),
            showLogin
        )
    }

    @SuppressLint("RestrictedApi")
    protected fun showNotAuthenticatedSnackbar(titleStr: String, showLogin: Boolean) {
        // Nothing is shown when no root is provided, which is the default.
        val v = snackbarRoot ?: return
        val snackbar = Snackbar.make(v, "", Snackbar.LENGTH_LONG)
        snackbar.setTextColor(ContextCompat.getColor(this, R.color.white))
        val snackbarLayout = snackbar.getView() as SnackbarLayout
        // The stock snackbar children are removed so the custom layout inflated below is the only
        // content.
        snackbarLayout.removeAllViews()
        val params = snackbarLayout.layoutParams as MarginLayoutParams
        // 8dp is added to the left, right and bottom margins while the top margin is kept, which
        // lifts the rounded card off the screen edges.
        val margin = ViewUtils.dpToPx(resources, 8f)
        params.setMargins(
            params.leftMargin + margin,
            params.topMargin,
            params.rightMargin + margin,
            params.bottomMargin + margin
        )
        snackbarLayout.layoutParams = params
        snackbarLayout.setBackgroundResource(R.drawable.shape_white_rounded_4)
        val swapInflater = layoutInflater
        // Inflating with a root attaches the layout to snackbarLayout and returns that root, so
        // the lookups below search the whole snackbar.
        val snackView = swapInflater.inflate(R.layout.snackbar_not_auth, snackbarLayout)
        val titleText = snackView.findViewById<TextView>(R.id.title)!!
        titleText.text = titleStr
        val login = snackView.findViewById<TextView>(R.id.login)!!
        // The login action dismisses the snackbar and logs out all sessions with a server call.
        // Without it, the button is hidden and a tap anywhere on the snackbar dismisses it.
        if (showLogin) {
            login.setOnClickListener { view: View ->
                snackbar.dismiss()
                logout(true, true)
            }
        } else {
            login.visibility = View.GONE
            snackView.setOnClickListener { view: View -> snackbar.dismiss() }
        }
        snackbar.show()
    }

    override fun attachBaseContext(base: Context) {
        // Every activity starts from the localized context, so resources resolve in the app's
        // chosen locale.
        super.attachBaseContext(BaseLorleTecApp.createLocalizedContext(base))
    }

    /**
     * isFinishing is checked before and after super.onCreate. A finishing activity skips dagger.android.AndroidInjection.a
     * and all content setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // A finishing activity is neither injected nor given content, so the lateinit fields stay
        // unset for it.
        if (!isFinishing) {
            dagger.android.AndroidInjection.inject(this)
        }
        super.onCreate(savedInstanceState)
        if (isFinishing) {
            return
        }

        initContentView()
        onContentReady()
        // Warms the registered cache while the activity is being created.
        isRegistered()
    }

    override fun onStart() {
        super.onStart()
        // The offline warning can be turned off by setting checkConnection to false before
        // onStart.
        if (checkConnection && !ViewUtils.isOnline(this)) {
            MessageDialogFragment.showMessage(
                supportFragmentManager,
                R.string.warning,
                R.string.cant_connect_to_internet
            )
        }
        // Clears any progress dialog left from an earlier logout when the activity becomes visible
        // again.
        dismissProgressDialog()
    }

    /**
     * Shows a rationale dialog; allowing continues the permission request, denying cancels it.
     */
    protected fun showPermissionRationale(permissionRequest: permissions.dispatcher.PermissionRequest, message: String?) {
        AlertDialog.Builder(
            this,
            R.style.DefaultAlertDialogTheme
        )
            .setMessage(message)
            .setPositiveButton(R.string.button_permission_allow) { dialog: DialogInterface?, which: Int ->
                permissionRequest.proceed()
            }
            .setNegativeButton(R.string.button_permission_deny) { dialog: DialogInterface?, which: Int ->
                permissionRequest.cancel()
            }
            .show()
    }

    /**
     * Open so subclasses can replace the short toast with their own feedback.
     */
    protected open fun showPermissionDeniedToast() {
        Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideDialog(event: HideDialogEvent) {
        // Closes whichever dialog fragment carries the tag named in the event.
        BaseDialogFragment.dismissByTag(supportFragmentManager, event.tag)
    }

    fun showMessageDialog(
        clazz: Class<out DialogFragment>,
        title: String?,
        message: String?,
        progress: Boolean,
        ok: Boolean,
        icon: Int,
        closeDelay: Long
    ) {
        // The class name is used both as the fragment tag and as the name the fragment factory
        // instantiates, so at most one dialog per class is shown at a time.
        val tag = clazz.getName()
        val script = supportFragmentManager
        val prev = script.findFragmentByTag(tag) as DialogFragment?
        prev?.dismiss()
        val f = script.getFragmentFactory().instantiate(
            getClassLoader(), tag
        ) as DialogFragment
        // The dialog reads these argument keys; null title or message values are stored as null.
        val b = Bundle()
        b.putString("KEY_TITLE", title)
        b.putString("KEY_MESSAGE", message)
        b.putBoolean("KEY_PROGRESS", progress)
        b.putBoolean("KEY_OK", ok)
        b.putInt("KEY_ICON", icon)
        b.putLong("KEY_CLOSE_DELAY", closeDelay)
        f.setArguments(b)
        // showNow commits synchronously, so the fragment is attached when this method returns.
        f.showNow(script, tag)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()
        // The toolbar's home arrow closes this activity instead of navigating up.
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    protected open fun refreshBelow16Flag() {
        below16 = !settings().userProfile.over16
    }

    /**
     * For example, a last sync 90 minutes ago gives 5,400,000 ms, which exceeds 3,600,000 and
     * returns true. Exactly one hour returns false.
     */
    protected fun isSyncDue(): Boolean {
        val interval = DateTime.now().getMillis() - prefs.getLastSyncTime()
        val ONE_HOUR = 1000 * 60 * 60.toLong()
        return interval > ONE_HOUR
    }

    /**
     * Cancels, in the background, every job tagged with eventId; TagConstraint.ANY matches jobs
     * carrying that tag.
     */
    protected fun runEventJob(eventId: String) {
        val jobManager = jobManagerLazy.get() ?: return
        jobManager.cancelJobsInBackground(null, com.birbit.android.jobqueue.TagConstraint.ANY, eventId)
    }

    /**
     * Jobs are added in the background, so this returns before the job is persisted or run.
     */
    protected fun enqueueJob(request: com.birbit.android.jobqueue.Job?) {
        val jm = jobManagerLazy.get()
        jm?.addJobInBackground(request)
    }

    private fun showProgressDialog() {
        // Skipped while finishing, since there would be no window left to show a dialog in.
        if (isFinishing) {
            return
        }
        // A single dialog is created once and reused across calls, titled for logging out and not
        // cancelable by the user.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
            progressDialog?.setTitle(R.string.please_wait)
            progressDialog?.setMessage(getString(R.string.loging_out))
            progressDialog?.setIndeterminate(true)
            progressDialog?.setCancelable(false)
        }
        progressDialog?.show()
    }

    private fun dismissProgressDialog() {
        if (progressDialog != null) {
            // Any error thrown by dismiss is swallowed, and the field is cleared in every case so
            // the next show creates a fresh dialog.
            try {
                progressDialog?.dismiss()
            } catch (ignored: Throwable) {
            } finally {
                progressDialog = null
            }
        }
    }

    private fun showInvitationSnackbar(invitation: ConversationInvitation?) {
        if (invitation == null) {
            return
        }
        val v = snackbarRoot ?: return
        // Indefinite length keeps the invitation visible until accept or decline is tapped.
        val snackbar = Snackbar.make(v, "", Snackbar.LENGTH_INDEFINITE)
        val snackbarLayout = snackbar.getView() as SnackbarLayout
        snackbarLayout.removeAllViews()
        val params = snackbarLayout.layoutParams as MarginLayoutParams
        val margin = ViewUtils.dpToPx(resources, 8f)
        params.setMargins(
            params.leftMargin + margin,
            params.topMargin,
            params.rightMargin + margin,
            params.bottomMargin + margin
        )
        snackbarLayout.setBackgroundResource(R.drawable.shape_white_rounded_4)
        val swapInflater = layoutInflater
        val snackView = swapInflater.inflate(R.layout.snackbar_invite, snackbarLayout)
        val title = snackView.findViewById<TextView>(R.id.title)!!
        // Title priority: a non-empty titleSpan is used as is; otherwise the bold title, or the
        // bold initiator when the title is empty, follows the join-live text.
        if (invitation.titleSpan == null || invitation.titleSpan.length == 0) {
            if (invitation.title == null || invitation.title.length == 0) {
                title.text =
                    Html.fromHtml(getString(R.string.join_live) + ": <b>" + invitation.initiator + "</b>")
            } else {
                title.text =
                    Html.fromHtml(getString(R.string.join_live) + ": <b>" + invitation.title + "</b>")
            }
        } else {
            title.text = invitation.titleSpan
        }
        val accept = snackView.findViewById<TextView>(R.id.accept)!!
        val decline = snackView.findViewById<TextView>(R.id.decline)!!
        val image = snackView.findViewById<ImageView>(R.id.image)!!
        // without an image url, build one from the cloudinary data if present
        if (invitation.imageUrl == null || invitation.imageUrl.length == 0) {
            // The built URL asks for a 64dp square and is written back onto the invitation, so a
            // later showing reuses it.
            if (!invitation.cloudinary_id.isNullOrEmpty()) {
                val size = ViewUtils.dpToPx(this, 64f)
                invitation.imageUrl = CdnUrlBuilder.imageUrlWithSize(
                    invitation.cloudinary_name, invitation.cloudinary_id,
                    invitation.width, invitation.height, size, size
                )
            }
        }
        // Without an image, the divider is moved below the title so the layout closes the gap.
        if (invitation.imageUrl == null || invitation.imageUrl.length == 0) {
            image.visibility = View.GONE
            val div = snackView.findViewById<View>(R.id.div)!!
            val params1 = div.layoutParams as RelativeLayout.LayoutParams
            params1.addRule(RelativeLayout.BELOW, R.id.title)
        } else {
            Glide.with(this).load(invitation.imageUrl).into(image)
        }
        // Accept maps to onSecondary, which for type 0 starts the video chat; the snackbar closes
        // whether or not actions exist.
        accept.setOnClickListener { view: View? ->
            val actions = createInvitationActions(invitation.type)
            actions?.onSecondary(invitation.id)
            snackbar.dismiss()
        }
        // Decline maps to onPrimary, which for type 0 queues leaving the conversation.
        decline.setOnClickListener { view: View? ->
            val actions = createInvitationActions(invitation.type)
            actions?.onPrimary(invitation.id)
            snackbar.dismiss()
        }
        snackbar.show()
    }

    companion object
}
