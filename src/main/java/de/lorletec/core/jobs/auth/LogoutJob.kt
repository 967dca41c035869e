/*
 * Signs the user out as a coroutine job. On the IO dispatcher it starts the device logout calls,
 * the offline status update and the server session logout in parallel, then waits for them. After
 * that it resets the auth interceptor and the local preferences. A full logout also clears WebView
 * cache, form data and cookies on the main thread.
 */
package de.lorletec.core.jobs.auth

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebView
import de.lorletec.api.ApiException
import de.lorletec.core.api.service.AuthService
import de.lorletec.core.api.service.ConversationService
import de.lorletec.core.jobs.CoroutineJob
import api.client.DeviceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dagger.Lazy
import app.livestream2.PusherClient
import app.feed2.DeviceUuidFactory
import javax.inject.Inject

class LogoutJob(private val fullLogout: Boolean, private val logoutDevices: Boolean, context: Context) : CoroutineJob<Unit>(context) {
    @Inject
    lateinit var deviceApi: Lazy<DeviceManager>
    @Inject
    lateinit var deviceUuidFactory: Lazy<DeviceUuidFactory>
    @Inject
    lateinit var conversationService: Lazy<ConversationService>
    @Inject
    lateinit var pusherClient: PusherClient
    @Inject
    lateinit var authService: AuthService

    /**
     * Filled from the preferences only when device logout is requested and the user is logged in;
     * otherwise it stays null.
     */
    private var deviceId = null as String?

    private fun logoutCurrentDevice(deviceId: String) {
        deviceApi.get().logoutCurrentDevice(deviceId)
    }

    private fun logoffAllDevices(deviceId: String) {
        val uuid = deviceUuidFactory.get().getUuid()

        deviceApi.get().logoffAllDevices(deviceId, uuid, prefs.userId)
    }

    private fun logout() {
        authService.logout(null, fullLogout, true, false, false)
    }

    private fun setOffline() {
        // An ApiException is printed and swallowed, so this deferred still completes normally.
        try {
            conversationService.get().setStatusOffline()
        } catch (e: ApiException) {
            e.printStackTrace()
        }
    }

    override suspend fun execute(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            var deviceLogoutJob: Deferred<Unit>? = null
            var deviceLogoutAllJob: Deferred<Unit>? = null
            var setOfflineJob: Deferred<Unit>? = null

            if (logoutDevices && prefs.appPreferences.isLoggedIn) {
                deviceId = prefs.appPreferences.getDeviceId()

                // Copied into a local val so it can be smart-cast to non-null inside the async
                // lambdas, which the mutable property would not allow.
                val localDeviceId = deviceId
                if(!localDeviceId.isNullOrEmpty()) {
                    deviceLogoutJob = async { logoutCurrentDevice(localDeviceId) }
                    deviceLogoutAllJob = async { logoffAllDevices(localDeviceId) }
                }
                // Runs even when no device id is stored, as long as the outer condition holds.
                setOfflineJob = async { setOffline() }
            }
            // The session logout runs in every case, whatever the flags are.
            val deleteOldSessionJob = async { logout() }

            // Steps that were skipped are passed as null.
            waitBlocking(deviceLogoutJob, deviceLogoutAllJob, setOfflineJob, deleteOldSessionJob)
        }

        // Runs only after withContext returns, so every parallel call above has finished.
        authService.logoutInterceptor()
        prefs.onLogout(fullLogout, true)

        if (fullLogout) {
            // WebView has to be created on the main thread
            CoroutineScope(Dispatchers.Main).launch {
                val wv = WebView(context)
                wv.clearCache(true)
                wv.clearFormData()

                // removeAllCookies and flush exist only from API 21 (Lollipop).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().also {
                        it.removeAllCookies(null)
                        it.flush()
                    }
                }
            }
        }
    }

}
