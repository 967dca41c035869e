/*
 * Dagger Android injector for UserVideosJob, with a nested factory interface that Dagger uses to
 * create it.
 */
package app.di;

import dagger.android.AndroidInjector;

import de.lorletec.core.jobs.profile.UserVideosJob;

public interface UserVideosJobInjector extends AndroidInjector<UserVideosJob> {
  interface Factory extends AndroidInjector.Factory<UserVideosJob> {
  }
}
