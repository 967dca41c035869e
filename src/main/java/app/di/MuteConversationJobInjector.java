/*
 * Declares a Dagger AndroidInjector for MuteConversationJob, plus its nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.core.jobs.conversation.MuteConversationJob;

public interface MuteConversationJobInjector extends AndroidInjector<MuteConversationJob> {

	interface Builder extends AndroidInjector.Factory<MuteConversationJob> {
	}
}
