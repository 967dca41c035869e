/*
 * Declares a Dagger AndroidInjector for WebRtcCredsJob, plus a nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.core.jobs.conversation.WebRtcCredsJob;

public interface WebRtcCredsJobInjector extends AndroidInjector<WebRtcCredsJob> {

	interface Builder extends AndroidInjector.Factory<WebRtcCredsJob> {
	}
}
