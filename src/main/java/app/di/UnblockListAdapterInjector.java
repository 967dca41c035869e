/*
 * Declares a Dagger AndroidInjector for UnblockListAdapter, plus a nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import app.profile.edit.UnblockListAdapter;

public interface UnblockListAdapterInjector extends AndroidInjector<UnblockListAdapter> {

	interface Builder extends AndroidInjector.Factory<UnblockListAdapter> {
	}
}
