/*
 * Declares a Dagger AndroidInjector for CourseScheduleAdapter, plus its nested factory interface.
 */
package app.di;

import app.booking.CourseScheduleAdapter;
import dagger.android.AndroidInjector;

public interface CourseScheduleAdapterInjector extends AndroidInjector<CourseScheduleAdapter> {

	interface Builder extends AndroidInjector.Factory<CourseScheduleAdapter> {
	}
}
