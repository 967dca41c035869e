/*
 * Dagger Android injector for ProfileEditAdapter, with a nested factory interface that Dagger uses
 * to create it.
 */
package app.di;

import dagger.android.AndroidInjector;

import app.profile.edit.ProfileEditAdapter;

public interface ProfileEditAdapterInjector extends AndroidInjector<ProfileEditAdapter> {
  interface Factory extends AndroidInjector.Factory<ProfileEditAdapter> {
  }
}
