/*
 * Colour-named int constants. As compile-time constants they are inlined into callers, so callers
 * must be recompiled after a change.
 */
package app.ui.view;

public final class ColorRes {

    public static final int COLOR_FIRST = 2131101066;
    public static final int COLOR_SECOND = 2131101067;
    public static final int COLOR_THIRD = 2131101070;
    public static final int COLOR_FOURTH = 2131101071;
}
