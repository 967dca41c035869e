/*
 * Connects an activity to BleBeaconsService and passes the service's scan, device and error
 * callbacks on to a ScanListener. It talks to the service in two ways: it starts it with action
 * intents, and it binds to it and calls the binder. Many operations first pass through
 * startStreaming, which asks BluetoothLocationChecker for permission. They then either call the
 * bound binder directly or leave work in pendingAction, pendingCallback or pendingStart, and
 * onServiceConnected runs that work. The connected and binding flags stop a second bind. The
 * activity lifecycle unbinds on ON_STOP and binds again on ON_START, and release() clears the
 * activity, after which most methods return early.
 */
package de.lorletec.beacons;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import beacon.BeaconDevice;

import app.beacon.BleBeaconManager;
import app.beacon.NotificationStringIds;

import app.bluetooth.BluetoothLocationChecker;

import app.callback.ErrorCallback;
import app.callback.SuccessCallback;
import app.callback.Toggleable;

import de.lorletec.common.model.BeaconJson;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import app.livestream.HeartRateSensor;
import app.livestream.HeartRateSource;
import app.livestream.LivestreamController;
import app.livestream.ScanListener;

import app.notification.NotificationChannels;

import app.ui.EmptyUtils;

@SuppressWarnings({"WeakerAccess"})
public class BeaconsManagerImpl implements LivestreamController, LifecycleEventObserver, BleBeaconsService.BeaconsServiceListener {

    // Sent to the service as EXTRA_INTENT by startBinding and by every intent from
    // createStartIntent.
    private final Intent intent;
    // Set in onServiceConnected and never cleared, so it keeps the last binder after unbinding;
    // calls that need a live service also test connected.
    private BleBeaconsService.BleBeaconsBinder service;
    // connected is true from onServiceConnected until disconnectService or onServiceDisconnected.
    // binding is true from bindService until the connection arrives. pendingStart asks the next
    // connection to call startStreaming; close sets it, and stopStreaming or the connection clears
    // it.
    private boolean connected, binding, pendingStart;
    // Created lazily by createConnection and set to null by disconnectService, so the next bind
    // builds a new one.
    private ServiceConnection connection;
    // Set to null by release(); many methods return early or do nothing once it is null.
    private ComponentActivity activity;
    // Null until addSensor or addSensors sets it. subscribeAndConnect replaces the whole set, and
    // onServiceConnected passes it to the service.
    private HashSet<HeartRateSensor> subscriptions;
    //keep the last thing pending to send to the service
    private final AtomicReference<Runnable> pendingAction = new AtomicReference<>(null);
    // Single slot: a second caller waiting for the bind replaces the first, and only the latest
    // callback runs.
    private SuccessCallback pendingCallback;
    // The search dialog from leaveRoom or joinRoom; set back to null when dismissed.
    private AlertDialog dialog;
    // Bound to the main looper, so toasts and the delayed search steps run on the UI thread; set
    // to null by release().
    private Handler handler;
    private ScanListener listener;
    private BluetoothLocationChecker scanManager;
    // Shared instance fetched with the application context; resume, reset, destroy and release
    // drive its onBind/onRelease.
    private final Toggleable bluetooth;

    // Neither starts nor binds the service; binding begins later, on demand.
    public BeaconsManagerImpl(ComponentActivity a, Intent intent, ScanListener listener) {
        this.listener = listener;
        activity = a;
        this.intent = intent;
        bluetooth = BleBeaconManager.getInstance(a.getApplicationContext());
        handler = new Handler(Looper.getMainLooper());
        scanManager = new BluetoothLocationChecker(activity);
    }

    // If q is set, it reaches the service either through the binder (when bound) or with an
    // ACTION_STOP_LOCATIONS intent. Then each subscribed HeartRateSource starts a session with its
    // own Subscriber, and any other sensor is just enabled.
    @SuppressWarnings("SameParameterValue")
    private void subscribeToPusher(boolean q, String hostUserId, int mode, int liveSessionType) {
        showMessage("Subscribing to pusher...");
        if(q) {
            if(connected && service != null) {
                service.subscribeToPusher();
            } else {
                Intent i = new Intent(activity, BleBeaconsService.class);
                i.setAction("ACTION_STOP_LOCATIONS");
                startServiceSafely(i);
            }
        }
        // Skipped when no sensors are subscribed, including while subscriptions is still null.
        if(!EmptyUtils.isEmpty(subscriptions)) {
            for (HeartRateSensor s : subscriptions) {
                if (s instanceof HeartRateSource) {
                    ((HeartRateSource) s).startSession(hostUserId, new Subscriber(this, s), mode, liveSessionType);
                } else {
                    s.enable();
                }
            }
        }
    }

