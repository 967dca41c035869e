package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.core.jobs.profile.ProfileUpdateJob2;

public interface ProfileUpdateJob2Injector extends AndroidInjector<ProfileUpdateJob2> {

	/**
	 * Dagger builds this injector through Factory.create with the ProfileUpdateJob2 instance.
	 */
	interface Builder extends AndroidInjector.Factory<ProfileUpdateJob2> {
	}
}
