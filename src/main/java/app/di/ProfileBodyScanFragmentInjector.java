/*
 * Dagger Android injector interface for ProfileBodyScanFragment, plus the nested factory Dagger
 * uses to build it.
 */
package app.di;

import dagger.android.AndroidInjector;

import app.profile.feed.ProfileBodyScanFragment;

public interface ProfileBodyScanFragmentInjector extends AndroidInjector<ProfileBodyScanFragment> {
  interface Factory extends AndroidInjector.Factory<ProfileBodyScanFragment> {
  }
}
