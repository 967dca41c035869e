/*
 * One compile-time int constant, inlined into every class that reads it.
 */
package app.resources;

public final class LayoutIds {
	public static final int LAYOUT_A = 2131100386;
}
