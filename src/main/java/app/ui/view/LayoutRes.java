/*
 * Layout-named int constants, which are inlined into callers at compile time in the same way as
 * those in ColorRes.
 */
package app.ui.view;

public final class LayoutRes {

    public static final int LAYOUT_FIRST = 2131624105;
    public static final int LAYOUT_SECOND = 2131624529;
    public static final int LAYOUT_THIRD = 2131624530;
}
