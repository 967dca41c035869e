/*
 * Turns the result of the scanning activity into an action. onActivityResult checks the returned
 * code and sends workout and exercise codes to job-backed handlers. Other codes go through each
 * deep-link processor in a fixed order, then fall back to bodycheck and membership handling, and
 * otherwise end in an invalid-code toast. A handler that waits on a background job registers one
 * EventBus listener in busListener and enqueues a job tagged with this instance's sessionId; on
 * the matching event it unregisters and opens a web view, dialog or toast. Each such handler first
 * unregisters the previous listener, and release drops the host and the current listener.
 */
package de.lorletec.core.image

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.api.RetrofitApiFactory
import app.profile.model.BodyAnalysis
import app.callback.MessageHandler
import com.google.gson.Gson
import news.NewsDetailRequest
import de.lorletec.VisionActivity
import de.lorletec.api.model.qr.Workout
import de.lorletec.core.api.gson.DefaultGson
import de.lorletec.core.api.service.AuthService
import de.lorletec.core.jobs.CoroutineJob
import de.lorletec.core.jobs.auth.QrLoginJob
import de.lorletec.core.jobs.exercises.GetExerciseJob
import de.lorletec.core.jobs.news.GetNewsByIdJob
import de.lorletec.core.jobs.profile.BodycheckJob
import de.lorletec.core.jobs.profile.SendPusherEventJob
import de.lorletec.core.model.news.News
import de.lorletec.ui.webview.WebViewActivity
import de.mcshape.R
import app.deeplink.DeepLinkTarget
import dialog.BodycheckDialogFragment
import app.dialog.BaseDialogFragment
import app.feed2.DeviceUuidFactory
import app.feed2.WebUrls
import app.core.LocaleManager
import membership.MembershipNavigator
import org.greenrobot.eventbus.ThreadMode
import store.AppPreferences
import app.locale.ResultCallback
import launcher.ActivityLauncher
import app.session.UserSession
import app.checkin.ui.CheckInReceiver
import app.checkin.ui.VisionResultDialogFragment
import util.StringHelper
import app.ui.EqualityUtils
import java.util.UUID

/**
 * Manager für Vision Activity zum Scannen von QR Codes.
 *
 */
class VisionManager(proxy: AppCompatActivity?) {
    /**
     * Host used for dialogs, toasts, broadcasts and launches. It is set in init and cleared by
     * release, so callbacks check it for null, and methods that use activity!! need it to be
     * non-null.
     */
    private var activity: AppCompatActivity?

    /**
     * Aktuell am Bus registrierter Listener
     */
    private var busListener: Any? = null
    /**
     * Captured from preferences just before a workout handler runs, then read later inside the
     * job-result listener when the web URL is built.
     */
    private var selectedProfileId: String? = null

    // Kennung, um Job-Events dieser Instanz zuzuordnen
    private val sessionId: String = UUID.randomUUID().toString()

    /**
     * Registers a listener for the bodycheck result, then either opens the bodycheck dialog or
     * enqueues the bodycheck job; both carry sessionId. A null jobManager or bus makes this a
     * no-op.
     */
    private fun handleBodycheckQr(
        settings: UserSession,
        prefs: AppPreferences,
        activity: AppCompatActivity?,
        jobManager: com.birbit.android.jobqueue.JobManager?, bodycheckQr: FloatArray, bus: org.greenrobot.eventbus.EventBus?
    ) {
        if (jobManager == null || bus == null) {
            return
        }

        // Drops any listener left from an earlier scan so that only this one receives events.
        unregisterBusListener(bus)

        busListener = object : Any() {
            @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
            fun onBodycheckJobEvent(event: BodycheckJob.BodycheckResult) {
                // Results for other sessions are ignored and leave this listener registered.
                if (!EqualityUtils.stringsEqual(sessionId, event.key)) {
                    return
                }
                // This activity is the parameter captured when the handler ran, not the field, so
                // release does not null it here; the finishing and destroyed checks cover a closed
                // host instead.
                if (activity == null || activity.isFinishing || activity.isDestroyed) {
                    unregisterBusListener(bus)
                    return
                }

                unregisterBusListener(bus)
                if (event.messageResId == 5047) {
                    // Fehlercode 5047: Bodycheck-Dialog mit den gescannten Daten öffnen
                    BodycheckDialogFragment.show(activity, bodycheckQr, sessionId)
                    return
                } else if (event.richError != null && !event.richError!!.facility.isNullOrEmpty()) {
                    val title = activity.getString(R.string.bodyscan)

                    VisionResultDialogFragment.showResultText(
                        activity,
                        title,
                        event.richError!!.facility,
                        event.richError!!.poi,
                        CheckInReceiver.VISION_ACTION_REQUIRED
                    )
                    return
                }

                // When showToast reports that it handled the event, no success dialog follows.
                if (event.showToast(activity)) {
                    return
                }
                // Only the first element of the result value is shown in the success dialog; a
                // null value shows nothing.
                event.value?.let {
                    VisionResultDialogFragment.showBodycheckAdded(
                        activity,
                        it[0],
                        CheckInReceiver.VISION_CHECK_IN_SUCCESS
                    )
                }
            }
        }
        bus.register(busListener)

        // Entweder den Bodycheck-Dialog öffnen oder uns den Bodycheck gleich holen
        if (shouldOpenNativeScanner(settings, prefs)) {
            // The dialog receives the same sessionId that the listener above filters on.
            BodycheckDialogFragment.show(activity!!, bodycheckQr, sessionId)
        } else {
            // The job is built with sessionId so that its result event passes the key check in the
            // listener.
            jobManager.addJobInBackground(
                BodycheckJob.newParams(sessionId).setValues(bodycheckQr).setMode(1)
                    .build()
            )
        }
    }

