/*
 * Assigns a ThemeProvider to the activity's package-private scanner field from outside the class.
 */
package de.cyvifen.ui;

import app.callback.ThemeProvider;

public final class ActivityScannerSetter {
  public static void setScanner(CardioCoockpitActivity activity, ThemeProvider scanner) {
    activity.scanner= scanner;
  }
}
