/*
 * Keeps one process-wide manager that, once enabled and granted fine location permission, watches
 * Bluetooth state, sets up the AltBeacon scanner, and loads beacon devices from the Kontakt cloud
 * page by page. Only devices with a named venue are kept. After the last page each venue gets one
 * beacon for API notifications and one for opening the workout, and the set goes to a
 * BeaconRegionMonitor. An exact alarm repeats the load every hour while enabled. The enabled,
 * scanning and paused flags, shared by all paths, decide whether a call restarts setup or only
 * reloads. onBind pauses and onRelease resumes.
 */
package app.beacon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.app.AlarmManagerCompat;

import com.kontakt.sdk.android.cloud.KontaktCloud;
import com.kontakt.sdk.android.cloud.KontaktCloudFactory;
import com.kontakt.sdk.android.cloud.response.CloudCallback;
import com.kontakt.sdk.android.cloud.response.paginated.Devices;
import com.kontakt.sdk.android.common.model.Device;

import de.lorletec.beacons.kontaktIo.KontaktIoDeviceLoadReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.service.BeaconService;

import app.beacons.BeaconRegionMonitor;
import app.beacons.VenueBeacon;

import app.callback.Toggleable;

import app.ui.BuildConfigReader;
import app.ui.EmptyUtils;
import app.ui.PermissionUtils;
import app.ui.ViewUtils;

import dagger.Lazy;

import bluetooth.BluetoothStateMonitor;

public class BleBeaconManager implements Toggleable {

    /**
     * True once startBeaconScanning has set up the beacon scanner; cleared when Bluetooth turns
     * off and by stopScanning.
     */
    public boolean enabled;
    /**
     * True from the start of startScanning until startBeaconScanning finishes, so a second call
     * during that time returns early.
     */
    private boolean scanning;
    /**
     * Set by onBind and cleared by onRelease or stopScanning; while set, startScanning runs full
     * setup again and loads are skipped.
     */
    private boolean paused;

    private KontaktCloud kontaktCloud;
    private Context context;

    private BeaconRegionMonitor scanner;
    /**
     * Stays null until a page holds a device with a venue; entries are only added, across every
     * reload, and never removed in this class.
     */
    private HashSet<VenueBeacon> devices;
    private Lazy<OkHttpClient> clientProvider;
    private BroadcastReceiver bluetoothReceiver;

    /**
     * Volatile so the unlocked read in the double-checked locking below sees a fully built
     * instance.
     */
    private static volatile BleBeaconManager instance;
    private static final Object INSTANCE_LOCK = new Object();

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * ctx.
     */
    public static BleBeaconManager getInstance(Context ctx) {
        BleBeaconManager inst = instance;
        if (inst == null) {
            synchronized (INSTANCE_LOCK) {
                inst = instance;
                if (inst == null) {
                    instance = inst = new BleBeaconManager(ctx);
                }
            }
        }
        return inst;
    }

    /**
     * The first call only creates the instance, whose constructor already reads the stored flag;
     * later calls apply the stored flag again.
     */
    @Deprecated
    public static void initFromPreferences(Context ctx) {
        if (instance == null) {
            synchronized (INSTANCE_LOCK) {
                if (instance == null) {
                    instance = new BleBeaconManager(ctx);
                    return;
                }
            }
        }
        SharedPreferences prefs = ctx.getSharedPreferences("new_prefs", 0);
        instance.setBluetoothEnabled(
                prefs.getBoolean("BLUETOOTH_ENABLED", false));
    }

    /**
     * Does nothing once an instance exists, so the provider is ignored if getInstance or
     * initFromPreferences ran first.
     */
    public static void initWithProvider(Context ctx, Lazy<OkHttpClient> clientProvider, SharedPreferences prefs) {
        if (instance == null) {
            synchronized (INSTANCE_LOCK) {
                if (instance == null) {
                    instance = new BleBeaconManager(ctx, clientProvider, prefs);
                }
            }
        }
    }

    @Deprecated
    private BleBeaconManager(Context ctx) {
        // clientProvider stays null here, so createCloudClient builds a new OkHttpClient.
        configure(ctx, ctx.getSharedPreferences("new_prefs", 0));
    }

