/*
 * Declares a Dagger AndroidInjector for JsBridge with a nested factory.
 */
package app.di;

import dagger.android.AndroidInjector;
import app.ui.JsBridge;

public interface JsBridgeInjector extends AndroidInjector<JsBridge> {

	interface Builder extends AndroidInjector.Factory<JsBridge> {
	}
}
