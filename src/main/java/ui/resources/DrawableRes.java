/*
 * Three static ints assigned in a static initializer rather than at declaration, so they are not
 * compile-time constants and are read at run time.
 */
package ui.resources;

public final class DrawableRes {
    public final static int firstDrawable;

    public final static int secondDrawable;

    public final static int thirdDrawable;

    static {
        firstDrawable = 2131231008;
        secondDrawable = 2131231009;
        thirdDrawable = 2131231334;
    }
}
