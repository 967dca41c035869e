/*
 * Sets the EventBus that a BaseUploadService posts its upload results and errors to.
 */
package de.lorletec.core.service;

import org.greenrobot.eventbus.EventBus;

public final class BaseUploadServiceInjector {

    public static void injectNotifier(BaseUploadService instance, EventBus value) {
        instance.notifier = value;
    }
}
