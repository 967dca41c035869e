/*
 * Three picking modes; the last is marked to silence unused warnings.
 */
package app.elletix;

public enum PickMode {
    pick,
    pick_and_save,
    @SuppressWarnings("unused")
    pick_and_save_at_login
}
