package eightbitlab.com.blurview;

/**
 * Scales a view's size down by a fixed factor for the blur bitmap: blurring a smaller bitmap is
 * faster and looks the same once scaled back up. The width is rounded up to a multiple of 64 so
 * the bitmap's rows are aligned, and the factor is recomputed from the rounded width.
 */
final class SizeScaler {

    private static final int ROUNDING_VALUE = 64;

    private final float scaleFactor;

    SizeScaler(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    /**
     * The reduced size and the factor that scales it back to width by height.
     */
    Size scale(int width, int height) {
        int nonRoundedScaledWidth = downscale(width);
        int scaledWidth = roundSize(nonRoundedScaledWidth);
        float roundingScaleFactor = (float) width / scaledWidth;
        int scaledHeight = (int) Math.ceil(height / roundingScaleFactor);
        return new Size(scaledWidth, scaledHeight, roundingScaleFactor);
    }

    /**
     * True when the reduced size would be empty, so there is nothing to blur.
     */
    boolean isZeroSized(int width, int height) {
        return downscale(height) == 0 || downscale(width) == 0;
    }

    private int downscale(float value) {
        return (int) Math.ceil(value / scaleFactor);
    }

    private static int roundSize(int value) {
        if (value % ROUNDING_VALUE == 0) {
            return value;
        }
        return value - (value % ROUNDING_VALUE) + ROUNDING_VALUE;
    }

    /**
     * A reduced size: its width and height, and the factor from it back to the full size.
     */
    static final class Size {
        final int width;
        final int height;
        final float scaleFactor;

        Size(int width, int height, float scaleFactor) {
            this.width = width;
            this.height = height;
            this.scaleFactor = scaleFactor;
        }
    }
}
