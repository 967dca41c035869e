/*
 * Base listener for device events whose methods all have empty bodies, so subclasses override only
 * the callbacks they need.
 */
package elnoro;

import de.lorletec.elnoro.model.ElnoroDevice;

public class ElnoroListener {

    public void onMessage(String mac) {
    }

    public void onDeviceFound(ElnoroDevice sensor) {

    }

    public void onErrorCode(int error) {

    }

    public void onStateChanged(int state) {
    }

    public void onBatteryLevel(float level) {
    }
}
