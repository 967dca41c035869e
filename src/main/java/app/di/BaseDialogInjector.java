package app.di;

import dagger.android.AndroidInjector;
import app.dialog.BaseDialogFragment;

public interface BaseDialogInjector extends AndroidInjector<BaseDialogFragment> {

	/**
	 * Dagger builds this injector through Factory.create with the dialog fragment instance.
	 */
	interface Builder extends AndroidInjector.Factory<BaseDialogFragment> {
	}
}
