/*
 * One static int assigned in a static initializer, so it is read at run time, not inlined.
 */
package ui.resources;

public final class DimenRes {
    public final static int dimension;

    static {
        dimension = 2131166157;
    }
}