    /**
     * Verarbeitet einen gescannten QR Code für Workouts (ea-online-workout, ea-exercise-library)
     *
     * @param jobManager manager
     * @param workoutId  workout Id
     * @param bus        event bus
     */
    private fun handleWorkoutQr(
        jobManager: com.birbit.android.jobqueue.JobManager?,
        contentId: String?,
        workoutId: String?,
        project: String,
        bus: org.greenrobot.eventbus.EventBus?
    ) {
        // A null or empty workoutId, or a missing jobManager or bus, means no listener and no job.
        if (workoutId.isNullOrEmpty() || jobManager == null || bus == null) {
            return
        }
        unregisterBusListener(bus)
        // A new listener is created only when the field is null; unregisterBusListener clears the
        // field only for a registered listener, so a leftover object that was never registered is
        // reused here.
        if (busListener == null) {
            busListener = object : Any() {
                @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
                fun onGetNewsByIdEvent(event: GetExerciseJob.GetExerciseJobRequest) {
                    // Returning here happens before the unregister call, so the listener stays
                    // registered for a later event.
                    if (event.checkPermission(activity, sessionId)) {
                        return
                    }
                    unregisterBusListener(bus)
                    if (activity == null) {
                        return
                    }
                    // With a null result value nothing opens, although the listener has already
                    // been removed.
                    event.value?.let { result ->
                        var domain = result.getDomain()

                        // An empty domain is turned into null before it reaches the URL builders.
                        if (domain.isNullOrEmpty()) {
                            domain = null
                        }

                        // contentId picks the URL builder: "ea-exercise-library" uses exerciseUrl,
                        // and any other value, here "ea-online-workout", uses exerciseUrlEa.
                        if ("ea-exercise-library" == contentId) {
                            WebViewActivity.launchWithArgs(
                                activity!!,
                                activity!!.getString(R.string.exercises),
                                WebUrls.exerciseUrl(
                                    domain,
                                    project,
                                    result.id,
                                    selectedProfileId
                                ),
                                null
                            )
                        } else {
                            WebViewActivity.launchWithArgs(
                                activity!!,
                                activity!!.getString(R.string.exercises),
                                WebUrls.exerciseUrlEa(
                                    domain, project,
                                    result.id, selectedProfileId
                                ),
                                null
                            )
                        }
                    }
                }
            }
        }

        if (!bus.isRegistered(busListener)) {
            bus.register(busListener)
        }

        // The request is tagged with sessionId, and the scanned workoutId goes in through
        // setLocale together with fixed category values.
        val workoutJob = GetExerciseJob.paramsWithId(sessionId)
            .setLocale(workoutId)
            .setPlaceId("category.refId").setSearch("category")
            .setForce(true).build()
        jobManager.addJobInBackground(workoutJob)
    }