    public BleBeaconManager(Context ctx, Lazy<OkHttpClient> clientProvider, SharedPreferences prefs) {
        this.clientProvider = clientProvider;
        configure(ctx, prefs);
    }

    private void configure(Context ctx, SharedPreferences prefs) {
        // The application context is kept so receivers, alarms and services outlive any single
        // screen.
        context = ctx.getApplicationContext();
        setBluetoothEnabled(prefs.getBoolean("BLUETOOTH_ENABLED", false));
    }

    /**
     * Called from the constructor, instance is still unassigned, so a false value there does
     * nothing through shutdown.
     */
    public void setBluetoothEnabled(boolean b) {
        if (b && PermissionUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
            startScanning();
        } else {
            shutdown();
        }
    }

    private void startScanning() {
        // Already running and not paused: only load again when a monitor exists but holds no
        // beacons. A paused manager falls through and repeats full setup.
        if ((enabled || scanning) && !paused) {
            if (scanner != null && scanner.isEmpty()) {
                loadDevices();
            }
            return;
        }

        // Set before any early return, so a repeated call while setup runs hits the guard above.
        scanning = true;
        BluetoothStateMonitor mon = BluetoothStateMonitor.from(context);
        if (mon.adapter == null) {
            return;
        }

        // The receiver is registered once and reused until stopScanning unregisters it and sets it
        // to null.
        if (bluetoothReceiver == null) {
            bluetoothReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    final String action = intent.getAction();
                    if (EmptyUtils.isEmpty(action)) {
                        return;
                    }
                    if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                        final int state = intent.getIntExtra(
                                BluetoothAdapter.EXTRA_STATE,
                                BluetoothAdapter.ERROR);
                        // Turning off clears enabled so that turning on again passes the check in
                        // resumeScanning.
                        if (state == BluetoothAdapter.STATE_OFF) {
                            markDisabled();
                        } else if (state == BluetoothAdapter.STATE_ON) {
                            resumeScanning();
                        }
                    }
                }
            };
            try {
                IntentFilter f = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                context.registerReceiver(bluetoothReceiver, f);
            } catch (Exception e) {
                // Cleared so a later call can try registering again.
                scanning = false;
                return;
            }
        }

        // If Bluetooth is off, setup waits for the STATE_ON broadcast, which calls resumeScanning.
        if (mon.isEnabled()) {
            startBeaconScanning();
        } else {
            mon.requestEnable();
        }
    }

    /**
     * Called when Bluetooth is turned on again.
     */
    private void resumeScanning() {
        if (!enabled) {
            startBeaconScanning();
        }
    }

    /**
     * Called when Bluetooth is turned off.
     */
    private void markDisabled() {
        enabled = false;
    }

    private void startBeaconScanning() {
        BeaconManager mgr = BeaconManager.getInstanceForApplication(context);
        final List<BeaconParser> parsers = mgr.getBeaconParsers();
        // Cleared first so repeated setups do not stack copies of the parser.
        parsers.clear();
        parsers.add(new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
        // Scans 3 seconds in the foreground; in the background 5 seconds of scanning alternate
        // with 5 seconds of pause.
        mgr.setForegroundScanPeriod(TimeUnit.SECONDS.toMillis(3));
        mgr.setBackgroundScanPeriod(TimeUnit.SECONDS.toMillis(5));
        mgr.setBackgroundBetweenScanPeriod(TimeUnit.SECONDS.toMillis(5));

        // Set before loading because scheduleLoadAlarm and the page callback both return early
        // while enabled is false.
        enabled = true;
        scanning = false;

        if (!paused) {
            // load (new devices) after we have rearmed bluetooth
            loadDevices();
        }
    }

    /**
     * Without an API key the client stays null, no page is requested, yet the hourly alarm is
     * still set.
     */
    public void loadDevices() {
        if (kontaktCloud == null) {
            createCloudClient();
        }

        loadDevicesPage(0);
        // reload the devices again in an hour
        scheduleLoadAlarm();
    }

    /**
     * Exact and allowed in idle mode, one hour from now; building the intent first cancels any
     * earlier alarm, so only one is pending.
     */
    private void scheduleLoadAlarm() {
        if (!enabled) {
            return;
        }
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmMgr == null) {
            return;
        }

        PendingIntent pe = buildLoadDevicesIntent(alarmMgr);
        if (pe == null) {
            return;
        }

        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmMgr,
                AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, pe);
    }

    private void cancelLoadAlarm() {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmMgr == null) {
            return;
        }
        // The call cancels the alarm as a side effect; the returned intent is not needed.
        buildLoadDevicesIntent(alarmMgr);
    }

    /**
     * Builds the reload intent and cancels any alarm already scheduled with it.
     */
    private PendingIntent buildLoadDevicesIntent(AlarmManager alarmMgr) {
        if (alarmMgr == null) {
            return null;
        }
        Intent intent = new Intent(context, KontaktIoDeviceLoadReceiver.class);
        intent.setAction("de.lorletec.ACTION_LOAD_DEVICES");
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // Same component, action and request code each time, so this matches the intent of an
        // earlier alarm and cancel finds it.
        PendingIntent pe = PendingIntent.getBroadcast(context, 123, intent, ViewUtils.withMutability(flags, true));
        alarmMgr.cancel(pe);
        return pe;
    }

    /**
     * Loads the iBeacon devices page by page, starting at the given index.
     */
    private void loadDevicesPage(final int startIndex) {
        KontaktCloud cloud = kontaktCloud;
        if (cloud == null) {
            return;
        }
        // Asynchronous; each successful page requests the next from its callback.
        cloud.devices().ibeacons().startIndex(startIndex).execute(new CloudCallback<Devices>() {
            @Override
            public void onSuccess(Devices page) {
                // Stops the chain if Bluetooth went off or the manager was stopped while the
                // request ran.
                if (!enabled) {
                    return;
                }

                // collect only devices with a venue
                collectVenueDevices(page);

                if (page.getSearchMeta() != null && page.getSearchMeta().hasNextResultsURI()) {
                    // The next index moves forward by the page size, for example start 0 with max
                    // 50 fetches from 50 next.
                    loadDevicesPage(startIndex + page.getSearchMeta().getMaxResult());
                } else {
                    // Roles are set only after the last page, so they see the whole device set.
                    updateNotificationSettings();
                }
            }
        });
    }

    /**
     * A device counts only when its venue and the venue's name are both present.
     */
    private void collectVenueDevices(Devices page) {
        final ArrayList<Device> pageDevices = new ArrayList<>();
        for (Device iBeacon : page.getContent()) {
            // only interested if it has a venue
            if (iBeacon.getVenue() != null && iBeacon.getVenue().getName() != null) {
                pageDevices.add(iBeacon);
            }
        }

        if (EmptyUtils.isEmpty(pageDevices)) {
            // no venues on this page
            return;
        }

        if (devices == null) {
            // created only once devices with a venue are found
            devices = new HashSet<>();
        }

        for (Device d : pageDevices) {
            devices.add(new VenueBeacon(d));
        }
    }

    /**
     * Uses the injected HTTP client when there is one; otherwise a fresh one.
     */
    private void createCloudClient() {
        String apiKey = BuildConfigReader.getBuildConfigValue("KONTAKT_IO_API_KEY");
        if (EmptyUtils.isEmpty(apiKey)) {
            return;
        }
        kontaktCloud = KontaktCloudFactory.create(apiKey,
                clientProvider != null ? clientProvider.get() : new OkHttpClient());
    }

    private void updateNotificationSettings() {
        if (!ViewUtils.isBeaconSupportEnabled(context)) {
            // beacon support disabled
            return;
        }

        // No venue devices at all: the monitor and regions are torn down instead.
        if (EmptyUtils.isEmpty(devices)) {
            stopAndRelease();
            return;
        }

        // A single beacon takes both roles.
        if (devices.size() == 1) {
            VenueBeacon b = devices.iterator().next();
            b.sendAPINotifications = true;
            b.openWorkoutOnClick = true;

        } else {
            // Groups beacons by venue id so each venue gets its own role assignment.
            HashMap<String, List<VenueBeacon>> venueBeacons = new HashMap<>();
            for (VenueBeacon b : devices) {
                List<VenueBeacon> ll = venueBeacons.get(b.venueUUID);
                if (ll == null) {
                    ll = new ArrayList<>();
                    venueBeacons.put(b.venueUUID, ll);
                }
                ll.add(b);
            }

            for (Map.Entry<String, List<VenueBeacon>> e : venueBeacons.entrySet()) {
                // The first beacon follows HashSet iteration order, so which beacon gains a
                // missing role is not fixed.
                final VenueBeacon first = e.getValue().get(0);
                if (e.getValue().size() == 1) {
                    // only one beacon for this venue - it handles both
                    first.sendAPINotifications = true;
                    first.openWorkoutOnClick = true;
                    continue;
                }

                // Flags set in earlier runs are kept, because the set lives across reloads; only
                // missing roles go to the first beacon.
                boolean apiEnabled = false;
                boolean workoutEnabled = false;
                for (VenueBeacon ee : e.getValue()) {
                    if (ee.sendAPINotifications) {
                        apiEnabled = true;
                    }
                    if (ee.openWorkoutOnClick) {
                        workoutEnabled = true;
                    }
                }

                if (!apiEnabled) {
                    first.sendAPINotifications = true;
                }
                if (!workoutEnabled) {
                    first.openWorkoutOnClick = true;
                }
            }
        }

        // An existing monitor gets the full set again rather than being rebuilt.
        if (scanner == null) {
            scanner = new BeaconRegionMonitor(context, devices);
        } else {
            scanner.addBeacons(devices);
        }
    }

    /**
     * Acts on the singleton, not on a particular object; does nothing before one exists.
     */
    public static void shutdown() {
        if (instance == null) {
            return;
        }
        //noinspection ConstantConditions
        instance.stopScanning();
    }

    private void stopScanning() {
        if (bluetoothReceiver != null) {
            try {
                context.unregisterReceiver(bluetoothReceiver);
            } catch (Exception e) {
                Log.d("DBG.BLEManager", "disable", e);
            }
            bluetoothReceiver = null;
        }

        // Without a monitor, the beacon service is stopped directly.
        if (scanner != null) {
            scanner.destroy();
            scanner = null;
        } else {
            Intent intent = new Intent(context, BeaconService.class);
            context.stopService(intent);
        }

        BeaconManager mgr = BeaconManager.getInstanceForApplication(context);
        // reset all
        mgr.removeAllMonitorNotifiers();
        mgr.removeAllRangeNotifiers();
        mgr.disableForegroundServiceScanning();

        // All three flags are reset, so the next setBluetoothEnabled(true) runs full setup.
        enabled = false;
        scanning = false;
        paused = false;
    }

    /**
     * Pauses scanning: cancels the reload alarm and stops monitoring and ranging.
     */
    @Override
    public void onBind() {
        // A second pause does nothing.
        if (paused) {
            return;
        }
        paused = true;
        cancelLoadAlarm();
        stopMonitoring();
        if (scanner != null) {
            // The reference is kept so onRelease can start the same monitor again.
            scanner.destroy();
        }
    }

    private void stopAndRelease() {
        // remove monitored region
        if (scanner != null) {
            scanner.stop();
            // Dropping the reference makes the next updateNotificationSettings create a new
            // monitor.
            scanner = null;
        }
        stopMonitoring();
    }

    private void stopMonitoring() {
        BeaconManager mgr = BeaconManager.getInstanceForApplication(context);
        mgr.removeAllMonitorNotifiers();
        mgr.removeAllRangeNotifiers();
        // Each loop has its own try, so a failure on monitored regions still lets ranged regions
        // be stopped.
        try {
            for (Region r : mgr.getMonitoredRegions()) {
                mgr.stopMonitoringBeaconsInRegion(r);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        try {
            for (Region r : mgr.getRangedRegions()) {
                mgr.stopRangingBeaconsInRegion(r);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes the region monitor after a pause.
     */
    @Override
    public void onRelease() {
        // Only restarts the monitor; the reload alarm cancelled by onBind is not set again here.
        if (!paused) {
            return;
        }

        paused = false;

        if (scanner != null) {
            scanner.start(context);
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The context the manager was made with, for Bluetooth connections of the screens that use it.
     */
    public Context getContext() {
        // Returns the application context stored in configure.
        return context;
    }
}
