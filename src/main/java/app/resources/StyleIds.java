/*
 * One compile-time int constant, inlined into every class that reads it.
 */
package app.resources;

public final class StyleIds {
	public static final int STYLE_A = 2132083151;
}
