/*
 * Declares a Dagger AndroidInjector for LivestreamJobs, plus a nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.core.jobs.livestreams.LivestreamJobs;

public interface LiveStreamJobMembers extends AndroidInjector<LivestreamJobs> {

	interface Builder extends AndroidInjector.Factory<LivestreamJobs> {
	}
}
