/*
 * Declares a Dagger AndroidInjector for GetVacationJob, plus a nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.core.jobs.vacations.GetVacationJob;

public interface GetVacationJobInjector extends AndroidInjector<GetVacationJob> {

	interface Builder extends AndroidInjector.Factory<GetVacationJob> {
	}
}
