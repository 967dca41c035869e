/*
 * Style-named int constants, which are also inlined into callers at compile time.
 */
package app.ui.view;

public final class StyleRes {

    public static final int STYLE_FIRST = 2132017568;
    public static final int STYLE_SECOND = 2132019271;
    public static final int STYLE_THIRD = 2132019272;
}
