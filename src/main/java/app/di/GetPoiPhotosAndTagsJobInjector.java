/*
 * Dagger Android injector interface for GetPoiPhotosAndTagsJob, plus the nested factory Dagger
 * uses to build it.
 */
package app.di;

import dagger.android.AndroidInjector;

import de.lorletec.core.jobs.poi.GetPoiPhotosAndTagsJob;

public interface GetPoiPhotosAndTagsJobInjector extends AndroidInjector<GetPoiPhotosAndTagsJob> {
  interface Factory extends AndroidInjector.Factory<GetPoiPhotosAndTagsJob> {
  }
}
