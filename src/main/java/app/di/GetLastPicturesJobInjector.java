/*
 * Dagger Android injector interface for GetLastPicturesJob, plus the nested factory Dagger uses to
 * build it.
 */
package app.di;

import dagger.android.AndroidInjector;

import de.lorletec.core.jobs.activity.GetLastPicturesJob;

public interface GetLastPicturesJobInjector extends AndroidInjector<GetLastPicturesJob> {
  interface Factory extends AndroidInjector.Factory<GetLastPicturesJob> {
  }
}
