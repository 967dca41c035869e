/*
 * Looks up the TextCallback that belongs to a given request code.
 */
package de.lorletec.ui.base;

public interface CallbackProvider {
    TextCallback getCallback(int requestCode);
}