    /**
     * Verarbeitet einen gescannten QR Code für online Workouts
     *
     * @param workoutId  workout Id
     * @param jobManager manager
     * @param bus        event bus
     */
    private fun handleOnlineWorkoutQr(workoutId: String, jobManager: com.birbit.android.jobqueue.JobManager?, bus: org.greenrobot.eventbus.EventBus?) {
        // An empty workoutId, or a missing jobManager or bus, skips both the listener and the
        // request.
        if (workoutId.isEmpty() || jobManager == null || bus == null) {
            return
        }
        unregisterBusListener(bus)
        if (busListener == null) {
            busListener = object : Any() {
                @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
                fun onGetNewsByIdEvent(event: NewsDetailRequest) {
                    if (event.checkPermission(activity, sessionId)) {
                        return
                    }
                    unregisterBusListener(bus)
                    if (activity == null) {
                        return
                    }
                    // Both refId and categoryRefId must be non-empty; otherwise the result is
                    // dropped without any message.
                    event.value?.let { news: News ->
                        if (news.refId.isNullOrEmpty()) return
                        val categoryId: String? = news.categoryRefId
                        if (categoryId.isNullOrEmpty()) return
                        WebViewActivity.launchWithArgs(
                            activity!!,
                            activity!!.getString(R.string.exercises),
                            WebUrls.onlineTrainingUrl(
                                categoryId, news.refId, selectedProfileId
                            ),
                            null
                        );
                    }
                }
            }
        }

        if (!bus.isRegistered(busListener)) {
            bus.register(busListener)
        }

        // The job asks for the refId and category.refId fields, which the listener needs to build
        // the online training URL.
        val workoutJob = GetNewsByIdJob.paramsWithId(sessionId)
            .setLocale(workoutId)
            .setFields("refId,category.refId").setSearch("category")
            .setForce(true).build()
        jobManager.addJobInBackground(workoutJob)
    }


    /**
     * True only when the project enables BodyScanIQ and the bodycheck is not yet synced. For
     * example, enabled and unsynced gives true, enabled and synced gives false, and disabled
     * always gives false.
     */
    private fun shouldOpenNativeScanner(settings: UserSession, prefs: AppPreferences): Boolean {
        return if (settings.getProjectData().enableBodyScanIQ) !prefs.isBodycheckSynced() else false
    }

    /**
     * => öffnet in der Webview die Warenkorbseite
     *
     * @param deepLink gelesener inhalt aus dem QR code
     * @return true wenn verarbeitet
     */
    private fun processCartQr(deepLink: DeepLinkTarget, webUtils: WebUrls): Boolean {
        // Each process method returns false when its deep-link type does not match, which lets
        // onActivityResult try the next one.
        if (!deepLink.isShopCartRedirect()) {
            return false
        }

        if (DEBUG) {
            Log.d("DBG.VisionManager", "processCart: " + webUtils.cartUrl(deepLink.id))
        }

        // The bundle carries a fixed path and domain as extras for the web view, alongside the
        // cart URL built from the deep-link id.
        val bundle = Bundle()
        bundle.putString(
            "EXTRA_CANT_GOBACK_URL",
            "/order/success"
        )
        bundle.putString(
            "EXTRA_CANT_GOBACK_DOMAIN",
            "https://www.gym-portal.example"
        )

        WebViewActivity.launchWithArgs(
            activity!!,
            activity!!.getString(R.string.shop_cart),
            webUtils.cartUrl(deepLink.id),
            bundle
        )
        return true
    }

    /**
     * => sendet die Facility-Daten des Codes an die API
     *
     * @param deepLink gelesener inhalt aus dem QR code
     * @return true wenn verarbeitet
     */
    private fun processFacilityQr(deepLink: DeepLinkTarget, settings: UserSession): Boolean {
        if (!deepLink.isFacilityAccess()) {
            return false
        }

        if (DEBUG) {
            Log.d(
                "DBG.VisionManager",
                "processFacilityQr: " + deepLink.id + " facility: " + deepLink.facility + " facilityId: " + deepLink.facility_id
            )
        }

        // Sends the facility, its id, the code's id and the selected profile id through the API
        // factory together with the activity; no result is awaited here.
        RetrofitApiFactory.enqueueSolariumQr(
            activity,
            deepLink.facility,
            deepLink.facility_id,
            deepLink.id,
            settings.appPreferences.selectedProfileId
        )
        return true
    }

