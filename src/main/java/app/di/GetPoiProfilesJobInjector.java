/*
 * Declares a Dagger AndroidInjector for GetPoiProfilesJob, plus a nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.core.jobs.poi.GetPoiProfilesJob;

public interface GetPoiProfilesJobInjector extends AndroidInjector<GetPoiProfilesJob> {

	interface Builder extends AndroidInjector.Factory<GetPoiProfilesJob> {
	}
}
