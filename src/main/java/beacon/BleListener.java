package beacon;

import app.ui.JsBridge;

/**
 * An activity that runs gym workouts over Bluetooth (the gym workout screen). The web view it
 * shows hands it the codes the user scans, so that it can take over the ones of gym workouts.
 */
public interface BleListener {

    /**
     * @param bridge the web view's JavaScript bridge, to answer the page; null before it is set up
     * @param url    the scanned code
     * @return true when url was a gym workout link and the activity took it over
     */
    boolean handleGymWorkoutUrl(JsBridge bridge, String url);

    /**
     * The BleScanner's connection progress, 0 to 100.
     */
    void onProgress(int progress);

    /**
     * The BleScanner is connected to the beacon of this address.
     */
    void onDeviceConnected(String mac);

    /**
     * The BleScanner could not connect; the code names why.
     */
    void onError(String errorCode);
}
