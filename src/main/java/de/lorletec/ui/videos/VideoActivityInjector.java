package de.lorletec.ui.videos;

import app.core.ThemeColors;

/**
 * Assigns injected dependencies to the fields of VideoActivity.
 */
public final class VideoActivityInjector {
  /**
   * Stores the theme colors in the activity's tutorialHelper field.
   */
  public static void setPresenter(final VideoActivity target, final ThemeColors p) {
    target.tutorialHelper = p;
  }
}
