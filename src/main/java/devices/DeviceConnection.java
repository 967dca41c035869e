package devices;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import beacon.BeaconDevice;
import beacon.ScanPacket;
import ble.gatt.GattCharacteristics;
import ble.util.BleUtils;
import fitness.ConnectionState;
import fitness.FieldCollector;
import gatt.CharacteristicItem;
import gatt.ServiceItem;
import parser.ValueParser;

import app.ui.EmptyUtils;

/**
 * A fitness machine found in a scan and the GATT connection to it: connect discovers its
 * services, keeps those it supports (with the characteristics that have a parser), subscribes to
 * their notifications and reports the connection's states and each new value on the handler's
 * thread; readData decodes the last value of a characteristic.
 */
@SuppressLint("MissingPermission")
public class DeviceConnection extends BeaconDevice {

    /** Fitness Machine Service, which the devices of the cockpit advertise */
    private static final int FITNESS_MACHINE_SERVICE = 0x1826;
    /** Client Characteristic Configuration, the descriptor that turns notifications on */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public String name;
    /** true to list the device by name alone */
    public boolean detailsHidden;
    protected ArrayList<ServiceItem> services;
    protected final BluetoothDevice device;

    private BluetoothGatt gatt;
    private Handler handler;
    private StatusCallback callback;
    private final ArrayDeque<BluetoothGattDescriptor> pendingWrites = new ArrayDeque<>();

    public DeviceConnection(String name, String address, int rssi, ArrayList<ServiceItem> services, BluetoothDevice device) {
        super(address);
        this.name = name;
        this.rssi = rssi;
        this.services = services;
        this.device = device;
    }

    /**
     * The connection to a device found in a scan; null for a device that doesn't advertise the
     * fitness machine service.
     */
    public static DeviceConnection create(String mac, String name, int rssi, ScanPacket scanPacket, BluetoothDevice device) {
        if (scanPacket == null || !scanPacket.hasService(FITNESS_MACHINE_SERVICE)) {
            return null;
        }
        return new DeviceConnection(name, mac, rssi, null, device);
    }

    //region [BLE]
    public void connect(Context context, Handler handler, StatusCallback callback) {
        this.handler = handler;
        this.callback = callback;
        if (services == null) {
            services = new ArrayList<>();
        }
        postState(ConnectionState.connecting, rssi);
        gatt = device.connectGatt(context, false, gattCallback);
    }

    public void disconnect() {
        if (gatt == null) {
            return;
        }
        gatt.disconnect();
        gatt.close();
        gatt = null;
        postState(ConnectionState.disconnected, null);
    }

    /** Keeps the service and its characteristics. */
    public synchronized void addService(ServiceItem service) {
        services.add(service);
    }

    /** A characteristic is used when a parser knows it. */
    public boolean isSupportedCharacteristic(BluetoothGattCharacteristic b) {
        return GattCharacteristics.getCharacteristic(b.getUuid()) != GattCharacteristics.unknownCharacteristic;
    }

    /** A service is used when one of its characteristics is. */
    public boolean isSupportedService(int index, BluetoothGattService service) {
        List<BluetoothGattCharacteristic> chars = service.getCharacteristics();
        if (EmptyUtils.isEmpty(chars)) {
            return false;
        }
        for (BluetoothGattCharacteristic b : chars) {
            if (isSupportedCharacteristic(b)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes the last value of the characteristic of the service (both by short uuid) and gives
     * the fields it holds; null when there is no such value or its parser collects no fields.
     */
    public synchronized FieldCollector readData(int serviceUuid, int characteristicUuid) {
        if (EmptyUtils.isEmpty(services)) {
            return null;
        }
        for (ServiceItem s : services) {
            if (BleUtils.toShortUuid(s.uuid) != serviceUuid) {
                continue;
            }
            CharacteristicItem c = s.find(characteristicUuid);
            if (c == null || c.value == null || c.parser == null) {
                return null;
            }
            ValueParser parser = c.parser;
            parser.decode(c.value);
            return parser.collector;
        }
        return null;
    }

    private void onServicesDiscovered(BluetoothGatt gatt) {
        List<BluetoothGattService> found = gatt.getServices();
        for (int i = 0; i < found.size(); i++) {
            BluetoothGattService service = found.get(i);
            if (!isSupportedService(i, service)) {
                continue;
            }
            ServiceItem item = new ServiceItem(service);
            for (BluetoothGattCharacteristic b : service.getCharacteristics()) {
                if (!isSupportedCharacteristic(b)) {
                    continue;
                }
                item.characteristics.add(new CharacteristicItem(b));
                if ((b.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    gatt.setCharacteristicNotification(b, true);
                    BluetoothGattDescriptor d = b.getDescriptor(CLIENT_CONFIG);
                    if (d != null) {
                        d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        pendingWrites.add(d);
                    }
                }
            }
            addService(item);
        }
        writeNextDescriptor(gatt);
    }

    /** GATT takes one write at a time: the next descriptor is written once the last one is. */
    private void writeNextDescriptor(BluetoothGatt gatt) {
        BluetoothGattDescriptor d = pendingWrites.poll();
        if (d != null) {
            gatt.writeDescriptor(d);
        } else {
            postState(ConnectionState.connected, null);
        }
    }

    private synchronized void onValue(BluetoothGattCharacteristic characteristic) {
        if (services == null) {
            return;
        }
        for (ServiceItem s : services) {
            for (CharacteristicItem c : s.characteristics) {
                if (c.uuid.equals(characteristic.getUuid())) {
                    c.value = characteristic.getValue();
                    c.parser.decode(c.value);
                }
            }
        }
        if (handler != null && callback != null) {
            handler.post(callback::onDataChanged);
        }
    }

    private void postState(ConnectionState state, Object arg) {
        if (handler != null && callback != null) {
            handler.post(() -> callback.onStateChanged(state, arg));
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                postState(ConnectionState.discoveringServices, null);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                gatt.close();
                DeviceConnection.this.gatt = null;
                postState(ConnectionState.disconnected, status);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                DeviceConnection.this.onServicesDiscovered(gatt);
            } else {
                DeviceConnection.this.disconnect();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            writeNextDescriptor(gatt);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onValue(characteristic);
        }
    };
    //endregion

    /** The connection's states and new values, on the handler's thread. */
    public interface StatusCallback {
        void onStateChanged(ConnectionState status, Object arg);

        void onDataChanged();
    }
}
