/*
 * Dagger Android injector interface for CourseDetailsActivity, plus the nested factory Dagger uses
 * to build it.
 */
package app.di;

import dagger.android.AndroidInjector;

import de.lorletec.ui.gyms.courses.CourseDetailsActivity;

public interface CourseDetailsInjector extends AndroidInjector<CourseDetailsActivity> {
  interface Factory extends AndroidInjector.Factory<CourseDetailsActivity> {
  }
}
