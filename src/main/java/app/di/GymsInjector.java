/*
 * Dagger Android injector for GymFavoritesFragment, with a nested factory interface that Dagger
 * uses to create it.
 */
package app.di;

import dagger.android.AndroidInjector;

import de.lorletec.ui.gyms.GymFavoritesFragment;

public interface GymsInjector extends AndroidInjector<GymFavoritesFragment> {
  interface Factory extends AndroidInjector.Factory<GymFavoritesFragment> {
  }
}
