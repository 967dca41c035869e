/*
 * Two integer resource ids, declared as compile-time constants.
 */
package app.resourceids;

/**
 * Resource ids.
 */
public final class StyleIds {

    public static final int firstStyleId = 2131428388;
    public static final int secondStyleId = 2131429539;
}
