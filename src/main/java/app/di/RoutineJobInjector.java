/*
 * Dagger Android injector interface for UpdateRoutineProfileStatusJob, plus the nested factory
 * that Dagger uses to build it.
 */
package app.di;

import dagger.android.AndroidInjector;

import de.lorletec.core.jobs.routines.UpdateRoutineProfileStatusJob;

public interface RoutineJobInjector extends AndroidInjector<UpdateRoutineProfileStatusJob> {
  interface Factory extends AndroidInjector.Factory<UpdateRoutineProfileStatusJob> {
  }
}
