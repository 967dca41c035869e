/*
 * Injects the lazy URL helper by assigning it straight to the intro activity's webUtils field.
 */
package app.intro;

import de.lorletec.ui.intro.IntroActivity;

import dagger.Lazy;

import app.feed2.WebUrls;

public final class IntroActivityBinder {
  public static void bindPresenter(IntroActivity activity, Lazy<WebUrls> webUtilsProvider) {
    activity.webUtils = webUtilsProvider;
  }
}
