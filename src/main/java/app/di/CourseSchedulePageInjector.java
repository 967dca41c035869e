/*
 * Declares a Dagger AndroidInjector for CourseSchedulePage, plus a nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import app.profile.feed.CourseSchedulePage;

public interface CourseSchedulePageInjector extends AndroidInjector<CourseSchedulePage> {

	interface Builder extends AndroidInjector.Factory<CourseSchedulePage> {
	}
}
