package app.blur;

/** Styleable attribute ids and the index into them. */
public final class BlurResources {
    /**
     * Index of the single attribute in resourceIds.
     */
    public static final int defaultFlag = 0;
    public static final int[] resourceIds = {
             2130968697
    };
}
