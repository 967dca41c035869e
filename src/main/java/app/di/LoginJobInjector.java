/*
 * Declares a Dagger AndroidInjector for LoginJob with a nested factory.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.core.jobs.auth.LoginJob;

public interface LoginJobInjector extends AndroidInjector<LoginJob> {

	interface Builder extends AndroidInjector.Factory<LoginJob> {
	}
}
