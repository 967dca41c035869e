/*
 * Declares a Dagger AndroidInjector for BlockUserJob, plus a nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.core.jobs.profile.BlockUserJob;

public interface BlockUserJobInjector extends AndroidInjector<BlockUserJob> {

	interface Builder extends AndroidInjector.Factory<BlockUserJob> {
	}
}
