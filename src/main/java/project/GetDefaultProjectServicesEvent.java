package project;

import java.util.List;

import app.network.PermissionCheck;

/**
 * Result of the job that loads the default services of the selected project (ProjectServicesJob).
 */
public class GetDefaultProjectServicesEvent extends PermissionCheck<List<DefaultService>> {

    public GetDefaultProjectServicesEvent(String eventId) {
        super(eventId);
    }
}
