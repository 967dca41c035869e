package app.beacon2;

/**
 * Event posted when a beacon notification has been shown
 */
public class BeaconEvent {

    /**
     * The text of the notification, which the workout prompt shows as its title.
     */
    public String message;

    public BeaconEvent(String message) {
        this.message = message;
    }
}
