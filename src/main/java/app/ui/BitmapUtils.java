package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmaps from drawables (map markers, notification and shortcut icons) and scaled copies.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The drawable at its own size (1x1 px when it has none); a BitmapDrawable's bitmap as is. */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return toBitmap(drawable);
    }

    /** The drawable drawn size x size in the middle of a transparent square with padding around. */
    public static Bitmap fromDrawable(Drawable drawable, int size, int padding) {
        int total = Math.max(1, size + 2 * padding);
        Bitmap bitmap = Bitmap.createBitmap(total, total, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(padding, padding, padding + size, padding + size);
        drawable.draw(canvas);
        return bitmap;
    }

    /** A size x size copy (a null bitmap stays null). */
    public static Bitmap resize(Bitmap bitmap, int size) {
        if (bitmap == null || size <= 0) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /** A copy that fits maxWidth x maxHeight with its aspect ratio kept. */
    public static Bitmap scaleDown(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1f) return Bitmap.createBitmap(bitmap);
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
