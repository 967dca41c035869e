/*
 * Receives a text through either onPrimary or onSecondary; CallbackProvider returns these per
 * request code.
 */
package de.lorletec.ui.base;

public interface TextCallback {
    void onPrimary(String text);
    void onSecondary(String text);
}
