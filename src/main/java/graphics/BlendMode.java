/*
 * Enumerates blend modes; no behavior is attached to them here.
 */
package graphics;

/**
 * Blending modes.
 */
public enum BlendMode {

    ADD,

    MULTIPLY,

    SCREEN,

    SRC_ATOP,

    SCR_IN,
    SRC_OVER,
}
