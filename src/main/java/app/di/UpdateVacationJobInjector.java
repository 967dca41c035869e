/*
 * Declares a Dagger AndroidInjector for UpdateVacationJob, plus its nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.core.jobs.vacations.UpdateVacationJob;

public interface UpdateVacationJobInjector extends AndroidInjector<UpdateVacationJob> {

	interface Builder extends AndroidInjector.Factory<UpdateVacationJob> {
	}
}
