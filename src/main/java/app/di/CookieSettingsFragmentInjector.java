/*
 * Dagger Android injector interface for CookieSettingsFragment, plus the nested factory Dagger
 * uses to build it.
 */
package app.di;

import dagger.android.AndroidInjector;

import app.dialog.CookieSettingsFragment;

public interface CookieSettingsFragmentInjector extends AndroidInjector<CookieSettingsFragment> {
  interface Factory extends AndroidInjector.Factory<CookieSettingsFragment> {
  }
}
