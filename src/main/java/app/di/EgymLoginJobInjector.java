/*
 * Declares a Dagger AndroidInjector for EgymLoginJob, plus a nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.core.jobs.profile.EgymLoginJob;

public interface EgymLoginJobInjector extends AndroidInjector<EgymLoginJob> {

	interface Builder extends AndroidInjector.Factory<EgymLoginJob> {
	}
}
