/*
 * Dagger Android injector for MultimemberJob, with a nested factory interface that Dagger uses to
 * create it.
 */
package app.di;

import dagger.android.AndroidInjector;

import de.lorletec.core.jobs.profile.MultimemberJob;

public interface MultimemberJobInjector extends AndroidInjector<MultimemberJob> {
  interface Factory extends AndroidInjector.Factory<MultimemberJob> {
  }
}
