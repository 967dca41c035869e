/*
 * Names the two import sources, runtastic and google_fit, as enum constants.
 */
package app.branodor;

public enum ImportSource {
    runtastic,
    google_fit,
}
