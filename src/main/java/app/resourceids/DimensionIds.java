/*
 * Three consecutive integer resource ids, declared as compile-time constants that are inlined into
 * callers.
 */
package app.resourceids;

/**
 * Resource ids.
 */
public final class DimensionIds {

    public static final int firstDimenId = 2131101036;
    public static final int secondDimenId = 2131101037;
    public static final int thirdDimenId = 2131101038;
}