    // Toasts must be shown on the main thread; callers go through showMessage, which posts here.
    private void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    // The service is started as well as bound, so it keeps running after unbind until it stops
    // itself. The lifecycle observer is added so ON_STOP/ON_START can unbind and bind again.
    private void startBinding() {
        if(activity != null && !connected && !binding) {
            startServiceSafely(new Intent(activity, BleBeaconsService.class).setAction("ACTION_BIND_SERVICE").putExtra("EXTRA_INTENT", intent));

            bindService();
            activity.getLifecycle().addObserver(this);
        }
    }

    // Any Throwable from startService is swallowed, for example the IllegalStateException Android
    // throws when a background app starts a service. Callers get no sign that the intent was not
    // delivered.
    private void startServiceSafely(Intent i) {
        try {
            activity.startService(i);
        } catch (Throwable t) {
            // failures to start the service are ignored
        }
    }

    // Does nothing unless connected. It clears the queued action and both flags and drops the
    // connection, so the next bindService starts from scratch.
    private void disconnectService() {
        if(connected) {
            if(activity != null && connection != null) {
                activity.unbindService(connection);
            }
            connection = null;
            pendingAction.set(null);
            connected = binding = false;
        }
    }

    // Starts the service with ACTION_BIND_SERVICE, without EXTRA_INTENT unlike startBinding, then
    // binds and observes the lifecycle. subscribeAndConnect and close use it to get a connection.
    @Override
    @Deprecated
    public void pauseStreaming() {
        if(activity == null || connected || binding) {
            return;
        }
        startServiceSafely(new Intent(activity, BleBeaconsService.class)
                .setAction("ACTION_BIND_SERVICE"));
        bindService();
        activity.getLifecycle().addObserver(this);
    }

    // True only after release() has cleared activity; runWhenConnected and close use it to skip
    // work at that point.
    @Override
    public boolean isStreaming() {
        return activity == null;
    }

    // On API 26 and above, notifications need a channel, so the channel is created before the
    // manager exists.
    public static BeaconsManagerImpl create(ComponentActivity a, Intent intent, ScanListener listener) {
        if(Build.VERSION.SDK_INT >= 26) {
            NotificationChannels.createChannel(a, "CHANNEL_PN_BEACONS", a.getString(NotificationStringIds.bi_notification_title), true);
        }
        return new BeaconsManagerImpl(a, intent, listener);
    }

