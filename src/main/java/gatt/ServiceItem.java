package gatt;

import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.UUID;

import ble.gatt.GattServices;
import ble.util.BleUtils;

/**
 * A service of a connected device and the characteristics of it that are used.
 */
public class ServiceItem {

    public final UUID uuid;
    public final String name;
    public final ArrayList<CharacteristicItem> characteristics = new ArrayList<>();

    public ServiceItem(BluetoothGattService service) {
        this.uuid = service.getUuid();
        this.name = GattServices.getServiceName(BleUtils.toShortUuid(uuid));
    }

    /** The characteristic of the short (16 bit) uuid, null when the service has none. */
    public CharacteristicItem find(int shortUuid) {
        for (CharacteristicItem c : characteristics) {
            if (BleUtils.toShortUuid(c.uuid) == shortUuid) {
                return c;
            }
        }
        return null;
    }
}
