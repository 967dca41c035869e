/*
 * Static setters that write each dependency of LogoffAllDevicesJob straight into its
 * package-private injected fields. They can reach those fields because they sit in the same
 * package.
 */
package de.lorletec.core.jobs.device;

import de.lorletec.core.api.service.ConversationService;

import api.client.DeviceManager;
import app.feed2.DeviceUuidFactory;

public final class LogoffAllDevicesJobInjector {
  public static void injectConversationService(
      final LogoffAllDevicesJob instance, ConversationService value) {
    instance.conversationService = value;
  }

  public static void injectDeviceApi(final LogoffAllDevicesJob instance, DeviceManager value) {
    instance.deviceApi = value;
  }

  public static void injectDeviceUuidFactory(final LogoffAllDevicesJob instance,
      DeviceUuidFactory value) {
    instance.deviceUuidFactory = value;
  }
}
