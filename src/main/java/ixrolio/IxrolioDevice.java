/*
 * A DeviceConnection for Ixrolio equipment over Bluetooth LE. A GATT service is accepted when any
 * of its characteristics has the fixed UUID. Each added service with characteristics gets an
 * IxrolioParser on its first one, and findMetrics returns the metrics that parser last decoded, so
 * metrics appear only after addService and at least one decoded payload containing ';'.
 */
package ixrolio;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import devices.DeviceConnection;

import gatt.CharacteristicItem;
import gatt.ServiceItem;

import app.ui.EmptyUtils;

public class IxrolioDevice extends DeviceConnection {

    /**
     * Compared against characteristic UUIDs, not service UUIDs, in isSupportedCharacteristic.
     */
    private static final UUID SERVICE_UUID = UUID.fromString("beb5483e-36e1-4688-b7f5-ea07361b26a8");

    public IxrolioDevice(
            String name,
            String address,
            int rssi,
            ArrayList<ServiceItem> services,
            BluetoothDevice device) {
        super(name, address, rssi, services, device);
    }

    /**
     * Returns metrics from the first IxrolioParser found. Returns null when no characteristic has
     * one or before any payload with ';' has been decoded.
     */
    public IxrolioMetrics findMetrics() {
        if (EmptyUtils.isEmpty(services)) {
            return null;
        }
        for (ServiceItem s : services) {
            if (EmptyUtils.isEmpty(s.characteristics)) {
                continue;
            }
            for (CharacteristicItem a : s.characteristics) {
                if (a.parser instanceof IxrolioParser) {
                    // Services are scanned in list order and the first parser found wins, even if
                    // its metrics are still null.
                    return ((IxrolioParser) a.parser).metrics;
                }
            }
        }
        return null;
    }

    //region [BLE]
    @Override
    public void addService(ServiceItem service) {
        super.addService(service);

        // Hack: just set the parser on the first attribute of the Ixrolio service
        if (!EmptyUtils.isEmpty(service.characteristics)) {
            // The parser goes on index 0 whatever that characteristic's UUID is, replacing any
            // parser already there.
            service.characteristics.get(0).parser = new IxrolioParser();
        }
    }

    @Override
    public boolean isSupportedCharacteristic(BluetoothGattCharacteristic b) {
        return b.getUuid().equals(SERVICE_UUID);
    }

    @Override
    public boolean isSupportedService(int index, BluetoothGattService service) {
        // The index argument is not used; a service with no characteristics is rejected.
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
    //endregion
}
