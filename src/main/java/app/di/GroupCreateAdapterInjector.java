/*
 * Declares a Dagger AndroidInjector for GroupCreateAdapter, plus its nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.ui.messages.adapters.GroupCreateAdapter;

public interface GroupCreateAdapterInjector extends AndroidInjector<GroupCreateAdapter> {

	interface Builder extends AndroidInjector.Factory<GroupCreateAdapter> {
	}
}
