/*
 * Four int constants, inlined at compile time into any class that reads them.
 */
package app.resources;

public final class DrawableIds {
	public static final int DRAWABLE_A = 2131231106;
	public static final int DRAWABLE_B = 2131231312;
	public static final int DRAWABLE_C = 2131231325;
	public static final int DRAWABLE_D = 2131231369;
}
