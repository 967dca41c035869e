/*
 * Declares a Dagger AndroidInjector for LastMessagesJob, plus a nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.core.jobs.conversation.LastMessagesJob;

public interface LastMessagesJobInjector extends AndroidInjector<LastMessagesJob> {

	interface Builder extends AndroidInjector.Factory<LastMessagesJob> {
	}
}
