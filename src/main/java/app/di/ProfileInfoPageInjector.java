/*
 * Declares a Dagger AndroidInjector for ProfileInfoPage, plus a nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import app.profile.feed.ProfileInfoPage;

public interface ProfileInfoPageInjector extends AndroidInjector<ProfileInfoPage> {

	interface Builder extends AndroidInjector.Factory<ProfileInfoPage> {
	}
}