    /**
     * => Login mit dem Token aus dem Code
     *
     * @param deepLink gelesener inhalt aus dem QR code
     * @return true wenn verarbeitet
     */
    private fun processLoginQr(
        deepLink: DeepLinkTarget, jobManager: com.birbit.android.jobqueue.JobManager, bus: org.greenrobot.eventbus.EventBus
    ): Boolean {
        if (!deepLink.isQrLogin()) {
            return false
        }

        // The listener is registered before the login job is enqueued, so it is already in place
        // when the result event is posted.
        unregisterBusListener(bus)
        busListener = object : Any() {
            @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
            fun event(event: QrLoginJob.QrLoginEvent) {
                if (!EqualityUtils.stringsEqual(sessionId, event.key)) {
                    return
                }
                // Unregistered on the first matching event, before the host checks, so a closed
                // host still leaves no listener behind.
                unregisterBusListener(bus)

                if (activity == null || activity!!.isFinishing || activity!!.isDestroyed) {
                    return
                } else if (event.showToast(activity!!)) {
                    return
                }

                // The success toast appears only when showToast did not already handle the event.
                Toast.makeText(activity, R.string.qr_login_succes, Toast.LENGTH_LONG).show()
            }
        }

        bus.register(busListener)

        val job = QrLoginJob(deepLink.token, sessionId)
        jobManager.addJobInBackground(job)
        return true
    }

    /**
     * => Verbindet erkanntes Gerät mit Endgerät des Nutzers
     *
     * @param deepLink gelesener inhalt aus dem QR code
     * @return true wenn verarbeitet
     */
    private fun processProfileQr(deepLink: DeepLinkTarget, settings: UserSession): Boolean {
        if (!deepLink.isOpenProfile()) {
            return false
        }

        // A connecting dialog is shown first; the job gets that dialog's tag so the error callback
        // can dismiss it by tag.
        VisionResultDialogFragment.showResultDialog(
            activity!!,
            activity!!.getString(R.string.connecting),
            null,
            null,
            false,
            true,
            0
        )

        // settings.appPreferences.selectedProfileId is inserted into the JSON text as it is.
        val event = String.format("{\"profile_id\": \"%s\"}", settings.appPreferences.selectedProfileId)
        // For example, selectedProfileId "p1" yields {"profile_id": "p1"}, and device_id "d1"
        // yields the channel "private-dev-d1".
        val pusherChannel = "private-dev-" + StringHelper.safeTrimWithNulls(deepLink.device_id)
        val job = SendPusherEventJob(
            pusherChannel,
            "client-open_profile",
            event,
            "VisionResultDialogFragment",
            activity!!
        )
        // On error the callback closes the connecting dialog and toasts the returned message,
        // unless the host is gone or finishing. The callback is attached before run starts the
        // job.
        job.setErrorCallback { _, res ->
            if (activity == null || activity!!.isFinishing) {
                return@setErrorCallback
            }
            val hostActivity = activity!!
            BaseDialogFragment.dismissByTag(hostActivity.supportFragmentManager, "VisionResultDialogFragment")

            Toast.makeText(activity, res, Toast.LENGTH_SHORT).show()
        }.run()
        return true
    }

    /**
     * => Check-in am Poi, wenn der QR-Code-Check-in aktiviert ist
     *
     * @param deepLink gelesener inhalt aus dem QR code
     * @return true wenn verarbeitet
     */
    private fun processPoiCheckin(
        deepLink: DeepLinkTarget,
        deviceUuid: dagger.Lazy<DeviceUuidFactory>,
        language: LocaleManager,
        prefs: AppPreferences,
        settings: UserSession
    ): Boolean {
        if (!deepLink.hasPoi()) {
            return false
        }

        if (DEBUG) {
            Log.d(
                "DBG.VisionManager",
                "poi checkin: " + deepLink.poi_id + " enableQRCodeCheckIn: " + settings.getProjectData().enableQRCodeCheckIn
            )
        }

        // When QR check-in is disabled the method still returns true, so the room handler and the
        // invalid-code toast are both skipped.
        if (settings.getProjectData().enableQRCodeCheckIn) {
            // The start broadcast is sent before the request is enqueued, and the device UUID is
            // fetched from the lazy factory only on this path.
            activity?.sendBroadcast(Intent("de.lorletec.ACTION_CHECKIN_START"))

            val uuidFactory = deviceUuid.get()
            RetrofitApiFactory.enqueueKioskCheckin(
                activity,
                language.languageOrDefault,
                uuidFactory.getUuid(),
                prefs.getAccessToken(),
                deepLink.poi_id,
                deepLink.device_id
            )
        }
        return true
    }

