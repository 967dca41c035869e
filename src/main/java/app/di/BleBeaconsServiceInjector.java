/*
 * Declares a Dagger AndroidInjector for BleBeaconsService, plus a nested factory interface.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.beacons.BleBeaconsService;

public interface BleBeaconsServiceInjector extends AndroidInjector<BleBeaconsService> {

	interface Builder extends AndroidInjector.Factory<BleBeaconsService> {
	}
}
