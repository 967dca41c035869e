/*
 * Three static ints assigned in a static initializer rather than at declaration, so they are not
 * compile-time constants and are read at run time.
 */
package ui.resources;

public final class StringRes {
    public final static int firstString;

    public final static int secondString;

    public final static int thirdString;

    static {
        firstString = 2132017706;
        secondString = 2132017902;
        thirdString = 2132018913;
    }
}
