/*
 * Hosts a web workout page and connects it to gym hardware: BLE beacons, heart-rate sensors,
 * Ixrolio equipment, Advagym trackers and group playlists. onCreate resolves the page URL, adds a
 * WebViewFragment and creates the LivestreamController; when the fragment publishes its JsBridge,
 * the activity keeps it as webInterface and registers a WebEventSink as a sensor. The page drives
 * beacon search and tracking through the BeaconCallback methods, and results go back to it through
 * beaconFound, beaconTrackData and beaconTrackEvent. A group code from a QR result or a found
 * device runs through GetGroupPlaylistStationsJob and station and seat dialogs to startBroadcast.
 * progressDialog and alertDialog are shared by several flows, and each is set to null when
 * dismissed.
 */
package de.lorletec.ui.gyms

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import beacon.BleListener
import beacon.BleScanner
import app.beacon.BleBeaconManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import fitness.ConnectionState
import app.binding.WebviewActivityBinding
import de.advagym.AdvagymCallback
import de.advagym.AdvagymTracker
import de.lorletec.AppConfig
import de.lorletec.Navigator
import de.lorletec.api.model.TitleValue
import de.lorletec.common.model.BeaconJson
import de.lorletec.core.image.VisionManager
import de.lorletec.core.jobs.ds.GetGroupPlaylistStationsJob
import de.lorletec.core.jobs.ds.JoinOrLeaveGroupPlaylistJob
import de.lorletec.core.model.ds.DsPlaylistSeat
import de.lorletec.ui.MainActivity
import de.lorletec.ui.base.BindingActivity
import de.lorletec.ui.webview.WebViewActivity
import de.lorletec.ui.webview.WebViewFragment
import de.mcshape.R
import devices.DeviceConnection
import app.dialog.ConfirmationDialogFragment
import app.dialog.ListDialogFragment
import events.WebEventSink
import app.heartrate.HeartRateDisplay
import app.heartrate.HeartRateReporter
import java.util.Locale
import ixrolio.IxrolioDevice
import ixrolio.IxrolioEquipment
import ixrolio.IxrolioMetrics
import app.livestream.HeartRateSensor
import app.livestream.LivestreamController
import app.livestream.ScanListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.livestream2.PusherClient
import app.feed2.WebUrls
import app.ui.EmptyUtils
import app.ui.JsBridge
import utils.StringUtils
import utils.ThreadUtils
import app.ui.TintUtils
import app.ui.ViewUtils
import app.callback.Bridge

