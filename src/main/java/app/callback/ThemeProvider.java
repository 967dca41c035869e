/*
 * Supplies a Label-typed settings object and the CardHandler used for readiness checks and
 * tinting.
 */
package app.callback;

public interface ThemeProvider {
    Label getSettings();
    CardHandler getCardHandler();
}
