/*
 * Holds four fixed int constants whose names give only their order.
 */
package app.ids;

public final class StringIds {

    public static final int stringIdFirst = 2131886105;
    public static final int stringIdSecond = 2131886106;
    public static final int stringIdThird = 2131886107;
    public static final int stringIdFourth = 2131886108;
}
