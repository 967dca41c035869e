/*
 * Declares a Dagger AndroidInjector for ProfileSettingsJob, plus its nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.core.jobs.profile.ProfileSettingsJob;

public interface ProfileSettingsJobInjector extends AndroidInjector<ProfileSettingsJob> {

	interface Builder extends AndroidInjector.Factory<ProfileSettingsJob> {
	}
}
