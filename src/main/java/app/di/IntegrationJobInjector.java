/*
 * Dagger Android injector interface for UserActivityJob, plus the nested factory Dagger uses to
 * build it.
 */
package app.di;

import dagger.android.AndroidInjector;

import de.lorletec.core.jobs.integrations.UserActivityJob;

public interface IntegrationJobInjector extends AndroidInjector<UserActivityJob> {
  interface Factory extends AndroidInjector.Factory<UserActivityJob> {
  }
}
