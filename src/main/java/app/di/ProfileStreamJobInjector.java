/*
 * Declares a Dagger AndroidInjector for ProfileStreamJob, plus a nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.core.jobs.profile.ProfileStreamJob;

public interface ProfileStreamJobInjector extends AndroidInjector<ProfileStreamJob> {

	interface Builder extends AndroidInjector.Factory<ProfileStreamJob> {
	}
}
