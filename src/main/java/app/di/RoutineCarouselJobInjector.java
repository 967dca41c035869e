/*
 * Declares a Dagger AndroidInjector for RoutineCarouselJob, plus its nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.core.jobs.routines.RoutineCarouselJob;

public interface RoutineCarouselJobInjector extends AndroidInjector<RoutineCarouselJob> {

	interface Builder extends AndroidInjector.Factory<RoutineCarouselJob> {
	}
}