class WOActivity : BindingActivity<WebviewActivityBinding>(), ScanListener, JsBridge.BeaconCallback,
    AdvagymCallback, BleListener {

    /**
     * Created in onCreate and used by almost every callback for broadcasting, heart-rate scans,
     * sensors and status messages; onDestroy checks isInitialized before releasing it.
     */
    private lateinit var mBeaconsManager: LivestreamController
    private var mainActionBar: ActionBar? = null
    /**
     * Options item with id 1. It acts as the heart-rate button or the QR button depending on
     * qrMode. It is disabled while a scan runs and enabled again by onTimeout,
     * onPermissionChanged(false), showQrMode or the vision result in onActivityResult.
     */
    private var menuItem: MenuItem? = null
    /**
     * Heart-rate display in the action bar; created on first connect and released and cleared in
     * onTimeout, and released in onDestroy.
     */
    private var activityTracker: HeartRateDisplay? = null
    /**
     * Chooses what item 1 does and which title and icon it gets; set by showQrMode and cleared by
     * onTimeout.
     */
    private var qrMode = false
    /**
     * When true, onDestroy opens MainActivity in a new task; kept across recreation through
     * onSaveInstanceState.
     */
    private var fromService = false

    /**
     * Group playlist code. If it holds a comma after the first character, the part before the
     * comma is the playlist device id, e.g. "AB12,x" gives "AB12".
     */
    private var groupCode: String? = null
    /**
     * Playlist device waiting to be joined. The two-argument JoinOrLeaveGroupPlaylistJob is sent
     * for it when it is replaced, when scanning stops or on timeout, and it is then cleared.
     */
    private var pendingPlaylistDevice: String? = null
    /**
     * Holds whichever of the connecting dialog or the Ixrolio QR dialog is showing; dismissAlert
     * and the connecting dialog's dismiss listener reset it to null.
     */
    private var alertDialog: AlertDialog? = null

    // --- ixrolio support
    private var connectProgress = 0
    /**
     * Expected equipment parsed from the page in handleGymWorkoutUrl. A scanned QR must match its
     * equipment, and its id is then searched for.
     */
    private var mIxrolioExpectedQrData: IxrolioEquipment? = null
    /**
     * Last metrics forwarded to the page, used to drop unchanged updates; reset for each new
     * connection and on timeout.
     */
    private var lastIxrolioData: IxrolioMetrics? = null
    /**
     * Currently connected Ixrolio device; disconnected and nulled on cancel, tracking stop,
     * timeout and destroy.
     */
    private var ixrolioTracker: IxrolioDevice? = null
    private var imageSelector: VisionManager? = null
    /** works only on Android 6 and newer */
    private var advagymTracker: AdvagymTracker? = null


    /**
     * Beacons parsed from the page's JSON in startBeaconSearch, or null when that list is empty.
     * The first entry is the one connected to, and its mac is filled in on connect.
     */
    private var beaconList: List<BeaconJson?>? = null
    /**
     * Sink that forwards sensor data to the current JsBridge; removed from the manager in
     * onDestroy.
     */
    private var dataSink: HeartRateSensor? = null
    /**
     * Created by setScanning only when Advagym sensors are off; stopped on dismiss or tracking
     * stop and released in onDestroy.
     */
    private var bleScanner: BleScanner? = null
    /**
     * Main-looper handler passed to IxrolioDevice.connect so its callbacks arrive on the UI
     * thread.
     */
    private var handler: Handler? = null
    // --- end ixrolio support

    private var webInterface: Bridge? = null

    lateinit var gson: Gson

    /**
     * Passed to HeartRateReporter when item 1 is pressed in QR mode.
     */
    lateinit var pusher: PusherClient

    /**
     * Does nothing for a null or empty code. A code with a comma at index 1 or later asks the
     * server for stations of its device, and the reply arrives in onDsGetPlaylistEvent. Before
     * that, any earlier pending device gets the two-argument join job. Otherwise it broadcasts at
     * once with no station or seat.
     */
    private fun startConnectToPlaylist() {
        if (DEBUG) {
            Log.d(
                TAG, "startConnectToPlaylist: $groupCode"
            )
        }

        if (groupCode.isNullOrEmpty()) {
            // device code not set
            return
        }
        // indexOf gives -1 without a comma, and a comma at index 0 also fails the > 0 test, so
        // both broadcast directly.
        val commaIndex: Int = groupCode?.indexOf(',') ?: -1
        if (commaIndex > 0) {
            // ask for seat and other stuff
            if (!pendingPlaylistDevice.isNullOrEmpty()) {
                enqueueJob(JoinOrLeaveGroupPlaylistJob(pendingPlaylistDevice, requestId))
            }
            pendingPlaylistDevice = groupCode!!.substring(0, commaIndex)
            enqueueJob(GetGroupPlaylistStationsJob(pendingPlaylistDevice, requestId))
        } else {
            // start directly broadcast
            connectPlaylistSeat(-1, -1)
        }
    }

    /**
     * Station and seat are -1 when none was chosen; autoConnect is passed as it stands at call
     * time.
     */
    private fun connectPlaylistSeat(station: Int, seat: Int) {
        mBeaconsManager.startBroadcast(groupCode, station, seat, autoConnect)
    }

    /**
     * Opens the virtual coach form for the project's web base URL with the stored access token.
     */
    private fun openVirtualCoach() {
        val title: String = getString(R.string.virtual_coach)
        val url: String = WebUrls.vcFormUrl(settings().projectData.webBaseUrl, prefs.accessToken)
        WebViewActivity.launch(this, title, url)
    }

    /**
     * True after a QR result in onActivityResult and false when the code comes from
     * onPlaylistDeviceFound; read by connectPlaylistSeat.
     */
    private var autoConnect = true

    /** handle click in menu */
    private fun toggleHeartRateScan(): Boolean {
        // Returns true only when no sensor id is configured, after a toast, and
        // onOptionsItemSelected then reports the item as handled. Otherwise heart-rate mode scans
        // for the configured sensor and attaches the display once it connects. QR mode sets
        // quality 2, adds a HeartRateReporter for the selected profile and opens the vision
        // activity. In both cases the item is disabled and false is returned.
        val heartRateSensor = settings().settings.sensorId
        if (heartRateSensor.isNullOrEmpty()) {
            Toast.makeText(this, R.string.hr_sensor_is_empty_error, Toast.LENGTH_SHORT).show()
            return true
        }
        if (!qrMode) {
            mBeaconsManager.startHeartRateScan(heartRateSensor) { connectActivityTracker() }
            menuItem?.isEnabled = false
        } else {
            mBeaconsManager.setQuality(2)
            mBeaconsManager.addSensor(HeartRateReporter(settings().appPreferences.selectedProfileId, pusher))
            Navigator.openVisionActivity(this, 3)
            menuItem?.isEnabled = false
        }
        return false
    }

    /**
     * Switches item 1 to the QR icon and title and enables it; the menu built later also reads
     * qrMode.
     */
    private fun showQrMode() {
        qrMode = true
        menuItem?.setIcon(R.drawable.ic_qr_code)
        menuItem?.setTitle(R.string.scan_qr_ean_code)
        menuItem?.isEnabled = true
    }

    /**
     * Codes found by scanning connect with autoConnect false; the toast runs here, so callers must
     * be on the UI thread, as onPlaylistDeviceFound ensures.
     */
    private fun onGroupClassFound(plsDev: String) {
        groupCode = plsDev
        autoConnect = false
        startConnectToPlaylist()
        Toast.makeText(this, "Group Class found", Toast.LENGTH_SHORT).show()
    }

    /**
     * Creates the VisionManager once and reuses it. The result's code is compared to the expected
     * equipment ignoring case. A null expectation or equipment never matches a non-empty code, so
     * it shows the QR error toast.
     */
    private fun startQrScan() {
        if (imageSelector == null) {
            imageSelector = VisionManager(this)
        }
        imageSelector?.startVisionActivity(256) { data, i ->
            val code: String? =
                data.getStringExtra("VISION_RESULT_CODE")
            if (code.isNullOrEmpty()) {
                Toast.makeText(this, "Invalid QR code", Toast.LENGTH_LONG).show()
                return@startVisionActivity
            }
            if (mIxrolioExpectedQrData?.equipment.equals(code, true)) {
                val id: String = mIxrolioExpectedQrData!!.id
                // The BLE id is searched in upper case using the default locale.
                searchIxrolioDevice(id.uppercase(Locale.getDefault()))
            } else {
                Toast.makeText(this, R.string.ixrolio_qr_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Shows the searching progress on the UI thread and passes the id to the manager as stream
     * title; a later onDeviceDiscovered replaces the message with connecting.
     */
    private fun searchIxrolioDevice(id: String) {
        ThreadUtils.runOnUiThread(this) {
            showProgress(R.string.searching)
        }
        if (DEBUG) {
            Log.d(TAG, "searchIxrolioDevice: $id")
        }
        mBeaconsManager.setStreamTitle(id)
    }

    /**
     * Inflates the shared action layout into the item, adds 8dp to its end padding and wires the
     * icon click. If the item has no action view after inflating, it stays unchanged.
     */
    private fun addActionView(mi: MenuItem, res: Int, click: View.OnClickListener) {
        mi.setActionView(R.layout.menu_music_playlist)
        val view = mi.actionView ?: return
        val padding = view.paddingStart
        view.setPaddingRelative(
            padding,
            padding,
            ViewUtils.dpToPx(this, 8f) + padding,
            padding
        )

        view.findViewById<AppCompatImageView>(R.id.icon)?.apply {
            contentDescription = mi.title
            setImageResource(res)
            setOnClickListener(click)
        }
    }

    /**
     * One ProgressDialog is reused while it exists; later calls only swap its message and show it
     * again.
     */
    private fun showProgress(resId: Int) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
            progressDialog?.isIndeterminate = true
            // The cancel listener is attached only when the dialog is created. Cancelling drops
            // the manager connection and the Ixrolio device.
            progressDialog?.setOnCancelListener {
                mBeaconsManager.disconnect()
                ixrolioTracker?.disconnect()
                ixrolioTracker = null
            }
        }
        progressDialog?.setMessage(getString(resId))
        progressDialog?.show()
    }

    /**
     * Clears the reference so onProgress stops updating a closed dialog.
     */
    private fun dismissAlert() {
        alertDialog?.dismiss()
        alertDialog = null
    }

    private fun hideProgressDialog() {
        progressDialog?.dismiss()
        // The reference is dropped after dismissing, so the next showProgress builds a new dialog with
        // its cancel listener.
        progressDialog = null
    }

    /**
     * Any dismissal stops the scanner, goes back and resets progress. onProgress removes this
     * listener at 100% before dismissing, so a finished connection does not count as interrupted.
     */
    private fun showConnectingDialog() {
        alertDialog = AlertDialog.Builder(this, R.style.DefaultAlertDialogTheme)
            .setMessage("Connecting... $connectProgress%")
            .setOnDismissListener {
                bleScanner?.stop()
                onBackPressed()
                alertDialog = null
                connectProgress = 0
                Toast.makeText(this, "Connection interrupted", Toast.LENGTH_SHORT).show()
            }
            .show()
    }

    /**
     * Needs both equipment name and BLE id, or it only shows a toast. The OK button has no
     * listener, and dismissal by any route starts the QR scan.
     */
    private fun showIxrolioQrDialog() {
        val equipment = mIxrolioExpectedQrData?.equipment
        if (equipment.isNullOrEmpty()) {
            Toast.makeText(this, "Invalid Ixrolio Device name", Toast.LENGTH_SHORT).show()
            return
        }
        val id = mIxrolioExpectedQrData?.id
        if (id.isNullOrEmpty()) {
            Toast.makeText(this, "Invalid Ixrolio BLE ID", Toast.LENGTH_SHORT).show()
            return
        }
        alertDialog = AlertDialog.Builder(this, R.style.DefaultAlertDialogTheme)
            .setMessage(R.string.ixrolio_scan_qr)
            .setOnDismissListener {
                startQrScan()
            }
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * Posted to the UI thread so a toast can be shown whichever thread reports the error.
     */
    override fun onError(errorCode: String) {
        runOnUiThread {
            Toast.makeText(this, errorCode, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Ignored without a beacon list. The connected mac is written into the first beacon, and the
     * whole list is then sent to the page as JSON.
     */
    override fun onDeviceConnected(mac: String) {
        if (beaconList.isNullOrEmpty()) return
        beaconList!![0]?.mac = mac
        runOnUiThread {
            webInterface?.beaconFound(webInterface?.toJson(beaconList))
        }
    }

    override fun onDeviceLost(name: String) {
        // The device went out of reach: any connecting state shown for it ends.
        runOnUiThread {
            hideProgressDialog()
            Toast.makeText(this, "Connection interrupted", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Ixrolio projects drop both the manager connection and the device. Otherwise only the Advagym
     * tracker or the BLE scanner is stopped, depending on the build setting.
     */
    override fun stopBeaconTracking() {
        if (settings().projectData.enableIxrolio()) {
            mBeaconsManager.disconnect()
            ixrolioTracker?.disconnect()
            ixrolioTracker = null
        } else {
            if (AppConfig.USE_ADVAGYM_SENSORS) {
                advagymTracker?.stop()
            } else {
                bleScanner?.stop()
            }
        }
    }

    /**
     * Progress is stored even with no dialog open. At 100 the dismiss listener is removed and then
     * the dialog is closed; any other value updates the text, e.g. 40 shows "Connecting... 40%".
     */
    override fun onProgress(i: Int) {
        connectProgress = i
        if (alertDialog == null) {
            return
        }
        runOnUiThread {
            if (connectProgress == 100) {
                alertDialog?.setOnDismissListener(null)
                dismissAlert()
            } else {
                alertDialog?.setMessage("Connecting... $connectProgress%")
            }
        }
    }

    /**
     * Advagym builds just start the tracker. Otherwise progress restarts at 0, the connecting
     * dialog opens and the scanner connects to the first beacon's mac, so startBeaconSearch must
     * have filled beaconList first.
     */
    override fun startBeaconTracking() {
        if (AppConfig.USE_ADVAGYM_SENSORS) {
            advagymTracker?.start()
        } else {
            connectProgress = 0
            runOnUiThread { showConnectingDialog() }
            bleScanner?.connect(beaconList!![0]?.mac)
        }
    }

    /**
     * Only the mac and scan result go on to the Advagym tracker; with no tracker nothing happens.
     */
    override fun onScanResult(
        mac: String,
        result: ScanResult,
        bleDevice: BluetoothDevice,
        status: Int,
        scanRecord18: ByteArray,
        nw: Boolean
    ) {
        advagymTracker?.onScanResult(mac, result)
    }

    /**
     * Advagym builds clear the tracker's beacons; others mute the manager.
     */
    override fun stopBeaconSearch() {
        if (AppConfig.USE_ADVAGYM_SENSORS) {
            advagymTracker?.clear()
        } else {
            mBeaconsManager.setMuted(true)
        }
    }

    /**
     * Supplies the view binding that BindingActivity inflates.
     */
    override fun createBinding(layoutInflater: LayoutInflater): WebviewActivityBinding {
        return WebviewActivityBinding.inflate(layoutInflater)
    }

    /**
     * Losing permission re-enables item 1; gaining it switches to QR mode with a hint toast.
     */
    override fun onPermissionChanged(enabled: Boolean) {
        if (!enabled) {
            menuItem?.isEnabled = true
        } else {
            Toast.makeText(this, "Scan QR to connect to Group Playlist", Toast.LENGTH_LONG).show()
            showQrMode()
        }
    }

    /**
     * Leaves nothing pending after scanning stops: the waiting device gets the two-argument join
     * job and is cleared.
     */
    override fun onScanStop() {
        if (pendingPlaylistDevice.isNullOrEmpty()) return
        enqueueJob(JoinOrLeaveGroupPlaylistJob(pendingPlaylistDevice, requestId))
        pendingPlaylistDevice = null
    }

    /**
     * A new BleScanner with this activity as listener replaces the previous one on each call when
     * Advagym sensors are off.
     */
    override fun setScanning(qrScanning: Boolean) {
        if (qrScanning) showQrMode()
        if (AppConfig.USE_ADVAGYM_SENSORS) {
            advagymTracker?.startScan()
        } else {
            bleScanner = BleScanner(BleBeaconManager.getInstance(applicationContext), this)
        }
    }

    /**
     * Skipped while finishing. Each discovery shows connecting progress and builds a fresh
     * IxrolioDevice that becomes ixrolioTracker. State changes become manager messages and dialog
     * updates, and data changes become page updates.
     */
    override fun onDeviceDiscovered(device: BluetoothDevice) {
        if (isFinishing) return
        showProgress(R.string.connecting)
        // One main-looper handler is created lazily and reused for every Ixrolio connection.
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        // Cleared so the first metrics of the new connection are always forwarded.
        lastIxrolioData = null
        val tracker = IxrolioDevice(null, null, 0, null, device)
        ixrolioTracker = tracker
        tracker.connect(this, handler, object : DeviceConnection.StatusCallback {
            override fun onStateChanged(status: ConnectionState, o: Any?) {
                if (DEBUG) {
                    Log.d(TAG, "onStatusUpdated: $status")
                }
                // Status updates are ignored while the manager is streaming, so they do not
                // overwrite its messages.
                if (isFinishing) return
                if (mBeaconsManager.isStreaming) return
                when (status) {
                    ConnectionState.connecting, ConnectionState.discoveringServices -> {
                        mBeaconsManager.sendMessage(getString(R.string.connecting))
                    }
                    ConnectionState.connected -> {
                        hideProgressDialog()
                        mBeaconsManager.sendMessage(getString(R.string.connected))
                        Toast.makeText(this@WOActivity, R.string.connected, Toast.LENGTH_SHORT).show()
                        // Tells the page that equipment is connected by sending a fixed JSON
                        // object with a type field instead of beacon data.
                        webInterface?.beaconFound("{\"type\":\"keiser\"}")
                    }
                    // A lost connection closes the progress dialog and also drops the manager's
                    // connection.
                    ConnectionState.disconnected -> {
                        hideProgressDialog()
                        mBeaconsManager.disconnect()
                        Toast.makeText(this@WOActivity, R.string.disconnected, Toast.LENGTH_SHORT).show()
                    }
                    else -> {}
                }
            }

            // Reads the tracker's current metrics and stops if there are none. Equal metrics are
            // skipped, so two updates with the same values send only one beaconTrackData call.
            override fun onDataChanged() {
                if (DEBUG) {
                    Log.d(TAG, "onDataUpdated: ")
                }
                if (isFinishing) return
                val metrics = ixrolioTracker?.findMetrics() ?: return
                if (lastIxrolioData != null && lastIxrolioData == metrics) {
                    if (DEBUG)
                        Log.d(TAG, "onDataUpdated: NO CHANGES. SKIP")
                    return
                }
                if (DEBUG) Log.d(TAG, "onDataUpdated: $metrics")
                lastIxrolioData = metrics
                Toast.makeText(this@WOActivity, metrics.toString(), Toast.LENGTH_SHORT).show()
                // The page receives the metrics as a JSON string.
                webInterface?.beaconTrackData(metrics.toJsonString())
            }

        })
    }

    /**
     * Posted to the UI thread because it changes window state.
     */
    override fun setScreensaver(qrMode: Boolean) {
        runOnUiThread {
            ViewUtils.applyScreensaver(qrMode, this)
        }
    }

    /**
     * The event type is not passed on; the page is only told that an event happened.
     */
    override fun onBeaconTrackEvent(type: Int) {
        webInterface?.beaconTrackEvent()
    }

    /**
     * Moved to the UI thread because onGroupClassFound shows a toast and starts a job.
     */
    override fun onPlaylistDeviceFound(pls_dev: String) {
        ThreadUtils.runOnUiThread(this) {
            onGroupClassFound(pls_dev)
        }
    }

    /**
     * Sends the page only the first beacon whose uuid contains the mac. Nothing is sent when no
     * bridge exists, the list is empty or nothing matches.
     */
    override fun onBeaconFound(mac: String) {
        if (webInterface == null) return
        val list = beaconList
        if (!list.isNullOrEmpty()) {
            for (beaconJson in list) {
                if (beaconJson == null) continue
                if (beaconJson.uuid.contains(mac)) {
                    val json = webInterface?.toJson(beaconJson) ?: return
                    webInterface?.beaconFound(json)
                    return
                }
            }
            return
        }
    }

    // ---------- Launcher ----------

    companion object Launcher {
        /**
         * Gates every debug log in this class.
         */
        private val DEBUG = false
        private const val TAG = "DBG.WOActivity"

        /**
         * Static entry for Java callers; opens the page without a URL.
         */
        @JvmStatic
        fun start(activity: Activity) {
            startWithUrl(activity)
        }

        /**
         * The URL extra is optional; without it onCreate falls back to the care-service URL. The
         * activity is started for a result with request code 252.
         */
        fun startWithUrl(activity: Activity, url: String? = null) {
            val intent = Intent(activity, WOActivity::class.java)
            if (url != null) {
                intent.putExtra("key_url", url)
            }
            activity.startActivityForResult(intent, 252)
        }
    }

    // end ixrolio

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onDsGetPlaylistEvent(event: GetGroupPlaylistStationsJob.GetGroupPlaylistStationsTask) {
        // The event is ignored when checkPermission returns true for this activity's requestId.
        if (event.checkPermission(this, requestId)) return

        // With no stations the broadcast starts with no station or seat.
        val gpsList = event.value
        if (gpsList.isNullOrEmpty()) {
            connectPlaylistSeat(-1, -1)
        } else {
            // ------- STATIONS --------
            ListDialogFragment.showWithValues(
                supportFragmentManager,
                R.string.select_station,
                ArrayList<TitleValue>(gpsList),
                true,
                object : ListDialogFragment.ItemSelectListener() {
                    override fun onItemSelected(item: TitleValue) {
                        // The selected item's value indexes gpsList, so item values must match
                        // list positions.
                        val gps = gpsList[item.value]
                        // if seats is > 0 ask for it
                        if (gps.seats > 0) {
                            // ------ SEATS --------
                            if (gps.free_seats.size > 0) {
                                // Free seats are wrapped as dialog entries whose value is passed
                                // as the seat.
                                val seats: ArrayList<DsPlaylistSeat> =
                                    ArrayList(gps.free_seats.size)
                                for (seat in gps.free_seats) {
                                    seats.add(DsPlaylistSeat(seat))
                                }
                                ListDialogFragment.showWithValues(
                                    supportFragmentManager,
                                    R.string.select_seat, ArrayList<TitleValue>(seats), true,
                                    object : ListDialogFragment.ItemSelectListener() {
                                        override fun onItemSelected(seatItem: TitleValue) {
                                            // Broadcasts on the station's own index with the
                                            // chosen seat, then joins the pending device with that
                                            // station and seat.
                                            connectPlaylistSeat(gps.index, seatItem.value)
                                            enqueueJob(
                                                JoinOrLeaveGroupPlaylistJob(
                                                    pendingPlaylistDevice,
                                                    gps.index,
                                                    seatItem.value,
                                                    requestId
                                                )
                                            )
                                        }
                                    })
                            } else {
                                // Seats exist but none are free, so only a notice is shown and
                                // nothing connects.
                                ConfirmationDialogFragment.showAlert(
                                    this@WOActivity,
                                    null, getString(R.string.no_positions_available)
                                )
                            }
                        } else {
                            connectPlaylistSeat(item.value, -1)
                        }
                    }
                })
        }
    }

    /**
     * Passes the new intent on to the Advagym tracker when there is one.
     */
    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        advagymTracker?.handleIntent(intent)
    }

    /**
     * Reads the URL from saved state, then from the intent extras, then from the care-service URL.
     * It finishes without a URL and otherwise builds the toolbar, the web fragment and the beacon
     * manager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A saved bundle wins over the intent, e.g. after rotation key_url comes from
        // onSaveInstanceState.
        var metaUrl: Bundle? = savedInstanceState
        if (metaUrl == null)
            metaUrl = intent?.extras
        var url = metaUrl?.getString("key_url")
        if (url.isNullOrEmpty()) {
            url = WebUrls.careServiceUrl(settings().projectData.webBaseUrl, prefs.accessToken)
        }
        // Without a URL the activity closes before anything else is set up, so mBeaconsManager and
        // webViewFragment stay uninitialized.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        this.mUrl = url

        setSupportActionBar(binding.toolbar)
        mainActionBar = supportActionBar
        mainActionBar?.setDisplayHomeAsUpEnabled(true)

        // True only when a bundle exists and KEY_FROM_SERVICE is true; when true,
        // onDestroy launches MainActivity in a new task.
        fromService = metaUrl != null && metaUrl.getBoolean("KEY_FROM_SERVICE", false)

        // when workouts are tracked automatically
        // we need to add an extra to say that we are running in auto tracking mode
        if (this.settings().projectData.autoTrackWorkouts) {
            // The auto-tracking flag is appended only if the URL does not already end with it.
            this.mUrl = StringUtils.appendIfNotEndsWith(this.mUrl, "&isAuto=true")
        }

        webViewFragment = WebViewFragment.newInstance(this.mUrl)
        // Each page event brings a JsBridge. The newest becomes webInterface and gets its own
        // WebEventSink added to the manager.
        webViewFragment.pageEvents.observe(this) { jsInterface ->
            webInterface = jsInterface

            dataSink = WebEventSink(jsInterface)
            mBeaconsManager.addSensor(dataSink)
        }
        // The root fragment goes on the back stack, so a count of 1 means only the page is left;
        // back and home handling pop only above that.
        supportFragmentManager.beginTransaction().apply {
            add(R.id.webview_container, webViewFragment)
            addToBackStack(null)
        }.commit()

        // The toolbar tint is applied only once the configuration is ready.
        if (configuration.isReady) {
            configuration.applyTint(this, binding.toolbar)
        }

        // ixrolio support
        mBeaconsManager = Navigator.createBeaconsManager(
            this, Intent(
                this,
                WOActivity::class.java
            ).putExtra("key_url", mUrl)
                .putExtra("KEY_FROM_SERVICE", true)
        )
        // The manager gets an intent that reopens this activity with the URL and KEY_FROM_SERVICE
        // set to true. Ixrolio projects need no tracker here. Advagym needs Android 6; on older
        // devices onCreate returns early and advagymTracker stays null, so its calls do nothing.
        if (settings().projectData.enableIxrolio()) {
            // ixrolio devices.
        } else if (AppConfig.USE_ADVAGYM_SENSORS) {
            // Advagym Activity Trackers
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Toast.makeText(this, R.string.this_feature_is_available_for_android_less_6, Toast.LENGTH_SHORT).show()
                return
            }
            advagymTracker = AdvagymTracker(this, this, mBeaconsManager)
        }
    }

    /**
     * Saves the URL, if set, and the service flag so onCreate can restore both from the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (this::mUrl.isInitialized) {
            outState.putString("key_url", mUrl)
        }
        outState.putBoolean("KEY_FROM_SERVICE", fromService)
    }

    private lateinit var mUrl: String

    private lateinit var webViewFragment: WebViewFragment

    /**
     * Request 239 always re-enables item 1; on RESULT_OK the vision code becomes groupCode and
     * connects with autoConnect true. Request 237 goes to the web fragment only when resultCode is
     * 100.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, i: Intent?) {
        super.onActivityResult(requestCode, resultCode, i)
        if (requestCode == 239) {
            menuItem?.isEnabled = true
            if (resultCode == Activity.RESULT_OK && i != null) {
                groupCode = i.getStringExtra("VISION_RESULT_CODE")
                autoConnect = true
                startConnectToPlaylist()
            }
        } else if (requestCode == 237 && resultCode == 100) {
            this.webViewFragment.onActivityResult(requestCode, resultCode, i)
        }
    }

    /**
     * Builds group 1: virtual coach with id 2 first when available, then item 1. Item 1's title
     * and icon follow qrMode at build time. Both icons open their action through the custom action
     * view.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        var order = 0
        val hasVc: Boolean = settings().hasVirtualCoach()
        if (hasVc) {
            val virtualCoachMi = menu.add(1, 2, order++, R.string.virtual_coach)
            addActionView(
                virtualCoachMi,
                R.drawable.ic_virtual_coach
            ) { openVirtualCoach() }
            virtualCoachMi.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        menuItem = menu.add(
            1,
            1,
            order++,
            if (qrMode) R.string.scan_qr_ean_code else R.string.connect_hr_monitor
        )
        addActionView(
            menuItem!!,
            if (qrMode) R.drawable.ic_qr_code else R.drawable.ic_heart_outline_2
        ) { toggleHeartRateScan() }
        menuItem?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Item 1 returns true only when toggleHeartRateScan reports a missing sensor. Home defers to
     * the default while a file chooser is pending. It pops a fragment above the root and shows
     * item 1 again, or lets the page handle its root URL.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val resId = item.itemId
        if (resId == 1) {
            if (toggleHeartRateScan()) return true
        } else if (resId == 2) {
            openVirtualCoach()
        } else if (resId == android.R.id.home) {
            if (this::webViewFragment.isInitialized) {
                if (webViewFragment.takeFileChooserPending()) {
                    return super.onOptionsItemSelected(item)
                }
                val fm = supportFragmentManager
                if (fm.backStackEntryCount > 1) {
                    fm.popBackStack()
                    menuItem?.isVisible = true
                    return true
                } else {
                    return if (webViewFragment.handleRootUrl(mUrl)) true else super.onOptionsItemSelected(
                        item
                    )
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Menu icons are tinted before each display.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        TintUtils.tintMenuIcons(menu, R.color.primary_text_inverse, this)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * A valid web fragment consumes back and nothing else happens. Otherwise it pops fragments
     * above the root or closes the activity.
     */
    override fun onBackPressed() {
        if (this::webViewFragment.isInitialized) {
            if (webViewFragment.isValid) return

            val fm = supportFragmentManager
            if (fm.backStackEntryCount > 1) {
                fm.popBackStack()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Returns to heart-rate mode with a tinted heart icon and the item enabled. It releases the
     * display, sends the join job for any pending playlist device, closes progress and drops the
     * Ixrolio connection and its last metrics.
     */
    override fun onTimeout() {
        if (isFinishing) return
        qrMode = false
        menuItem?.setIcon(
            TintUtils.tintDrawableFromRes(
                R.drawable.ic_heart,
                R.color.primary_text_inverse,
                this
            )
        )
        menuItem?.setTitle(R.string.connect_hr_monitor)
        menuItem?.isEnabled = true
        activityTracker?.release()
        activityTracker = null

        if (!pendingPlaylistDevice.isNullOrEmpty()) {
            enqueueJob(JoinOrLeaveGroupPlaylistJob(pendingPlaylistDevice, requestId))
            pendingPlaylistDevice = null
        }
        hideProgressDialog()
        ixrolioTracker?.disconnect()
        ixrolioTracker = null
        lastIxrolioData = null
    }

    /**
     * The display is created once and reused; it is added to the manager again on each connect.
     */
    private fun connectActivityTracker() {
        if (activityTracker == null) {
            activityTracker = HeartRateDisplay(mainActionBar)
        }
        mBeaconsManager.addSensor(activityTracker)
    }

    /**
     * Releases trackers, manager, scanner, Ixrolio device and dialogs before super.onDestroy. Only
     * then, if opened from the service, it starts MainActivity in a new task.
     */
    override fun onDestroy() {
        if (DEBUG) {
            Log.d(TAG, "onDestroy: ")
        }
        advagymTracker?.destroy()
        activityTracker?.release()
        if (this::mBeaconsManager.isInitialized) {
            mBeaconsManager.removeSensors(activityTracker, dataSink)
            mBeaconsManager.disconnect()
            mBeaconsManager.release()
        }
        bleScanner?.release()
        bleScanner = null
        ixrolioTracker?.disconnect()
        ixrolioTracker = null
        hideProgressDialog()
        dismissAlert()
        super.onDestroy()
        if (fromService) {
            val iOpenApp = Intent(this, MainActivity::class.java)
            iOpenApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(iOpenApp)
        }
    }

    /**
     * Only Ixrolio projects with non-empty data handle this. The data must parse as
     * IxrolioEquipment, otherwise the result is false; on success the QR dialog opens on the UI
     * thread and the result is true.
     */
    override fun handleGymWorkoutUrl(jsInterface: JsBridge, data: String): Boolean {
        if (settings().projectData.enableIxrolio() && !EmptyUtils.isEmpty(data)) {
            mIxrolioExpectedQrData = try {
                jsInterface.fromJson(data, IxrolioEquipment::class.java)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                return false
            }
            runOnUiThread { showIxrolioQrDialog() }
            return true
        }
        return false
    }

    /**
     * Does nothing before the page has published a bridge. An empty or null list clears beaconList
     * and stops searching. Advagym builds pass every beacon to the tracker; others announce and
     * hand only the first beacon to the manager.
     */
    override fun startBeaconSearch(json: String) {
        val bridge = webInterface ?: return
        beaconList =
            bridge.fromJson(
                json,
                object : TypeToken<ArrayList<BeaconJson>>() {}.type
            ) as ArrayList<BeaconJson?>?
        if (beaconList.isNullOrEmpty()) {
            beaconList = null
            if (AppConfig.USE_ADVAGYM_SENSORS) {
                advagymTracker?.clear()
            } else {
                mBeaconsManager.setMuted(true)
                bleScanner?.stop()
            }
            return
        }
        if (AppConfig.USE_ADVAGYM_SENSORS) {
            advagymTracker?.setBeacons(beaconList, WOActivity::class.java)
        } else {
            val beacon = beaconList?.get(0) ?: return
            Toast.makeText(this, "Searching beacon: $beacon", Toast.LENGTH_SHORT).show()
            mBeaconsManager.onBeacon(beacon)
        }
    }
}
