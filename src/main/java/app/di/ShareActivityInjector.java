/*
 * Declares a Dagger AndroidInjector for ShareActivity with a nested factory.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.ui.base.ShareActivity;

public interface ShareActivityInjector extends AndroidInjector<ShareActivity> {

	interface Builder extends AndroidInjector.Factory<ShareActivity> {
	}
}
