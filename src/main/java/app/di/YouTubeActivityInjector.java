/*
 * Dagger Android injector for YouTubeActivity, with a nested factory interface that Dagger uses to
 * create it.
 */
package app.di;

import dagger.android.AndroidInjector;

import de.lorletec.ui.view.YouTubeActivity;

public interface YouTubeActivityInjector extends AndroidInjector<YouTubeActivity> {
  interface Factory extends AndroidInjector.Factory<YouTubeActivity> {
  }
}
