/*
 * Declares a Dagger AndroidInjector for CourseScheduleFragment, plus its nested factory interface.
 */
package app.di;

import app.booking.CourseScheduleFragment;
import dagger.android.AndroidInjector;

public interface CourseScheduleFragmentInjector extends AndroidInjector<CourseScheduleFragment> {

	interface Builder extends AndroidInjector.Factory<CourseScheduleFragment> {
	}
}
