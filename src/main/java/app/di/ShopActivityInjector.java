/*
 * Declares a Dagger AndroidInjector for ShopActivity with a nested factory.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.ui.shop.ShopActivity;

public interface ShopActivityInjector extends AndroidInjector<ShopActivity> {

	interface Builder extends AndroidInjector.Factory<ShopActivity> {
	}
}
