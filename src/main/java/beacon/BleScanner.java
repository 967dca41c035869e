package beacon;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;

import app.beacon.BleBeaconManager;
import app.ui.EmptyUtils;

/**
 * Connects the gym workout screen to the training beacon the page names by its MAC address, over
 * Bluetooth LE (GATT). The listener hears the progress (0 when started, 50 once connected, 100
 * when the beacon's services are known), the connected address, or an error code.
 */
@SuppressLint("MissingPermission")
public class BleScanner {

    private final BleBeaconManager manager;
    private final BleListener listener;
    private BluetoothGatt gatt;

    public BleScanner(BleBeaconManager manager, BleListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    /**
     * A running connection is closed first. Without Bluetooth or with an invalid address the
     * listener gets an error instead.
     */
    public void connect(String mac) {
        stop();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            listener.onError("bluetooth_disabled");
            return;
        }
        if (EmptyUtils.isEmpty(mac) || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            listener.onError("invalid_address");
            return;
        }
        listener.onProgress(0);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        gatt = device.connectGatt(manager.getContext(), false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    listener.onError("gatt_" + status);
                    stop();
                } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                    listener.onProgress(50);
                    g.discoverServices();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    listener.onProgress(100);
                    listener.onDeviceConnected(mac);
                } else {
                    listener.onError("gatt_" + status);
                }
            }
        });
    }

    /**
     * Closes the connection, if any.
     */
    public void stop() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    public void release() {
        stop();
    }
}
