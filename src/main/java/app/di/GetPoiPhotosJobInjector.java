/*
 * Dagger Android injector for GetPoiPhotosJob, with a nested factory interface that Dagger uses to
 * create it.
 */
package app.di;

import dagger.android.AndroidInjector;

import de.lorletec.core.jobs.poi.GetPoiPhotosJob;

public interface GetPoiPhotosJobInjector extends AndroidInjector<GetPoiPhotosJob> {
  interface Factory extends AndroidInjector.Factory<GetPoiPhotosJob> {
  }
}
