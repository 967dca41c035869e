/*
 * Declares a Dagger AndroidInjector for BookingProfileEditFragment, plus a nested factory
 * interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import profile.edit.BookingProfileEditFragment;

public interface BookingProfileEditFragmentInjector extends AndroidInjector<BookingProfileEditFragment> {

	interface Builder extends AndroidInjector.Factory<BookingProfileEditFragment> {
	}
}
