/*
 * Declares a Dagger AndroidInjector for CoursesScheduleActivity, plus a nested factory interface
 * that creates it.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.ui.gyms.courses.CoursesScheduleActivity;

public interface CoursesScheduleActivityInjector extends AndroidInjector<CoursesScheduleActivity> {

	interface Builder extends AndroidInjector.Factory<CoursesScheduleActivity> {
	}
}
