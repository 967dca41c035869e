/*
 * Dagger Android injector for BodyScanListJob, with a nested factory interface that Dagger uses to
 * create it.
 */
package app.di;

import dagger.android.AndroidInjector;

import de.lorletec.core.jobs.profile.BodyScanListJob;

public interface BodyScanListJobInjector extends AndroidInjector<BodyScanListJob> {
  interface Factory extends AndroidInjector.Factory<BodyScanListJob> {
  }
}
