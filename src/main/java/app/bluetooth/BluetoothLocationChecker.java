/*
 * Runs a chain of checks before Bluetooth can be used from an activity and reports the outcome
 * through one ErrorCallback. The chain checks for a Bluetooth service and adapter, fine-location
 * permission, location services, the Bluetooth permissions on API 31 and later, and finally
 * whether the adapter is on. request starts the chain. A failing check either launches a
 * permission request, opens the location settings screen or asks the adapter to turn on, and then
 * returns false. The flow then resumes in onPermissionsResult, onLocationSettingsResult or the
 * state-change receiver, which re-run the remaining checks. The launchers are registered once in
 * the constructor; release undoes them, and after that request does nothing.
 */
package app.bluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.callback.ErrorCallback;
import app.config.Flags;
import app.ui.EmptyUtils;
import app.ui.PermissionUtils;

import java.util.Map;

public class BluetoothLocationChecker {

    private ComponentActivity activity;
    private BroadcastReceiver receiver;
    private ErrorCallback callback;
    private ActivityResultLauncher<String[]> permissionLauncher;
    private ActivityResultLauncher<Intent> settingsLauncher;
    /**
     * When true, isLocationEnabled passes without reading any setting, so only permissions and
     * Bluetooth are checked.
     */
    private boolean skipLocationCheck = Flags.SKIP_LOCATION_CHECK;

    /**
     * AndroidX only lets registerForActivityResult run before the activity is started, so
     * construct this early, for example in onCreate.
     */
    public BluetoothLocationChecker(ComponentActivity activity){
        this.activity = activity;
        registerLaunchers();
    }

    @SuppressLint("MissingPermission")
    private boolean checkBluetoothEnabled() {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            && !PermissionUtils.hasAllPermissions(activity, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)) {
                permissionLauncher.launch(new String[]{
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                });
            return false;
        }
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager.getAdapter();
        // Counting STATE_TURNING_ON as enabled avoids a second enable call while the adapter is
        // still starting.
        boolean enabled = adapter.isEnabled() || adapter.getState() == BluetoothAdapter.STATE_TURNING_ON ;
        if (!enabled) {
            // The null check keeps repeated checks from registering a second receiver on top of
            // the first.
            if (receiver == null) {
                // Continues the check once Bluetooth has been switched on
                receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        if (EmptyUtils.isEmpty(action)) {
                            return;
                        }
                        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                            if (state == BluetoothAdapter.STATE_ON) {
                                unregisterReceiver();
                                if (hasLocationPermission(false) && isLocationEnabled(false) && callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        }
                    }
                };
                try {
                    IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                    activity.registerReceiver(receiver, filter);
                } catch (Exception e) {
                    return false;
                }
            }
            // The result of enable is not used; returning false makes callers wait for the
            // STATE_ON broadcast that the receiver above handles.
            adapter.enable();
            return false;
        }
        return true;
    }

    /**
     * With shouldRequest true, a missing permission launches a request whose answer arrives in
     * onPermissionsResult.
     */
    private boolean hasLocationPermission(boolean shouldRequest){
        if (activity == null) {
            return false;
        }
        if (!PermissionUtils.hasAllPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (shouldRequest) {
                permissionLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            }
            return false;
        }
        return true;
    }

    /**
     * Fails if the secure location mode reads OFF, or if neither the network nor the GPS provider
     * is enabled. A missing mode setting falls through to the provider test. With shouldRequest
     * true, a failure opens the location settings, and the return is handled in
     * onLocationSettingsResult.
     */
    private boolean isLocationEnabled(boolean shouldRequest) {
        if (skipLocationCheck) {
            return true;
        }
        if (activity == null) {
            return false;
        }
        try {
            int mode = Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE);
            if (mode == Settings.Secure.LOCATION_MODE_OFF) {
                if (shouldRequest) {
                    settingsLauncher.launch(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
                return false;
            }
        } catch (Settings.SettingNotFoundException e) {
            //do nothing...
        }
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (!lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (shouldRequest) {
                settingsLauncher.launch(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
            return false;
        }
        return true;
    }

    /**
     * One permission launcher serves both the location and the Bluetooth requests, so
     * onPermissionsResult must re-run every remaining check whichever request produced it.
     */
    private void registerLaunchers() {
        permissionLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionsResult);
        settingsLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onLocationSettingsResult);
    }

    /**
     * A missing manager or adapter releases the checker before reporting, so later request calls
     * return at once. callback must already be set, which request does first.
     */
    private boolean checkBluetoothAvailable() {
        if (activity == null) {
            return false;
        }
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) {
            release();
            callback.onError("Unable to initialize Bluetooth");
            return false;
        }
        BluetoothAdapter adapter = manager.getAdapter();
        if (adapter == null) {
            release();
            callback.onError("Unable to initialize BluetoothAdapter");
            return false;
        }
        return true;
    }

    /**
     * An empty map or any denied entry ends the flow with an error. Otherwise the location
     * settings are checked first, and may be opened, then the permission without prompting, then
     * Bluetooth.
     */
    private void onPermissionsResult(Map permissions) {
        if (EmptyUtils.isEmpty(permissions) || permissions.containsValue(Boolean.FALSE)) {
            unregisterReceiver();
            callback.onError("Permissions not granted");
            return;
        }
        // If location is off, the settings screen has just been opened and the flow continues in
        // onLocationSettingsResult.
        if (!isLocationEnabled(true)) {
            return;
        }
        if (!hasLocationPermission(false)) {
            unregisterReceiver();
            callback.onError("Location permission not granted");
            return;
        }
        // checkBluetoothEnabled may itself launch the Bluetooth permission request, which brings
        // its answer back into this method.
        if (checkBluetoothEnabled()) {
            unregisterReceiver();
            callback.onSuccess();
        }
    }

    /**
     * The result code is ignored; the real state is read again, because the user can leave the
     * settings screen with Back without changing anything.
     */
    private void onLocationSettingsResult(ActivityResult result) {
        if (!isLocationEnabled(false)) {
            unregisterReceiver();
            callback.onError("Location settings should be enabled");
            return;
        }
        if (!hasLocationPermission(false)) {
            unregisterReceiver();
            callback.onError("Location permission not granted");
            return;
        }
        if (checkBluetoothEnabled()) {
            unregisterReceiver();
            callback.onSuccess();
        }
    }

    /**
     * Clearing the field lets a later check register a fresh receiver; a failure to unregister is
     * only logged.
     */
    private void unregisterReceiver() {
        if (receiver != null) {
            try {
                activity.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            receiver = null;
        }
    }

    /**
     * The launchers are not registered again after this, so a new checker is needed for further
     * requests.
     */
    public void release() {
        unregisterReceiver();
        activity = null;
        if (permissionLauncher != null) {
            permissionLauncher.unregister();
            permissionLauncher = null;
        }
        if (settingsLauncher != null) {
            settingsLauncher.unregister();
            settingsLauncher = null;
        }
    }

    /**
     * Each call replaces the stored callback. Success is reported here only when every check
     * passes at once; otherwise the outcome comes later from the handlers.
     */
    public void request(ErrorCallback callback) {
        if (activity == null) {
            return;
        }
        this.callback = callback;
        if (!checkBluetoothAvailable()) {
            return;
        }
        // Short-circuit order means only the first failing check prompts, so the user sees one
        // dialog at a time.
        if (hasLocationPermission(true) && isLocationEnabled(true) && checkBluetoothEnabled()) {
            // Drops a receiver left over from an earlier attempt before reporting success.
            unregisterReceiver();
            this.callback.onSuccess();
        }
    }

}
