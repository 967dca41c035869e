/*
 * Declares a Dagger AndroidInjector for ProfileSettingsFragment, plus its nested factory
 * interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import settings.ProfileSettingsFragment;

public interface ProfileSettingsFragmentInjector extends AndroidInjector<ProfileSettingsFragment> {

	interface Builder extends AndroidInjector.Factory<ProfileSettingsFragment> {
	}
}
