/*
 * Declares a Dagger AndroidInjector for ProfileFeedPage, plus a nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import app.profile.feed.ProfileFeedPage;

public interface ProfileFeedPageInjector extends AndroidInjector<ProfileFeedPage> {

	interface Builder extends AndroidInjector.Factory<ProfileFeedPage> {
	}
}