    /**
     * => Check-in im Raum
     *
     * @param deepLink gelesener inhalt aus dem QR code
     * @return true wenn verarbeitet
     */
    private fun processRoomCheckinQr(deepLink: DeepLinkTarget, language: LocaleManager): Boolean {
        if (!deepLink.hasRoom()) {
            return false
        }

        if (DEBUG) {
            Log.d("DBG.VisionManager", "processRoomCheckinQr: " + deepLink.room_id)
        }

        // Last deep-link handler; if it also declines, onActivityResult goes on to the membership
        // check and then the error toast.
        activity?.sendBroadcast(Intent("de.lorletec.ACTION_CHECKIN_START"))
        RetrofitApiFactory.enqueueCheckinQr(activity, deepLink.room_id, language.languageOrDefault)
        return true
    }

    /**
     * Versucht den BusListener zu unregistrieren und nullt in gleich danach
     */
    private fun unregisterBusListener(bus: org.greenrobot.eventbus.EventBus?) {
        // A null bus makes this a no-op.
        val bus = bus ?: return
        // The field is nulled only after a successful unregister, so a listener object that was
        // never registered stays in busListener.
        if (busListener == null || !bus.isRegistered(busListener)) {
            return
        }
        bus.unregister(busListener)
        busListener = null
    }

