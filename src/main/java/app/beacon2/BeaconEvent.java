package app.beacon2;

/**
 * Event posted when a beacon notification has been shown
 */
public class BeaconEvent {

    /**
     * Holds the company UUID passed to the notifier, whatever the field name says.
     */
    public String beaconId;

    public BeaconEvent(String beaconId) {
        this.beaconId = beaconId;
    }
}
