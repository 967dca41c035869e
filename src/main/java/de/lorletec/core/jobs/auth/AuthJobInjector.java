/*
 * Assigns a LogoutJob's injected dependencies through static setters that write its fields
 * directly. The auth service and pusher client are passed as ready instances. The conversation
 * service, device manager and device UUID factory arrive as dagger Lazy wrappers, which create
 * their instance only on the first get() call.
 */
package de.lorletec.core.jobs.auth;

import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.api.service.ConversationService;

import api.client.DeviceManager;
import app.feed2.DeviceUuidFactory;
import app.livestream2.PusherClient;
import dagger.Lazy;

/**
 * Injector class for {@link LogoutJob}
 */
public final class AuthJobInjector {

    public static void setAuthService(LogoutJob instance, AuthService authService) {
        instance.authService = authService;
    }

    public static void setConversationProvider(LogoutJob instance, Lazy<ConversationService> conversationService) {
        instance.conversationService = conversationService;
    }

    public static void setDeviceApiProvider(LogoutJob instance, Lazy<DeviceManager> deviceApi) {
        instance.deviceApi = deviceApi;
    }

    public static void setDeviceUuidFactoryProvider(LogoutJob instance, Lazy<DeviceUuidFactory> deviceUuidFactory) {
        instance.deviceUuidFactory = deviceUuidFactory;
    }

    public static void setPusherClient(LogoutJob instance, PusherClient pusherClient) {
        instance.pusherClient = pusherClient;
    }
}
