/*
 * Dagger Android injector interface for CourseBookingsJob, plus the nested factory Dagger uses to
 * build it.
 */
package app.di;

import dagger.android.AndroidInjector;

import de.lorletec.core.jobs.course.CourseBookingsJob;

public interface CourseBookingsJobInjector extends AndroidInjector<CourseBookingsJob> {
  interface Factory extends AndroidInjector.Factory<CourseBookingsJob> {
  }
}
