package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Blur implementation that delegates to Android's RenderScript intrinsic
 * {@link ScriptIntrinsicBlur}.
 */
public final class RenderScriptBlur implements BlurEffect {

    private final RenderScript renderScript;
    private final ScriptIntrinsicBlur blurScript;
    private Allocation outputAllocation;
    /**
     * -1 matches no bitmap size, so the first blur always allocates the output.
     */
    private int cachedWidth = -1;
    private int cachedHeight = -1;

    /**
     * Construct an instance of {@code RenderScriptBlur} that blurs with the given
     * {@link Context}.
     *
     * @param context context used to create the {@link RenderScript}.
     */
    public RenderScriptBlur(Context context) {
        renderScript = RenderScript.create(context);
        // U8_4 is four 8-bit channels, matching the ARGB_8888 config reported by getConfig.
        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
    }

    /**
     * Check to see if the supplied bitmap matches the current allocation size
     *
     * @param inBitmap the bitmap to be blurred
     */
    private boolean sizeMatches(Bitmap inBitmap) {
        return inBitmap.getHeight() == cachedHeight && inBitmap.getWidth() == cachedWidth;
    }

    /** {@inheritDoc} */
    @Override
    public Bitmap.Config getConfig() {
        return Bitmap.Config.ARGB_8888;
    }

    /** {@inheritDoc} */
    @Override
    public boolean preservesAlpha() {
        return true;
    }

    /**
     * Blur the supplied {@link Bitmap} in place using RenderScript.
     * The output allocation is recreated when the bitmap size changes.
     *
     * @param inBitmap Bitmap with the source pixels to be blurred.
     * @param radius Radius to blur with.
     */
    @Override
    public final Bitmap blur(Bitmap inBitmap, float radius) {
        final Allocation inAlloc = Allocation.createFromBitmap(renderScript, inBitmap);

        // The output allocation is reused while sizes repeat and is rebuilt only when they change.
        if (!sizeMatches(inBitmap)) {
            if (outputAllocation != null) {
                outputAllocation.destroy();
            }
            outputAllocation = Allocation.createTyped(renderScript, inAlloc.getType());
            cachedWidth = inBitmap.getWidth();
            cachedHeight = inBitmap.getHeight();
        }

        // ScriptIntrinsicBlur accepts radii above 0 up to 25 and throws otherwise.
        blurScript.setRadius(radius);
        blurScript.setInput(inAlloc);
        blurScript.forEach(outputAllocation);
        // Writes the result back into the input bitmap, so the caller's pixels are replaced.
        outputAllocation.copyTo(inBitmap);

        // The input allocation is created per call; only the output allocation is cached.
        inAlloc.destroy();

        return inBitmap;
    }

    /** {@inheritDoc} */
    @Override
    public final void destroy() {
        // After this the instance cannot blur again.
        blurScript.destroy();
        renderScript.destroy();
        if (outputAllocation != null) {
            outputAllocation.destroy();
        }
    }

}
