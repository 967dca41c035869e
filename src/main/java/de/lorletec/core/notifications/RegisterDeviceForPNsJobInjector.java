/*
 * Static helpers that set the DeviceManager, DeviceUuidFactory and UserSession fields of a
 * RegisterDeviceForPNsJob directly; they must be applied to an instance before doWork reads those
 * fields.
 */
package de.lorletec.core.notifications;

import app.feed2.DeviceUuidFactory;

import api.client.DeviceManager;

import app.session.UserSession;

public final class RegisterDeviceForPNsJobInjector {

  public static void injectDeviceRepository(RegisterDeviceForPNsJob instance,
                                            DeviceManager value) {
    instance.deviceRepository = value;
  }

  public static void injectDeviceIdProvider(RegisterDeviceForPNsJob instance,
                                            DeviceUuidFactory value) {
    instance.deviceIdProvider = value;
  }

  public static void injectUserSession(RegisterDeviceForPNsJob instance,
                                    UserSession value) {
    instance.userSession = value;
  }
}
