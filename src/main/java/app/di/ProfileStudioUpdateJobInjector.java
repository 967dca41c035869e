package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.core.jobs.profile.ProfileStudioUpdateJob;

public interface ProfileStudioUpdateJobInjector extends AndroidInjector<ProfileStudioUpdateJob> {

	/**
	 * Dagger builds this injector through Factory.create with the ProfileStudioUpdateJob instance.
	 */
	interface Builder extends AndroidInjector.Factory<ProfileStudioUpdateJob> {
	}
}
