/*
 * Declares a Dagger AndroidInjector for IntroActivity with a nested factory.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.ui.intro.IntroActivity;

public interface IntroActivityInjector extends AndroidInjector<IntroActivity> {

	interface Builder extends AndroidInjector.Factory<IntroActivity> {
	}
}
