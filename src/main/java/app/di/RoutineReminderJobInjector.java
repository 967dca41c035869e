/*
 * Dagger Android injector interface for RoutineReminderJob, plus the nested factory Dagger uses to
 * build it.
 */
package app.di;

import dagger.android.AndroidInjector;

import de.lorletec.core.jobs.routines.RoutineReminderJob;

public interface RoutineReminderJobInjector extends AndroidInjector<RoutineReminderJob> {
  interface Factory extends AndroidInjector.Factory<RoutineReminderJob> {
  }
}
