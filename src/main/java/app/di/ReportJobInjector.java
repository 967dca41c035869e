/*
 * Declares a Dagger AndroidInjector for ReportJob with a nested factory.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.core.jobs.activity.ReportJob;

public interface ReportJobInjector extends AndroidInjector<ReportJob> {

	interface Builder extends AndroidInjector.Factory<ReportJob> {
	}
}
