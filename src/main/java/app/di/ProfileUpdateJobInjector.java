/*
 * Dagger Android injector interface for ProfileUpdateJob, plus the nested factory Dagger uses to
 * build it.
 */
package app.di;

import dagger.android.AndroidInjector;

import de.lorletec.core.jobs.profile.ProfileUpdateJob;

public interface ProfileUpdateJobInjector extends AndroidInjector<ProfileUpdateJob> {
  interface Factory extends AndroidInjector.Factory<ProfileUpdateJob> {
  }
}
