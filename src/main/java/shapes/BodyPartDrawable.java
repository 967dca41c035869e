package shapes;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;

/**
 * One named path of an {@link graphics.IconDrawable}, e.g. the "torso" of the body figure or the
 * "number" of a step icon, filled with its own colour. It draws in the vector's viewport units;
 * the icon scales the canvas to its bounds. Changing the colour redraws the icon.
 */
public class BodyPartDrawable extends android.graphics.drawable.Drawable {
    public final String name;
    final Path path;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable onChange;

    public BodyPartDrawable(String name, Path path, int fillColor, Runnable onChange) {
        this.name = name;
        this.path = path;
        this.onChange = onChange;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
    }

    public int getFillColor() {
        return paint.getColor();
    }

    public BodyPartDrawable setFillColor(int color) {
        paint.setColor(color);
        invalidateSelf();
        if (onChange != null) onChange.run();
        return this;
    }

    public BodyPartDrawable setColor(int color) {
        return setFillColor(color);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        if (tint != null) setFillColor(tint.getDefaultColor());
    }

    @Override
    public void draw(Canvas canvas) {
        if (path != null) canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
