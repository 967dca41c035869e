/*
 * Dagger Android injector interface for UserVideoCountJob, plus the nested factory Dagger uses to
 * build it.
 */
package app.di;

import dagger.android.AndroidInjector;

import de.lorletec.core.jobs.profile.UserVideoCountJob;

public interface UserVideoCountJobInjector extends AndroidInjector<UserVideoCountJob> {
  interface Factory extends AndroidInjector.Factory<UserVideoCountJob> {
  }
}
