/*
 * Declares a Dagger AndroidInjector for RoutineCategoryDetailActivity, plus a nested factory
 * interface that creates it.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.ui.routine.RoutineCategoryDetailActivity;

public interface RoutineCategoryDetailActivityInjector extends AndroidInjector<RoutineCategoryDetailActivity> {

	interface Builder extends AndroidInjector.Factory<RoutineCategoryDetailActivity> {
	}
}
