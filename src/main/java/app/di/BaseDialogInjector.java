package app.di;

import dagger.android.AndroidInjector;
import dialog.BaseDialog;

public interface BaseDialogInjector extends AndroidInjector<BaseDialog> {

	/**
	 * Dagger builds this injector through Factory.create with the BaseDialog instance.
	 */
	interface Builder extends AndroidInjector.Factory<BaseDialog> {
	}
}
