/*
 * Dagger Android injector interface for InfluencerProfileEditFragment, plus the nested factory
 * that Dagger uses to build it.
 */
package app.di;

import dagger.android.AndroidInjector;

import profile.edit.InfluencerProfileEditFragment;

public interface InfluencerProfileEditFragmentInjector extends AndroidInjector<InfluencerProfileEditFragment> {
  interface Factory extends AndroidInjector.Factory<InfluencerProfileEditFragment> {
  }
}
