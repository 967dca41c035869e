/*
 * Background job that logs off every device of the current user through the device API, clears the
 * stored session and then sets the conversation status to offline. The result holder is a
 * DeviceLogoutEvent that carries the event id and the manual flag, and the job returns no value.
 */
package de.lorletec.core.jobs.device;

import de.lorletec.api.ApiException;
import de.lorletec.core.api.service.ConversationService;
import de.lorletec.core.jobs.BaseJob;

import javax.inject.Inject;

import api.client.DeviceManager;
import app.feed2.DeviceUuidFactory;
import app.network.PermissionCheck;
import logout.DeviceLogoutEvent;

/**
 * Logs off all devices and sets the conversation status to offline.
 */
public class LogoffAllDevicesJob extends BaseJob<Void> {


    /**
     * Copied into the DeviceLogoutEvent as its manual flag when the result holder is created.
     */
    private final boolean manual;

    @Inject
    ConversationService conversationService;

    @Inject
    DeviceManager deviceApi;

    @Inject
    DeviceUuidFactory deviceUuidFactory;

    public LogoffAllDevicesJob(boolean manual, String eventId) {
        super(eventId);

        this.eventId = eventId;
        this.manual = manual;
    }

    @Override
    protected PermissionCheck<Void> createResultHolder() {
        DeviceLogoutEvent logoffRequest = new DeviceLogoutEvent(eventId);
        logoffRequest.manual = manual;

        return logoffRequest;
    }

    @Override
    protected Void loadResult() {

        // Reads the device uuid and the user id from prefs before the session is cleared below.
        deviceApi.logoffAllDevices(deviceUuidFactory.getUuid(), prefs.getUserId());
        prefs.clearSession();

        // A failure to go offline is only printed, so the job still finishes after the devices are
        // logged off and the session is cleared.
        try {
            conversationService.setStatusOffline();
        } catch (ApiException e) {
            e.printStackTrace();
        }

        return null;
    }
}
