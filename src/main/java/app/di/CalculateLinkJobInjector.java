/*
 * Declares a Dagger AndroidInjector for CalculateLinkJob, plus its nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.core.jobs.calculate.CalculateLinkJob;

public interface CalculateLinkJobInjector extends AndroidInjector<CalculateLinkJob> {

	interface Builder extends AndroidInjector.Factory<CalculateLinkJob> {
	}
}