    // binding is set before the bind call, so ON_START, pauseStreaming or startBinding arriving
    // while the bind is pending do not bind twice. BIND_AUTO_CREATE creates the service if it is
    // not running.
    private void bindService() {
        if(activity != null && !connected && !binding) {
            binding = true;
            createConnection();
            Intent intent = new Intent(activity, BleBeaconsService.class);
            activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    // Reuses an existing connection, so repeated bindService calls share one ServiceConnection.
    private void createConnection() {
        if(connection != null) {
            return;
        }
        connection = new ServiceConnection() {
            // Order matters: the flags and binder are set first, then the service gets this
            // listener and the subscriptions. After that run the waiting callback, a requested
            // startStreaming and finally the queued action, and each of these relies on the binder
            // being set.
            @Override
            public void onServiceConnected(ComponentName className, IBinder iBinder) {
                connected = true;
                binding = false;
                service = (BleBeaconsService.BleBeaconsBinder) iBinder;
                service.setListener(BeaconsManagerImpl.this);
                service.setSubscriptions(subscriptions);

                if(listener != null) {
                    listener.setScanning(service.isScanning());
                }

                if(pendingCallback != null) {
                    pendingCallback.onSuccess();
                    pendingCallback = null;
                }

                if(pendingStart) {
                    pendingStart = false;
                    //should start streaming
                    service.startStreaming();
                }

                // Runs the one action left by runWhenConnected, then empties the slot.
                Runnable r = pendingAction.get();
                if(r != null) {
                    r.run();
                    pendingAction.set(null);
                }

            }

            // Called when the service's process goes away. The connection is kept, so the system
            // can deliver onServiceConnected again once the service restarts.
            @Override
            public void onServiceDisconnected(ComponentName name) {
                connected = false;
                binding = false;
            }

        };
    }

    // The dismiss listener is removed first, so closing the dialog in code does not run the
    // "interrupted" handlers, which would unbind and report a timeout.
    private void dismissDialog() {
        if(dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }

    // Only checks Bluetooth/location readiness through scanManager and never touches the service.
    // On error it shows a toast and never calls the callback, so the work chained after it is
    // dropped.
    @Override
    public void startStreaming(SuccessCallback callback) {
        scanManager.request(new ErrorCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
            @Override
            public void onError(String errorMessage) {
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Dialog, unbind and observer cleanup run only while the activity is not finishing, but the
    // listener always gets onTimeout if it is still set.
    public void detach() {
        if(activity != null && !activity.isFinishing()) {
            dismissDialog();
            disconnectService();
            if(activity != null) {
                activity.getLifecycle().removeObserver(this);
            }
        }
        if(listener != null) {
            listener.onTimeout();
        }
    }

    @Override
    public void onDeviceFound(BluetoothDevice dev) {
        if(listener != null) {
            listener.onDeviceDiscovered(dev);
        }
    }

    // A connection from the service is reported to the listener as the end of scanning.
    @Override
    public void onConnected() {
        if(listener != null) {
            listener.onScanStop();
        }
    }

    /**
     * Replaces the subscriptions with the given sensors (if any) and notifies the
     * callback once the service is bound.
     */
    @Override
    public void addSensors(final SuccessCallback callback, final HeartRateSensor ... subscriptions) {
        // After release() the callback is never called; otherwise the permission check runs first
        // and then subscribeAndConnect.
        if(activity == null) {
            return;
        }
        startStreaming(new SuccessCallback() {
            @Override
            public void onSuccess() {
                subscribeAndConnect(subscriptions, callback);
            }
        });
    }

    // Same flow as addSensors; subscribeAndConnectOnce has the same body as subscribeAndConnect.
    @Override
    public void addSensorsLegacy(final SuccessCallback callback, final HeartRateSensor ... subscriptions) {
        if(activity == null) {
            return;
        }

        startStreaming(new SuccessCallback() {
            @Override
            public void onSuccess() {
                subscribeAndConnectOnce(subscriptions, callback);
            }
        });

    }

    // Null sensors keep the current set, and an empty array gives an empty set; duplicates
    // collapse through HashSet. When already connected, the new set reaches the service only
    // through setSubscriptions on a later connection. Otherwise the callback waits in
    // pendingCallback until the bind completes.
    private void subscribeAndConnect(HeartRateSensor[] sensors, SuccessCallback callback) {
        if(sensors != null) {
            subscriptions = new HashSet<>(Arrays.asList(sensors));
        }
        if(connected) {
            callback.onSuccess();
        } else {
            pendingCallback = callback;
            pauseStreaming();
        }
    }

    private void subscribeAndConnectOnce(HeartRateSensor[] sensors, SuccessCallback callback) {
        if(sensors != null) {
            subscriptions = new HashSet<>(Arrays.asList(sensors));
        }
        if(connected) {
            callback.onSuccess();
        } else {
            pendingCallback = callback;
            pauseStreaming();
        }
    }

    // The pusher subscription and the sensor sessions start only after the permission check
    // succeeds.
    @Override
    public void startBroadcast(final String hostUserId, final int mode, final int liveSessionType, final boolean q) {
        startStreaming(new SuccessCallback() {
            @Override
            public void onSuccess() {
                subscribeToPusher(q, hostUserId, mode, liveSessionType);
            }
        });
    }

    // Any open dialog is dismissed even when hostUserId is empty. Otherwise it shows the search
    // dialog and sends ACTION_START with mode 0 and the id as EXTRA_HR_DEVICE_ID, without binding
    // or a permission check. If the user dismisses the dialog, the search ends through
    // onSearchInterrupted.
    @Override
    public void leaveRoom(String hostUserId) {
        if(activity == null) {
            return;
        }

        dismissDialog();

        if(EmptyUtils.isEmpty(hostUserId)) {
            return;
        }

        dialog = new AlertDialog.Builder(activity)
                .setMessage("Searching HR device...")
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onSearchInterrupted(dialog);
                    }
                }).show();

        Intent i = createStartIntent(0);
        i.putExtra("EXTRA_HR_DEVICE_ID", hostUserId);
        startServiceSafely(i);
    }

    // The dialog is already closing, so only the field is cleared rather than calling
    // dismissDialog. The service is told to disconnect, then the binding is released and the
    // listener gets onTimeout.
    private void onSearchInterrupted(DialogInterface dialog) {
        showMessage("Connection interrupted");
        if(service != null) {
            service.disconnect();
        }
        this.dialog = null;
        disconnectService();
        if(listener != null) {
            listener.onTimeout();
        }
    }

    // After the permission check it shows the search dialog, then runs the callback and sends
    // hostUserId once bound. If not yet bound, runWhenConnected queues that step and starts
    // startBinding.
    @Override
    public void joinRoom(final String hostUserId, final SuccessCallback callback) {
        if(activity == null) {
            return;
        }

        dismissDialog();

        if(EmptyUtils.isEmpty(hostUserId)) {
            return;
        }

        startStreaming(new SuccessCallback() {
            @Override
            public void onSuccess() {
                dialog = new AlertDialog.Builder(activity)
                        .setMessage("Searching HR device...")
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                BeaconsManagerImpl.this.onSearchDialogDismissed(dialog);
                            }
                        }).show();
                runWhenConnected(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                        service.sendString(hostUserId);
                    }
                });
            }
        });
    }

    // Same steps as onSearchInterrupted, used for the dialog that joinRoom opens.
    private void onSearchDialogDismissed(DialogInterface dialog) {
        showMessage("Connection interrupted");
        if(service != null) {
            service.disconnect();
        }
        this.dialog = null;
        disconnectService();
        if(listener != null) {
            listener.onTimeout();
        }
    }

    // Sends ACTION_START with mode 4 and the flag in EXTRA_MODE_BOOL; this works without a
    // binding.
    @Override
    public void setAutoReconnect(boolean activate) {
        if(activity == null) {
            return;
        }
        Intent i = createStartIntent(4);
        i.putExtra("EXTRA_MODE_BOOL", activate);
        startServiceSafely(i);
    }

    /**
     * Adds the sensor to the subscriptions and, if the service is bound, to the service.
     * @param sensor
     */
    @Override
    public void addSensor(HeartRateSensor sensor) {
        // The set ignores a sensor that is already there. The service receives the sensor now only
        // when connected; otherwise it gets it through setSubscriptions on the next connection.
        if(subscriptions == null) {
            subscriptions = new HashSet<>();
        }
        subscriptions.add(sensor);
        if(connected && service != null) {
            service.addSensor(sensor);
        }
    }

    /**
     * Removes the sensors from the subscriptions and from the service.
     * @param sensors
     */
    @Override
    public void removeSensors(HeartRateSensor... sensors) {
        // Null entries are skipped. The service is told whenever a binder exists, even after
        // unbinding.
        if(EmptyUtils.isEmpty(sensors)) {
            return;
        }
        for(HeartRateSensor s : sensors) {
            if(s != null) {
                if (subscriptions != null) {
                    subscriptions.remove(s);
                }
                if(service != null) {
                    service.removeSensor(s);
                }
            }
        }
    }

    @Override
    public void setQuality(int quality) {
        // releases and removes every subscribed sensor of the given type
        if(EmptyUtils.isEmpty(subscriptions)) {
            return;
        }

        // Removing through the iterator avoids a ConcurrentModificationException. For example,
        // quality 2 releases and drops every sensor whose getType() returns 2, locally and in the
        // service.
        for(Iterator<HeartRateSensor> it = subscriptions.iterator();it.hasNext();) {
            HeartRateSensor s = it.next();
            if(s.getType() == quality) {
                s.release();
                if(service != null) {
                    service.removeSensor(s);
                }
                it.remove();
            }
        }
    }

    @Override
    public void disconnect() {
        // Ignored when not bound.
        if(connected && service != null) {
            service.disconnectSensors();
        }
    }

    @Override
    public void stopStreaming() {
        // Cleared first, so a start requested by close before the bind finished does not fire
        // later.
        pendingStart = false;
        if(connected && service != null) {
            service.stopStreaming();
        }
    }

    @Override
    public void setMuted(boolean muted) {
        // When bound, mute() is called only for muted = true; when unbound, only muted = true sends an intent.
        if(connected && service != null) {
            if(muted) {
                service.mute();
            }
        } else if(muted) {
            Intent i = new Intent(activity, BleBeaconsService.class);
            i.setAction("ACTION_STOP_MOVEMENT_BEACON");
            startServiceSafely(i);
        }
    }

    @Override
    public void showMessage(String message) {
        // Posted to the main looper, so service callbacks on other threads can call it. It does
        // nothing while the activity is finishing or after release().
        if(activity != null && !activity.isFinishing() && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(message);
                }
            });
        }
    }

    /**
     * Runs the action right away if the service is bound. Otherwise the action is kept
     * and the binding is started; the action runs once the service is connected.
     */
    private void runWhenConnected(Runnable action) {
        // isStreaming is true only after release(), so actions are dropped then.
        if(isStreaming()) {
            //we do nothing
            return;
        }
        if(connected && service != null) {
            action.run();
        } else {
            pendingAction.set(action);
            if (activity != null && !connected && !binding) {
                startBinding();
            }
        }
    }

    // Callers pass mode 0 (leaveRoom), 4 (setAutoReconnect) or 5 (setRecording); the service reads
    // it from EXTRA_MODE.
    private Intent createStartIntent(int mode) {
        Intent i = new Intent(activity, BleBeaconsService.class);
        i.setAction("ACTION_START");
        i.putExtra("EXTRA_INTENT", intent);
        i.putExtra("EXTRA_MODE", mode);
        return i;
    }

    // Sends ACTION_START with mode 5 and the flag in EXTRA_MODE_BOOL; this works without a
    // binding.
    @Override
    public void setRecording(boolean mode) {
        if(activity == null) {
            return;
        }
        Intent i = createStartIntent(5);
        i.putExtra("EXTRA_MODE_BOOL", mode);
        startServiceSafely(i);
    }

    // Dropped when not bound; nothing is queued.
    @Override
    public void sendMessage(String text) {
        if(connected && service != null) {
            service.sendMessage(text);
        }
    }

    // On ON_STOP, sensors are disconnected and the service is told the host stopped while the
    // binder is still bound, and only then does it unbind. ON_START binds again, and the observer
    // stays registered across these events.
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if(event.equals(Lifecycle.Event.ON_STOP)) {
            dismissDialog();
            disconnect();
            setMuted(false);
            if(service != null) {
                service.onHostStopped();
            }
            disconnectService();
        } else if(event.equals(Lifecycle.Event.ON_START)) {
            bindService();
        }
    }

    // When bound, streaming starts now. When not bound and not released, pendingStart is set and a
    // bind begins, and onServiceConnected starts streaming.
    @Override
    public void close() {
        if(connected && service !=null) {
            service.startStreaming();
        } else if(!isStreaming()) {
            pendingStart = true;
            pauseStreaming();
        }
    }

    @Override
    public void resume() {
        // Only acts while Bluetooth is enabled.
        if(bluetooth.isEnabled()) {
            bluetooth.onBind();
        }
    }

    @Override
    public void reset() {
        // Only acts while Bluetooth is enabled.
        if(bluetooth.isEnabled()) {
            bluetooth.onRelease();
        }
    }

    // Unlike release(), keeps the activity reference. detach's own disconnectService then finds
    // connected false and does nothing. onRelease is called whether or not Bluetooth is enabled.
    public void destroy() {
        disconnectService();
        detach();
        bluetooth.onRelease();
    }

    /**
     * Frees all resources and tells the {@link BleBeaconsService} that the host activity is gone.
     */
    @Override
    public void release() {
        // Order matters: the service is told the host is gone and detach runs while activity is
        // still set. Only then are the references cleared, after which isStreaming() returns true.
        if(!EmptyUtils.isEmpty(subscriptions)) {
            for(HeartRateSensor s : subscriptions) {
                s.release();
            }
        }
        if(activity != null) {
            Intent i = new Intent(activity, BleBeaconsService.class);
            i.setAction("ACTION_STOP_HOST_ACTIVITY");
            startServiceSafely(i);
        }
        detach();
        scanManager.release();
        activity = null;
        handler = null;
        listener = null;
        pendingAction.set(null);
        bluetooth.onRelease();
    }

    @Override
    public void showSearchMessage(final String message) {
        // Only updates a dialog that is already showing.
        if(activity != null && !activity.isFinishing() && handler != null && dialog != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The field is read again on the main thread, because the dialog may have been
                    // dismissed between post and run.
                    AlertDialog current = dialog;
                    if(current != null) {
                        current.setMessage(message);
                    }
                }
            });
        }
    }

    // Runs completeSearch 200 ms later on the main thread; completeSearch checks the activity
    // again because it may have finished meanwhile.
    @Override
    public void scheduleSearchComplete() {
        if(activity != null && !activity.isFinishing() && handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    completeSearch();
                }
            }, 200L);
        }
    }

    // Closes the dialog, hands every subscribed sensor to the service if a binder exists, then
    // tells the listener scanning stopped.
    private void completeSearch() {
        if(activity != null && !activity.isFinishing()) {
            dismissDialog();
            if(!EmptyUtils.isEmpty(subscriptions)) {
                for(HeartRateSensor s : subscriptions) {
                    if(service != null) {
                        service.addSensor(s);
                    }
                }
            }
            if(listener != null) {
                listener.onScanStop();
            }
        }
    }

    @Override
    public void scheduleSearchCancel() {
        // Scheduled only if there is a listener to notify or a dialog to close.
        if(activity != null && !activity.isFinishing() && handler != null && (listener != null || dialog != null)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancelSearch();
                }
            }, 200L);
        }
    }

    // Closes the dialog quietly and reports a timeout to the listener.
    private void cancelSearch() {
        if(activity != null && !activity.isFinishing()) {
            dismissDialog();
            if(listener != null) {
                listener.onTimeout();
            }
        }
    }

    // After the permission check, the beacon is sent when bound, or queued until the bind
    // completes.
    @Override
    public void onBeacon(final BeaconJson beacon) {
        startStreaming(new SuccessCallback() {
            @Override
            public void onSuccess() {
                runWhenConnected(new Runnable() {
                    @Override
                    public void run() {
                        service.sendBeacon(beacon);
                    }
                });
            }
        });
    }

    // Only the device's mac is passed on.
    @Override
    public void onBeaconReceived(BeaconDevice device) {
        if(listener != null) {
            listener.onDeviceConnected(device.mac);
        }
    }

    @Override
    public void onScanResult(String line, ScanResult iresult, BluetoothDevice device, int rssi, byte[] scanRecord, boolean isConnectable) {
        if(listener != null) {
            listener.onScanResult(line, iresult, device, rssi, scanRecord, isConnectable);
        }
    }

    // Unlike joinRoom, the name is sent before the callback runs.
    @Override
    public void startHeartRateScan(final String deviceName, final SuccessCallback callback) {
        startStreaming(new SuccessCallback() {
            @Override
            public void onSuccess() {
                // Queued like onBeacon and setStreamTitle until the service is bound.
                runWhenConnected(new Runnable() {
                    @Override
                    public void run() {
                        service.sendString(deviceName);
                        callback.onSuccess();
                    }
                });
            }
        });
    }

    @Override
    public void setStreamTitle(final String title) {
        startStreaming(new SuccessCallback() {
            @Override
            public void onSuccess() {
                runWhenConnected(new Runnable() {
                    @Override
                    public void run() {
                        service.setStreamTitle(title);
                    }
                });
            }
        });
    }

    // Service errors reach the listener as a lost device.
    @Override
    public void onError(String msg) {
        if(listener != null) {
            listener.onDeviceLost(msg);
        }
    }
}
