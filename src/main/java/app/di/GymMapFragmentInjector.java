/*
 * Declares a Dagger AndroidInjector for GymMapFragment, plus a nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.ui.gyms.GymMapFragment;

public interface GymMapFragmentInjector extends AndroidInjector<GymMapFragment> {

	interface Builder extends AndroidInjector.Factory<GymMapFragment> {
	}
}
