/*
 * Two static ints assigned in a static initializer, so they are read at run time, not inlined.
 */
package ui.resources;

public final class LayoutRes {
    public final static int firstLayout;

    public final static int secondLayout;

    static {
        firstLayout = 2131624048;
        secondLayout = 2131624363;
    }
}
