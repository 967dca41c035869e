/*
 * Writes a ThemeColors text style and AppSettings straight into the package-private fields of a
 * ChatChooserFragment, with one static setter for each field.
 */
package de.lorletec.ui.messages;

import app.settings.AppSettings;

import app.core.ThemeColors;

public final class ChatChooserFieldInjector {
  public static void setTextStyle(ChatChooserFragment target, ThemeColors txtStyle) {
    target.textStyle = txtStyle;
  }

  public static void setSettings(ChatChooserFragment target, AppSettings settings) {
    target.settings = settings;
  }
}
