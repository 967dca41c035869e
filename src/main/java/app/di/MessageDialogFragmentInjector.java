/*
 * Declares a Dagger AndroidInjector for MessageDialogFragment, plus a nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import app.dialog.MessageDialogFragment;

public interface MessageDialogFragmentInjector extends AndroidInjector<MessageDialogFragment> {

	interface Builder extends AndroidInjector.Factory<MessageDialogFragment> {
	}
}
