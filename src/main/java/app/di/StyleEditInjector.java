/*
 * Dagger Android injector interface for ProfileSettingsFragment, plus the nested factory Dagger
 * uses to build it.
 */
package app.di;

import dagger.android.AndroidInjector;

import de.lorletec.ui.profile.edit.ProfileSettingsFragment;

public interface StyleEditInjector extends AndroidInjector<ProfileSettingsFragment> {
  interface Factory extends AndroidInjector.Factory<ProfileSettingsFragment> {
  }
}
