/*
 * Declares a Dagger AndroidInjector for CategoryDetailJob, plus its nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.core.jobs.category.CategoryDetailJob;

public interface CategoryDetailJobInjector extends AndroidInjector<CategoryDetailJob> {

	interface Builder extends AndroidInjector.Factory<CategoryDetailJob> {
	}
}
