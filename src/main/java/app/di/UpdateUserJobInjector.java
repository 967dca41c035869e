/*
 * Declares a Dagger AndroidInjector for UpdateUserJob, plus a nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.core.jobs.user.UpdateUserJob;

public interface UpdateUserJobInjector extends AndroidInjector<UpdateUserJob> {

	interface Builder extends AndroidInjector.Factory<UpdateUserJob> {
	}
}
