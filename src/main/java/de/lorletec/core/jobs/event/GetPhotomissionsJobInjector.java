/*
 * Static setters that put the MibenixApi and the lazy UserSession provider straight into the
 * package-private injected fields of GetPhotomissionsJob.
 */
package de.lorletec.core.jobs.event;

import de.lorletec.core.api.interfaces.MibenixApi;

import app.session.UserSession;
import dagger.Lazy;

public final class GetPhotomissionsJobInjector {
  public static void injectMibenixApi(final GetPhotomissionsJob instance,
      MibenixApi value) {
    instance.api = value;
  }

  public static void injectSettings(final GetPhotomissionsJob instance,
      Lazy<UserSession> value) {
    instance.settings = value;
  }
}
