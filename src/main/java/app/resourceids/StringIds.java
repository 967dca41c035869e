/*
 * A single integer resource id, declared as a compile-time constant.
 */
package app.resourceids;

/**
 * Resource ids.
 */
public final class StringIds {

    public static final int firstStringId = 2131624417;
}
