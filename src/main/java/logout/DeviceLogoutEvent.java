package logout;

import app.network.PermissionCheck;

/**
 * The result of logging off all devices of the member; manual says the member asked for it
 * rather than the app doing it.
 */
public class DeviceLogoutEvent extends PermissionCheck<Void> {

    public boolean manual;

    public DeviceLogoutEvent(String eventId) {
        super(eventId);
    }
}
