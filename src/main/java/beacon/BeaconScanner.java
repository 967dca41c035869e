package beacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.SparseArray;

import ble.util.BleUtils;
import app.ui.EmptyUtils;
import bluetooth.BluetoothStateMonitor;
import app.config.Flags;

import de.lorletec.common.model.BeaconJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Manages all Bluetooth LE scanning activity.
 * <p>
 * Several modes share a single scan session:
 * <ul>
 * <li><b>Beacon discovery</b> — samples RSSI to pick the closest beacon.</li>
 * <li><b>Target beacon</b> — looks for a ZFN device advertising a given iBeacon uuid/major/minor.</li>
 * <li><b>Named-device scan</b> — hands every result to the listener until it reports a match.</li>
 * <li><b>Address scan</b> — waits for a device with a given address.</li>
 * <li><b>Forwarding</b> — passes every result to the listener.</li>
 * </ul>
 * <p>
 * Results are delivered to {@link BeaconScanListener}; delayed work runs on a
 * dedicated {@link HandlerThread}.
 * <p>
 * Call {@link #release()} to stop the scan and quit the handler thread.
 */
public class BeaconScanner {


    // ── handler message codes ─────────────────────────────────────────────────

    private static final int MSG_ENABLE_DISCOVERY = 1;
    private static final int MSG_START_SCAN       = 2;
    private static final int MSG_RESUME_SCAN      = 3;
    private static final int MSG_NAMED_TIMEOUT    = 4;

    /** How long to wait before resuming the scan after a scanner refresh. */
    private static final int RESUME_DELAY_MS = 2000;

    /** Duration of the RSSI sampling window for picking the closest beacon (ms). */
    private static final int SAMPLE_WINDOW_MS = 5000;

    /** Timeout for a named-device scan (ms). */
    private static final int NAMED_SCAN_TIMEOUT_MS = 5000;

    // ── bluetooth handles ─────────────────────────────────────────────────────

    private BluetoothStateMonitor bleHelper;
    /** Set on API 21+ while a scan is running. */
    private ScanCallback scanCallback;
    /** Set on API &lt; 21 while a scan is running. */
    private BluetoothAdapter.LeScanCallback leCallback;

    // ── mode flags ────────────────────────────────────────────────────────────

    /** True while beacon discovery (closest-beacon sampling) is enabled. */
    private boolean discoveryEnabled;

    /** True while a named-device scan is active. */
    private boolean targetScanning;

    /** True while waiting for a device with {@link #pendingAddress}. */
    private boolean waitingForAddress;

    /** Address of the device being waited for. */
    private String pendingAddress;

    /** When true every scan result is forwarded to the listener regardless of device name. */
    private boolean forwardAll;

    // ── filter / setting state ────────────────────────────────────────────────

    private int scanMode;
    /** Name handed to the listener during named-device scans. */
    private String targetName;
    private List<ScanFilter> filters;
    private ScanSettings settings;
    private int retryCount;

    // ── listener ──────────────────────────────────────────────────────────────

    private final BeaconScanListener listener;

    // ── beacon discovery state ────────────────────────────────────────────────

    /** Beacon (uuid/major/minor) to look for among ZFN devices; null when none. */
    private BeaconDevice targetBeacon;

    /** Elapsed-realtime when the current sampling window started; 0 when none is open. */
    private long sampleStartTime;

    /** Per-MAC RSSI readings accumulated in the current sampling window. */
    private HashMap<BeaconDevice, ArrayList<Integer>> rssiSamples;

    // ── misc ──────────────────────────────────────────────────────────────────

    private PowerManager powerManager;

    private Context context;
    private boolean receiverRegistered;
    private boolean useReceiver;

    private HandlerThread handlerThread;
    private Handler handler;
    private BroadcastReceiver receiver;

    // ─────────────────────────────────────────────────────────────────────────
    // Construction / teardown
    // ─────────────────────────────────────────────────────────────────────────

    public BeaconScanner(Context context, BeaconScanListener listener) {
        bleHelper = BluetoothStateMonitor.getInstance(context);
        this.listener = listener;
        useReceiver = Flags.useClassicDiscovery;
        rssiSamples = new HashMap<>();

        sampleStartTime = 0;

        // Only Samsung devices on API 27 and above get a PowerManager; startLollipopScan uses it
        // to pick the screen-off filter, and a null value keeps the default filters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
                && Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        }

        // Classic discovery path, used when the flag is set
        if(useReceiver) {
            this.context = context;
            // The classic discovery path feeds the same processResult as LE scans, with
            // fromReceiver set to true so listeners can tell these results apart.
            this.receiver = new BroadcastReceiver() {
                @Override public void onReceive(Context context, Intent intent) {
                    final String action = intent.getAction();
                    if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (device != null && !EmptyUtils.isEmpty(device.getAddress())) {
                            String name = bleHelper.getDeviceName(device);
                            // Falls back to the name carried in the broadcast. Devices with no
                            // name from either source are dropped here, before any mode sees them.
                            if (EmptyUtils.isEmpty(name)) {
                                name = intent.getStringExtra(BluetoothDevice.EXTRA_NAME);
                            }
                            if(EmptyUtils.isEmpty(name)) return;
                            // A missing RSSI extra arrives as 0.
                            short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) 0);
                            processResult(null, device, rssi, null, true);
                        }
                    }
                }
            };
        }

        handlerThread = new HandlerThread("ble-scan");
        handlerThread.start();
        handler = new ScanHandler(handlerThread.getLooper());

        // Every mode flag is still false here, so isScanIdle is true and this call returns without
        // scanning.
        startScan();
    }

    /** Stops the scan (and unregisters the discovery receiver) and quits the background handler thread. */
    public void release() {
        stopScan();
        // Messages still queued on the handler are not delivered once the thread quits.
        if(handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Message handler — runs on the background HandlerThread
    // ─────────────────────────────────────────────────────────────────────────

    /** Handles scheduled messages (delayed restarts, named-scan timeout, scanner refresh). */
    private class ScanHandler extends Handler {
        public ScanHandler(Looper looper) { super(looper); }

        @Override public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_ENABLE_DISCOVERY:
                    // Discovery is switched on only when this delayed message runs, so results
                    // arriving during the 500 ms pause do not feed sampling.
                    discoveryEnabled = true;

                    startScan();
                    break;
                case MSG_START_SCAN:
                    startScan();
                    break;
                case MSG_RESUME_SCAN:
                    // Resume the scan with the current filters and settings after a refresh.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                        return;
                    if(bleHelper != null) {
                        bleHelper.endRefresh();

                        // Resumes with the filters, settings and callback stored by the last
                        // startLollipopScan.
                        if(!bleHelper.resumeScan(filters, settings, scanCallback))
                            listener.onScanError("Bluetooth is unavailable or disabled");
                    }
                    break;
                case MSG_NAMED_TIMEOUT:
                    // A named scan that already matched or was stopped leaves a late timeout with
                    // nothing to do.
                    if (targetScanning) {
                        stopNamedScan();
                        listener.onScanTimeout();
                    }
                    break;
            }
        }
    }

    /** Cancel any pending named-scan timeout and schedule a new one. */
    private void scheduleTimeout() {
        // Named scans over classic discovery get no timeout.
        if (useReceiver) return;
        // Removing the pending message first means a repeated startNamedScan restarts the full 5 s
        // rather than stacking timeouts.
        handler.removeMessages(MSG_NAMED_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_NAMED_TIMEOUT, NAMED_SCAN_TIMEOUT_MS); // 5s timeout
    }

    /**
     * Stops the underlying scan if no active concern remains.
     *
     * @return {@code true} if the scan was stopped, {@code false} if kept alive.
     */
    private boolean stopScanIfIdle() {
        if (isScanIdle()) {
            stopScan();
            return true;
        }
        return false;
    }

    /**
     * Returns {@code true} when the packet's iBeacon data (Apple manufacturer id 0x4c)
     * carries the major, minor and uuid of {@link #targetBeacon}.
     */
    private boolean matchesBeacon(ScanPacket packet) {
        if(packet == null) return false;
        SparseArray array = packet.getManufacturerData();
        if (array != null) {
            byte[] data = (byte[])array.get(0x4c);

            // Shorter blocks are rejected before any field is read, since the minor is read at
            // offset 20.
            if(data != null && data.length >= 22) {
                // Major and minor are compared before the UUID is parsed, so most non-matching
                // packets exit early.
                int major = BleUtils.readUnsignedShort(data, 18);
                if (major != targetBeacon.major) return false;

                int minor = BleUtils.readUnsignedShort(data, 20);
                if (minor != targetBeacon.minor) return false;

                UUID uud = BleUtils.readUuid(data, 2, 16);
                if (uud == null) return false;
                String stringUUID = uud.toString();
                // setTargetBeacon stores the target UUID in lower case, so both sides are compared
                // in lower case.
                if(!stringUUID.toLowerCase().equals(targetBeacon.uuid)) return false;

                return true;
            }
        }

        return false;
    }


    /** Refreshes the Bluetooth LE scanner state and resumes the scan after a delay. */
    private void refreshScanner() {
        if(bleHelper != null) {
            // The resume is queued only when bleHelper exists, so beginRefresh is always paired
            // with endRefresh in MSG_RESUME_SCAN.
            bleHelper.beginRefresh();

            // Resume scan after 2 seconds.
            handler.removeMessages(MSG_RESUME_SCAN);
            handler.sendEmptyMessageDelayed(MSG_RESUME_SCAN, RESUME_DELAY_MS);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // RSSI sampling — accumulates readings over a time window and finds the
    //                 closest (highest RSSI) beacon
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Adds one RSSI reading to the current device's sample bucket.
     * <p>
     * When the sampling window has elapsed, returns the beacon with the best
     * (lowest absolute) trimmed-average RSSI; the caller resets the window.
     *
     * @param mac    MAC address of the device sending this reading.
     * @param rssi   Raw RSSI as forwarded from the scanner (positive or negative).
     * @param packet Parsed scan packet used to build a {@link BeaconDevice} for a new MAC.
     * @param window Length of the sampling window in ms.
     * @return The closest {@link BeaconDevice}, or {@code null} if the window is still open.
     */
    private BeaconDevice sampleRssi(String mac, int rssi, ScanPacket packet, int window) {
        // Start the sampling window on the very first result
        if(sampleStartTime == 0) {
            // The reading that opens the window is still stored below.
            sampleStartTime = SystemClock.elapsedRealtime();
        }else if(SystemClock.elapsedRealtime() - sampleStartTime >= window) {  //Window elapsed — compute results
            // The reading that closes the window is not stored; the caller discards all buckets
            // once a beacon is returned.
            HashMap<BeaconDevice, Integer> rssiAvgMap = new HashMap<>(rssiSamples.size());

            for(Map.Entry<BeaconDevice, ArrayList<Integer>> e: rssiSamples.entrySet()) {
                ArrayList<Integer> rssiList = e.getValue();

                int total = rssiList.size();

                // Calculate and ignore 20% lowest and 10% highest values
                int lowestLimit = Math.round(total * 0.2f);
                // For example, 10 readings give lowestLimit 2 and highestLimit 9. After an
                // ascending sort, indices 2 to 8 (7 values) are averaged.
                int highestLimit = total - Math.round(total * 0.1f);

                Collections.sort(rssiList);
                int sum = 0;

                for(int i = lowestLimit; i < highestLimit; i++) {
                    sum += rssiList.get(i);
                }

                int avg = sum / (highestLimit - lowestLimit);
                // RSSI readings are normally negative, so the absolute value is used. A smaller
                // value then means a stronger signal, e.g. -60 becomes 60 and beats -75 (75).
                rssiAvgMap.put(e.getKey(), avg <= 0 ? -avg : avg);
            }

            BeaconDevice closest = null;
            int lowestRSSI = Integer.MAX_VALUE;

            for (Map.Entry<BeaconDevice, Integer> e : rssiAvgMap.entrySet()) {
                if(closest == null) {
                    closest = e.getKey();
                    closest.rssi = e.getValue();
                }

                // The first entry is also tested here, so after this loop closest always holds the
                // smallest averaged value, and its rssi is overwritten with that average.
                if(e.getValue() < lowestRSSI) {
                    lowestRSSI = e.getValue();
                    closest = e.getKey();
                    closest.rssi = lowestRSSI;
                }
            }

            return closest;
        }

        // Find the bucket for this MAC and append the reading
        for(Map.Entry<BeaconDevice, ArrayList<Integer>> entry: rssiSamples.entrySet()) {
            if(entry.getKey().mac.equals(mac)) {
                entry.getValue().add(rssi);
                return null;
            }
        }

        // First reading for this MAC
        ArrayList<Integer> rssiList = new ArrayList<>();
        rssiList.add(rssi);
        // The packet is parsed only for the first reading of each MAC. Later readings add RSSI
        // values only.
        rssiSamples.put(new BeaconDevice(mac, rssi, packet), rssiList);
        return null;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Scan result processing — called from the API 21+ scan path,
    //                          the legacy API &lt; 21 path and the receiver
    // ─────────────────────────────────────────────────────────────────────────

    /** Receives raw results from the API &lt; 21 {@link BluetoothAdapter.LeScanCallback}. */
    private void onLeScanResult(final BluetoothDevice device, int rssi, final byte[] record) {
        processResult(null, device, rssi, record, false);
    }


    /** Returns {@code true} when no mode requires the scanner to remain active. */
    private boolean isScanIdle() {
        // Every mode flag is listed here. A new mode must be added to this check, or the scan will
        // stop under it.
        return !(discoveryEnabled || targetScanning || targetBeacon != null
                || waitingForAddress || forwardAll);
    }

    /**
     * Core result processor shared by all receivers.
     * <p>
     * Scan results are forwarded via up to four active branches, in priority order.
     *
     * @param result       LE scan result (null unless it comes from the API 21+ scanner)
     * @param device       resolved BluetoothDevice
     * @param rssi         raw RSSI value
     * @param record       scan record bytes (from the API &lt; 21 callback; null otherwise)
     * @param fromReceiver true when the result comes from {@link #receiver}
     */
    private void processResult(ScanResult result, BluetoothDevice device, int rssi,
                               byte[] record, boolean fromReceiver) {
        // A result that arrives after every mode was cleared stops the scan and is dropped.
        if(stopScanIfIdle()) return;

        String deviceAddress = device.getAddress();
        if(EmptyUtils.isEmpty(deviceAddress))
            return;

        // Forward every result to the listener
        if(forwardAll)
            listener.onDeviceFound(deviceAddress, result, device, rssi, record, fromReceiver);

        // --- Address scan ---
        if (waitingForAddress) {
            if (deviceAddress.equals(pendingAddress)) {
                waitingForAddress = false;
                // A matched address ends the address wait and skips every other mode for this
                // result.
                listener.onDeviceStateChange(3, device);
                stopScanIfIdle();
                return;
            }
            // Check if any active mode cares about this device; if not – bail out
            if(!(discoveryEnabled || targetScanning || targetBeacon != null))
                return;
        }

        // --- Resolve the BLE local name ---
        String deviceName = bleHelper.getDeviceName(device);
        if(EmptyUtils.isEmpty(deviceName)) {
            // Exit if discovery mode is disabled
            if(!discoveryEnabled)
                return;

            // Nameless devices continue only for discovery. With an empty name they can never
            // reach the ZFN branch.
            deviceName = "";
        }

        // --- Named-device scan ---
        if(targetScanning &&
                listener.onNamedDevice(targetName, deviceAddress, deviceName,
                        device, rssi, result, record, fromReceiver)) {
            targetScanning = false;
        } else if (deviceName.startsWith("ZFN")) {
            // ZFN device: check whether it advertises the target beacon
            ScanPacket packet = ScanPacket.parse(result, record);

            if(targetBeacon != null && matchesBeacon(packet)){
                // The target is cleared before notifying, so it is reported once. If no other mode
                // is active, the scan then stops below.
                targetBeacon = null;
                // 1: target beacon matched
                listener.onBeaconChange(1, new BeaconDevice(deviceAddress));
            }
        } else if (discoveryEnabled) {
            ScanPacket packet = ScanPacket.parse(result, record);
            BeaconDevice closest = sampleRssi(deviceAddress, rssi, packet, SAMPLE_WINDOW_MS);

            if(closest != null) {
                // A new sampling window starts with the next result after a beacon is picked.
                sampleStartTime = 0;
                rssiSamples = new HashMap<>();
                // 2: closest beacon picked
                listener.onBeaconChange(2, closest);}
        }

        stopScanIfIdle();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Scan lifecycle
    // ─────────────────────────────────────────────────────────────────────────

    /** Stops the current scan and starts a fresh one after a brief pause. */
    private void restartWithMode(boolean setDiscovery) {
        // Pending start messages are removed so that only the latest restart runs after the 500 ms
        // pause.
        handler.removeMessages(MSG_ENABLE_DISCOVERY);
        handler.removeMessages(MSG_START_SCAN);

        stopScan();

        if(setDiscovery)
            handler.sendEmptyMessageDelayed(MSG_ENABLE_DISCOVERY, 500);
        else
            handler.sendEmptyMessageDelayed(MSG_START_SCAN, 500);
    }

    /** Starts a scan if not already running. */
    private void startScan() {
        // Returns when no mode is active, so callers may call this freely after changing flags.
        if(isScanActive())
            return;

        if(isScanIdle())
            return;

        if(useReceiver) {
            context.registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
            bleHelper.startDiscovery();
            // On the receiver path this flag is what isScanActive reports.
            receiverRegistered = true;
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            startLollipopScan();
        else
            startLegacyScan();
    }

    /** Starts a legacy LE scan. */
    private void startLegacyScan() {
        if (bleHelper.isLeScanActive())
            return;
        BeaconScanner self = this;
        // The callback is kept so that stopScan can pass the same instance to stopLeScan.
        leCallback = (device, rssi, record) -> self.onLeScanResult(device, rssi, record);

        bleHelper.startLeScan(leCallback);
    }

    /** Starts an API-21 scan. */
    private void startLollipopScan() {
        BluetoothLeScanner scanner = bleHelper.getLeScanner();
        if(scanner == null) {
            listener.onScanError("Bluetooth is unavailable or disabled");
            return;
        }

        // A new callback object is created on every start. stopScan and MSG_RESUME_SCAN use the
        // one stored here.
        scanCallback = new ScanCallback() {
            @Override public void onBatchScanResults(List<ScanResult> results) {
                for(ScanResult result: results) {
                    processResult(result, result.getDevice(), result.getRssi(), null, false);
                }
            }
            @Override public void onScanFailed(int code) {
                // A registration failure during a named scan triggers a refresh and a resume 2 s
                // later. All other failures go to the listener.
                if(targetScanning && code == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED)
                    refreshScanner();
                else
                    listener.onScanError("Scan failed: " + code + " retry: " + retryCount);
            }
            @Override public void onScanResult(int eType, ScanResult result) {
                processResult(result, result.getDevice(), result.getRssi(), null, false);
            }
        };

        ScanSettings.Builder sBuilder = new ScanSettings.Builder();

        // Null means no filter: forwarding, address and named/target scans must see every
        // advertiser.
        filters = null;

        // Forwarding and address waits take priority over discovery in choosing the mode, even
        // when discovery is also on.
        if(forwardAll || waitingForAddress) {
            // Must catch every packet regardless of mode.
            scanMode = ScanSettings.SCAN_MODE_LOW_LATENCY;
        } else if(discoveryEnabled) {
            scanMode = ScanSettings.SCAN_MODE_BALANCED;

            // Samsung with the screen off: use an iBeacon manufacturer-data filter.
            if(powerManager != null && !powerManager.isInteractive()) {
                ScanFilter.Builder fBuilder = new ScanFilter.Builder();
                fBuilder.setServiceUuid(null);
                // The mask requires both leading manufacturer-data bytes to match exactly.
                fBuilder.setManufacturerData(0x004c, new byte[]{0x02, 0x15}, new byte[]{(byte) 0xff, (byte) 0xff});
                filters = new ArrayList<>();
                filters.add(fBuilder.build());
            }else
                filters = BleUtils.defaultScanFilters();
        } else {
            // Named-device or target-beacon scan only.
            scanMode = ScanSettings.SCAN_MODE_LOW_LATENCY;
        }

        retryCount = 0;
        settings = sBuilder.setScanMode(scanMode).build();

        bleHelper.startScan(scanner, filters, settings, scanCallback);
    }

    /**
     * Restarts a running scan that is not in low-latency mode;
     * otherwise starts a scan if one is needed.
     */
    private void updateScan() {
        // The low-latency modes need a restart when a balanced discovery scan is already running.
        // A scan that is already low latency is kept as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && isScanActive() && scanMode != ScanSettings.SCAN_MODE_LOW_LATENCY) {
            restartWithMode(false);
        } else {
            startScan();
        }
    }


    // ─────────────────────────────────────────────────────────────────────────
    // Public API
    // ─────────────────────────────────────────────────────────────────────────

    /** Clears accumulated RSSI samples and restarts the scan with beacon discovery enabled. */
    public void resetRssiSamples() {
        // Below API 21 only the samples are cleared, and discovery is not re-enabled here.
        sampleStartTime = 0;
        rssiSamples = new HashMap<>();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            restartWithMode(true);
    }

    public void setTargetBeacon(BeaconJson beacon){
        // The beacon and its uuid must be non-null. The UUID is lowercased to match the comparison
        // in matchesBeacon.
        targetBeacon = new BeaconDevice(beacon.uuid.toLowerCase(), beacon.major, beacon.minor);

        startScan();
    }

    /** Starts a named-device scan; the listener decides which result matches {@code name}. */
    public void startNamedScan(String name) {
        targetName = name;
        targetScanning = true;

        updateScan();

        scheduleTimeout();
    }

    /** Enables forwarding of every scan result to the listener. */
    public void enableForwarding() {
        forwardAll = true;

        updateScan();
    }

    /** Stops the underlying platform scan. */
    public void stopScan() {
        // Returns when no handle is set, so calling this while idle does nothing.
        if(!isScanActive())
            return;

        if(useReceiver) {
            bleHelper.cancelDiscovery();
            receiverRegistered = false;

            // The receiver is kept, so the next startScan registers it again.
            if (context != null && receiver != null) {
                try {
                    context.unregisterReceiver(receiver);
                } catch(Throwable t) {
                    t.printStackTrace();
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The callback is kept when bleHelper.stopScan returns false, so isScanActive keeps
            // reporting an active scan.
            if (bleHelper.stopScan(scanCallback)) scanCallback = null;
        } else if (leCallback != null) {
            bleHelper.stopLeScan(leCallback);
            leCallback = null;
        }
    }

    /** Cancels the named-device scan and resets related state. */
    public void stopNamedScan() {
        targetScanning = false;
        targetName = null;

        stopScanIfIdle();
    }

    /** Cancels the address scan and resets related state. */
    public void cancelAddressScan() {
        waitingForAddress = false;
        pendingAddress = null;

        stopScanIfIdle();
    }

    /** Disables beacon discovery mode. Stops the scan only when no other mode is active. */
    public void stopDiscovery() {
        discoveryEnabled = false;

        stopScanIfIdle();
    }

    /** Clears the target beacon. */
    public void clearTarget() {
        targetBeacon = null;

        stopScanIfIdle();
    }

    /** Disables forwarding. Stops the scan only when no other mode is active. */
    public void stopForwarding() {
        forwardAll = false;

        // If discovery is still on, a scan started in low-latency mode for forwarding is restarted
        // so it returns to balanced mode and its filters.
        stopScanIfIdle();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && isScanActive() && discoveryEnabled
                && scanMode != ScanSettings.SCAN_MODE_BALANCED) {
            restartWithMode(false);
        }
    }

    public boolean isScanActive() {
        if(useReceiver)
            return receiverRegistered;
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return !(scanCallback == null);
        else
            return !(leCallback == null);
    }

    /**
     * Starts (or updates) a scan that waits for a device with the given address.
     *
     * @param address address compared with {@link BluetoothDevice#getAddress()}.
     */
    public void waitForAddress(String address) {
        // The address is compared case-sensitively with BluetoothDevice.getAddress().
        pendingAddress = address;
        waitingForAddress = true;

        updateScan();
    }
}
