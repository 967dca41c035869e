/*
 * Declares a Dagger AndroidInjector for EventDetailsActivity, plus its nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.ui.events.EventDetailsActivity;

public interface EventDetailsActivityInjector extends AndroidInjector<EventDetailsActivity> {

	interface Builder extends AndroidInjector.Factory<EventDetailsActivity> {
	}
}
