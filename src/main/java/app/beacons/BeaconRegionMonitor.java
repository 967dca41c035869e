/*
 * Monitors a set of venue beacon regions through AltBeacon's RegionBootstrap, with scanning run as
 * a foreground service behind a low-importance notification. Region state callbacks are debounced
 * on a private HandlerThread: each beacon's latest state is posted after 2 seconds, replacing any
 * still pending, and MonitorHandler shows a welcome notification only when a beacon changes to
 * inside after its first state was recorded. The constructor starts monitoring at once; stop
 * unregisters and clears the beacons, start re-registers them, and destroy disables the bootstrap
 * and quits the thread.
 */
package app.beacons;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import de.lorletec.beacons.altbeacon.StopForegroundServiceReceiver;

import app.beacon.NotificationIconIds;
import app.beacon.NotificationStringIds;
import app.beacon.WelcomeNotifier;

import org.altbeacon.beacon.startup.BootstrapNotifier;
import org.altbeacon.beacon.startup.RegionBootstrap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Region;

import app.ui.EmptyUtils;
import app.ui.ViewUtils;

public class BeaconRegionMonitor implements BootstrapNotifier {

    /**
     * Notification channels exist from API level 26, so below it no channel is created.
     */
    private static final int VERSION_OREO = 26;
    private HashSet<VenueBeacon> beacons;
    private WelcomeNotifier listener;
    private RegionBootstrap regionManager;
    private Handler handler;
    private Context context;
    private HandlerThread handlerThread;

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT < VERSION_OREO) return;
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (notificationManager.getNotificationChannel("CHANNEL_PN_BEACONS") != null) return;

        // use our own notification channel
        NotificationChannelCompat channel = new NotificationChannelCompat.Builder("CHANNEL_PN_BEACONS",
                NotificationManagerCompat.IMPORTANCE_LOW)
                .setDescription(context.getString(NotificationStringIds.channelDescription))
                .setSound(null, null)
                .setShowBadge(false)
                .build();

        notificationManager.createNotificationChannel(channel);
    }

    private void createHandlerThread() {
        // Only the first call, or the first after destroy, starts a thread and binds a handler to
        // its looper.
        if (handler == null) {
            handlerThread = new HandlerThread("ble-region-monitor");
            handlerThread.start();
            handler = new MonitorHandler(handlerThread.getLooper());
        }
    }

    private void showForegroundNotification() {
        // With no beacons, no notification is built and foreground scanning is not enabled.
        if (EmptyUtils.isEmpty(beacons)) return;

        createNotificationChannel();

        String bigText = context.getString(NotificationStringIds.bigText);

        Intent stopIntent = new Intent(context, StopForegroundServiceReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls update one broadcast intent
        // instead of creating more.
        PendingIntent stopPendingIntent = PendingIntent.getBroadcast(context, 0, stopIntent, ViewUtils.withImmutable(PendingIntent.FLAG_UPDATE_CURRENT));

        Notification notification = new NotificationCompat.Builder(context, "CHANNEL_PN_BEACONS")
                .setContentTitle(context.getString(NotificationStringIds.contentTitle))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(bigText))
                .setSmallIcon(NotificationIconIds.largeIconId)
                .addAction(new NotificationCompat.Action(0, context.getString(NotificationStringIds.actionTitle), stopPendingIntent))
                .build();

        BeaconManager beaconManager = BeaconManager.getInstanceForApplication(context);
        beaconManager.enableForegroundServiceScanning(notification, 101);
    }

    private void stopForegroundScan() {
        BeaconManager.getInstanceForApplication(context).disableForegroundServiceScanning();
    }

    @Override
    public Context getApplicationContext() {
        return context;
    }

    @Override
    public void didDetermineStateForRegion(final int state, final Region region) {
        // The handler is null after destroy, so it is recreated before posting.
        createHandlerThread();
        VenueBeacon iBeacon = VenueBeacon.findByUniqueId(beacons, region);
        // Regions not in the current set, including any after stop cleared it, are ignored.
        if (iBeacon == null) return;

        // Cancelling this beacon's pending message before posting keeps only the newest state:
        // inside at 0 s then outside at 1.5 s delivers only outside, at 3.5 s.
        handler.removeMessages(0, iBeacon);
        handler.sendMessageDelayed(handler.obtainMessage(0, state, 0, iBeacon), 2000);
    }

    /**
     * Later calls strip already-known beacons from the caller's set newBeacons and register only
     * the new ones with the tracker.
     */
    public void addBeacons(HashSet<VenueBeacon> newBeacons) {
        // On a first call with no set, a copy is stored and nothing is registered.
        if (beacons == null) {
            beacons = new HashSet<>(newBeacons);
            return;
        }
        newBeacons.removeAll(beacons);
        for (VenueBeacon beacon : newBeacons) {
            // Without a bootstrap the beacon is only recorded, and start registers it later.
            if (regionManager != null) regionManager.addRegion(beacon);
            beacons.add(beacon);
        }
    }

    public void stop() {
        // Dropping the notifier first means messages still queued show no welcome notification.
        releaseTracker();
        if (EmptyUtils.isEmpty(beacons)) return;
        if (regionManager != null) {
            for (VenueBeacon beacon : beacons) {
                regionManager.removeRegion(beacon);
            }
        }
        // The bootstrap is kept, so beacons added afterwards are registered with it again.
        beacons.clear();
        stopForegroundScan();
    }

    public boolean isEmpty() {
        return EmptyUtils.isEmpty(beacons);
    }

    public void start(Context context) {
        this.context = context;
        createHandlerThread();
        if (EmptyUtils.isEmpty(beacons)) return;

        // A null bootstrap means destroy ran, so a new one is built; otherwise each region is
        // re-added to the existing one.
        if (regionManager == null) {
            // Runs before the bootstrap is built, so foreground scanning is configured before
            // monitoring starts.
            showForegroundNotification();
            regionManager = new RegionBootstrap(this, VenueBeacon.toBeaconList(beacons));
        } else {
            for (VenueBeacon beacon : beacons) {
                regionManager.addRegion(beacon);
            }
        }


        ensureTracker();
    }

    /**
     * Pending debounce messages are dropped when the thread quits; a later start must supply a
     * context and builds a new bootstrap.
     */
    public void destroy() {
        releaseTracker();
        if (regionManager != null) {
            if (!EmptyUtils.isEmpty(beacons)) {
                for (VenueBeacon beacon : beacons) {
                    regionManager.removeRegion(beacon);
                }
            }
            regionManager.disable();

            regionManager = null;
            stopForegroundScan();
        }

        context = null;
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
            handler = null;
        }
    }

    /**
     * Copies the caller's set, then builds thread, notification and bootstrap in that order, so
     * monitoring begins immediately.
     */
    public BeaconRegionMonitor(Context context, HashSet<VenueBeacon> beacons) {

        this.context = context;
        this.beacons = new HashSet<>(beacons);

        createHandlerThread();
        showForegroundNotification();

        regionManager = new RegionBootstrap(this, VenueBeacon.toBeaconList(this.beacons));

        ensureTracker();
    }

    public void ensureTracker() {
        // Creates the welcome notifier once; releaseTracker drops it so handled transitions show
        // nothing.
        if (listener == null) {
            listener = new WelcomeNotifier();
        }
    }

    public void releaseTracker() {
        if (listener != null) {
            listener = null;
        }
    }

    private class MonitorHandler extends Handler {

        /**
         * Last known state per region, held by this handler only, so a handler recreated after
         * destroy starts with no states.
         */
        private Map<Region, Boolean> beaconStates = new HashMap<>();

        public MonitorHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 0) {
                VenueBeacon beacon = (VenueBeacon) msg.obj;
                // arg1 carries the reported state; 1 is AltBeacon's inside value.
                final boolean entering = msg.arg1 == 1;

                Boolean isEntering = beaconStates.get(beacon);
                if (isEntering == null) {
                    // the first state seen for a beacon is only recorded
                    beaconStates.put(beacon, entering);
                    return;
                }

                // Example: outside recorded first, then outside again is ignored, inside shows a
                // notification, and outside again only records.
                if (isEntering == entering) {
                    return;
                }
                beaconStates.put(beacon, entering);
                if (listener != null && entering) {
                    listener.showWelcomeNotification(context, beacon);
                }
            }
        }

    }

    /**
     * Not used. Transitions arrive through didDetermineStateForRegion instead.
     */
    @Override
    public void didEnterRegion(Region region) {
    }

    @Override
    public void didExitRegion(Region region) {
    }
}
