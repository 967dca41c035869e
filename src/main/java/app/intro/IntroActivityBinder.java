package app.intro;

import de.lorletec.ui.intro.IntroActivity;

import provider.ClientProvider;

import app.feed2.WebUrls;

public final class IntroActivityBinder {
  /**
   * Injects the URL provider into the intro activity's field.
   */
  public static void bindPresenter(IntroActivity activity, ClientProvider<WebUrls> webUtilsProvider) {
    activity.webUtilsProvider = webUtilsProvider;
  }
}
