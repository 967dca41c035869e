package de.lorletec.core.jobs.device;

import api.client.DeviceManager;
import app.feed2.DeviceUuidFactory;
import de.lorletec.core.api.service.ConversationService;

/**
 * Sets the @Inject fields of LogoffAllDevicesJob, which are not public: this class shares their package.
 */
public final class LogoffAllDevicesJob_MembersInjector {

    public static void injectConversationService(LogoffAllDevicesJob instance, ConversationService conversationService) {
        instance.conversationService = conversationService;
    }

    public static void injectDeviceApi(LogoffAllDevicesJob instance, DeviceManager deviceApi) {
        instance.deviceApi = deviceApi;
    }

    public static void injectDeviceUuidFactory(LogoffAllDevicesJob instance, DeviceUuidFactory deviceUuidFactory) {
        instance.deviceUuidFactory = deviceUuidFactory;
    }
}
