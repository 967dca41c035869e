/*
 * Declares a Dagger AndroidInjector for DataExportJob, plus a nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.core.jobs.profile.DataExportJob;

public interface DataExportJobInjector extends AndroidInjector<DataExportJob> {

	interface Builder extends AndroidInjector.Factory<DataExportJob> {
	}
}
