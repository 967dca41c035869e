/*
 * Holds four fixed int constants whose names give only their position.
 */
package app.ids;

public final class StyleIds {

    public static final int styleIdFirst = 2132082688;
    public static final int styleIdSecond = 2132083464;
    public static final int styleIdThird = 2132083853;
    public static final int styleIdFourth = 2132084056;
}
