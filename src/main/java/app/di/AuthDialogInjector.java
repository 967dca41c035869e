/*
 * Declares a Dagger AndroidInjector for AuthDialog with a nested factory.
 */
package app.di;

import dagger.android.AndroidInjector;
import app.legal.AuthDialog;

public interface AuthDialogInjector extends AndroidInjector<AuthDialog> {

	interface Builder extends AndroidInjector.Factory<AuthDialog> {
	}
}
