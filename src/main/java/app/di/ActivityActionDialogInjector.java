/*
 * Declares a Dagger AndroidInjector for ActivityActionDialog, plus its nested factory interface.
 */
package app.di;

import ui.dialog.ActivityActionDialog;
import dagger.android.AndroidInjector;

public interface ActivityActionDialogInjector extends AndroidInjector<ActivityActionDialog> {

	interface Builder extends AndroidInjector.Factory<ActivityActionDialog> {
	}
}
