package app.upload;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets the bus of UploadService, which onCreate has injected before the upload starts.
 */
public final class UploadService_MembersInjector {

    public static void injectBus(UploadService instance, EventBus bus) {
        instance.bus = bus;
    }
}