    /**
     * Shown for empty codes, for codes that no handler accepted and for any exception during
     * processing.
     */
    private fun showInvalidQrError() {
        Toast.makeText(
            activity,
            "Invalid QR code",
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Aufgerufen werden, wenn die Activity einen Vision Manager besitzt und mit einem Result
     * zurückkommt.
     */
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        gson: Gson?,
        settings: UserSession,
        language: LocaleManager,
        deviceUuid: dagger.Lazy<DeviceUuidFactory>,
        webUtils: WebUrls,
        prefs: AppPreferences,
        jobManager: com.birbit.android.jobqueue.JobManager,
        bus: org.greenrobot.eventbus.EventBus,
        messageHandler: MessageHandler?
    ) {
        // wichtige Sicherheitsbedingungen:
        // 1. Activity darf nicht null sein
        // 2. RequestCode muss stimmen
        // 3. Ergebnis muss OK sein
        // 4. Intent darf nicht null sein (Sicherheitsprüfung)
        if (activity == null
            || requestCode != 239
            || resultCode != Activity.RESULT_OK || data == null
        ) {
            // A failed guard returns silently, without a toast.
            return
        }
        val qrCode = data.getStringExtra("VISION_RESULT_CODE")
        // A missing flag counts as a QR code.
        val isQr = data.getBooleanExtra("VISION_RESULT_IS_QR", true)
        if (DEBUG) {
            Log.d("DBG.VisionManager", "qrCode: $qrCode isQr:$isQr")
        }

        // ungültig -> Fehler anzeigen
        if (qrCode.isNullOrEmpty()) {
            showInvalidQrError()
            return
        }

        // Non-QR results skip all parsing and go straight to the optional message handler with the
        // raw code.
        if (!isQr) {
            messageHandler?.showMessage(qrCode, isQr)
            return
        }

        try {
            // "ea-online-workout" must be tested before "online-workout" because it contains that
            // text; otherwise it would be routed to the online training handler.
            if (qrCode.contains("ea-online-workout")) {
                val workout = DefaultGson.fromJson(gson, qrCode, Workout::class.java)
                // A workout that fails to parse or is invalid drops out of the chain to the
                // membership check and then the error toast.
                if (workout != null && workout.isValid) {
                    selectedProfileId = prefs.getSelectedProfileId()
                    handleWorkoutQr(
                        jobManager, "ea-online-workout", workout.id, AuthService.getAppProject(prefs),
                        bus
                    )
                    return
                }
            } else if (qrCode.contains("online-workout")) {
                val workout = DefaultGson.fromJson(gson, qrCode, Workout::class.java)
                if (workout != null && workout.isValid) {
                    selectedProfileId = prefs.getSelectedProfileId()
                    handleOnlineWorkoutQr(workout.id, jobManager, bus)
                    return
                }
            } else if (qrCode.contains("ea-exercise-library")) {
                val workout = DefaultGson.fromJson(gson, qrCode, Workout::class.java)
                if (workout != null && workout.isValid) {
                    selectedProfileId = prefs.getSelectedProfileId()
                    handleWorkoutQr(
                        jobManager, "ea-exercise-library",
                        workout.id, AuthService.getAppProject(prefs), bus
                    )
                    return
                }
            } else {
                // The deep-link processors run in this order, and the first one that returns true
                // ends processing.
                val deepLink = DefaultGson.fromJson(gson, qrCode, DeepLinkTarget::class.java)
                if (deepLink != null) {
                    if (processCartQr(deepLink, webUtils)) return
                    if (processFacilityQr(deepLink, settings)) return
                    if (processLoginQr(deepLink, jobManager, bus)) return
                    if (processProfileQr(deepLink, settings)) return
                    if (processPoiCheckin(deepLink, deviceUuid, language, prefs, settings)) return
                    if (processRoomCheckinQr(deepLink, language)) return
                } else if (settings.getProjectData().enableBodycheck) {
                    // Only codes that did not parse as a deep link reach this bodycheck path, and
                    // only when the project enables bodycheck; a null or empty float array falls
                    // through.
                    val bodycheckQr = BodyAnalysis.parseFloatArray(gson, qrCode)
                    if (bodycheckQr != null && bodycheckQr.isNotEmpty()) {
                        handleBodycheckQr(settings, prefs, activity, jobManager, bodycheckQr, bus)
                        return
                    }
                }
            }

            // Reached by any code that no earlier branch accepted. A membership code needs the
            // feature enabled, the given URL prefix and the widget marker.
            if (settings.getProjectData().enableMembershipManagement) {
                if (qrCode.startsWith("https://gym-portal.example") && qrCode.contains("online-membership-widget")) {
                    // An active membership opens the payment history, any membership opens the
                    // membership navigator, and no membership opens the membership page built from
                    // the scanned code's path.
                    if (settings.getUserProfile().hasActiveMembership()) {
                        WebViewActivity.createResultLauncher(
                            activity!!,
                            activity!!.getString(R.string.payment_history),
                            webUtils.getPaymentHistoryUrl(), null
                        )
                    } else if (settings.hasAnyMembership()) {
                        MembershipNavigator.open(
                            activity!!, activity!!, webUtils, settings, prefs,
                            null, null
                        )
                    } else {
                        WebViewActivity.launch(
                            activity!!,
                            activity!!.getString(R.string.online_membership),
                            webUtils.membershipUrl(
                                webUtils.membershipPath(qrCode), language.languageOrDefault
                            )
                        )
                    }
                    return
                }
            }
        } catch (err: Throwable) {
            // Any throwable from parsing or from a handler is caught here. It is logged only when
            // DEBUG is set and ends in the error toast below.
            if (DEBUG) {
                Log.e("DBG.VisionManager", "onActivityResult: ", err)
            }
        }
        showInvalidQrError()
    }

    /**
     * Clears the host first so that pending listener callbacks reading the field return early,
     * then removes the current listener.
     */
    fun release(bus: org.greenrobot.eventbus.EventBus?) {
        this.activity = null
        unregisterBusListener(bus)
    }

    /**
     * Startet die Vision im Modus 1 (Check-in)
     */
    fun startScanCheckin() {
        VisionActivity.launch(activity, 1)
    }

    /**
     * Startet die Vision im Modus 3 (Bodycheck)
     */
    fun startScanBodycheck() {
        VisionActivity.launch(activity, 3)
    }

    /**
     * Startet die Vision, um einen QR Code zu scannen und diesen mit einem Callback
     * zu behandeln
     */
    fun startVisionActivity(requestCode: Int, callback: ResultCallback?) {
        // Always launches in mode 3, whatever the requestCode is; callback must be non-null or the
        // !! throws.
        val intent = Intent(activity, VisionActivity::class.java)
        intent.putExtra("EXTRA_MODE", 3)
        ActivityLauncher.startForResult(activity, intent, requestCode, callback!!)
    }

    companion object {
        // Schalter für Debug-Logs
        private val DEBUG: Boolean = false
    }

    /**
     * constructor
     */
    init {
        // proxy may be null; onActivityResult then returns at once, while methods that use
        // activity!! would throw.
        activity = proxy
    }
}
