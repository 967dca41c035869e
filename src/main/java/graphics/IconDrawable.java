/*
 * Builds the drawable once, in its constructor: parseVector fills the parts, viewport and pixel
 * size from the XML, and if that throws or finds no path, the resource is loaded as a plain image
 * instead. Exactly one of the two modes is then active, because image is only set when parts is
 * empty. draw, setAlpha and setColorFilter act on whichever mode holds content, while findPart
 * hands out a part whose fill colour a caller can change later, each change redrawing this
 * drawable.
 */
package graphics;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import shapes.BodyPartDrawable;

/**
 * A vector drawable resource whose named paths can be coloured one by one: the body figure's
 * parts are tinted by their level, the "number" of a step icon takes the accent colour. The
 * vector's paths (inside their groups' translations and scales) are read from its XML and drawn
 * scaled into the bounds. A resource that is no vector is drawn as it is, and colouring any of
 * its parts then colours the whole image.
 */
public class IconDrawable extends Drawable {
    /**
     * Namespace of the android: attributes, passed with every attribute lookup.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    /**
     * Parts in the order their paths appear in the XML, which is also the drawing order, so later
     * paths cover earlier ones.
     */
    private final List<BodyPartDrawable> parts = new ArrayList<>();
    /**
     * Set only when no path was parsed; it then takes precedence in draw, findPart and the alpha
     * and filter setters.
     */
    private Drawable image;
    /**
     * Viewport size in vector units, which draw divides the bounds by.
     */
    private float viewportWidth;
    private float viewportHeight;
    /**
     * Intrinsic size in pixels: the vector's width and height times density, or the plain image's
     * intrinsic size.
     */
    private int width;
    private int height;

    public IconDrawable(Context context, int drawableRes) {
        Resources res = context.getResources();
        try {
            // A partly parsed vector is cleared below, so a failure halfway falls back to the
            // plain image instead of drawing half a figure.
            parseVector(res, drawableRes);
        } catch (Exception e) {
            // not a vector (or not readable as one): draw the plain image
            parts.clear();
        }
        if (parts.isEmpty()) {
            image = ContextCompat.getDrawable(context, drawableRes);
            // getDrawable may give null; the sizes then stay 0 and draw has nothing to draw.
            if (image != null) {
                width = image.getIntrinsicWidth();
                height = image.getIntrinsicHeight();
            }
        }
    }

    private void parseVector(Resources res, int drawableRes) throws Exception {
        // Converts the width and height from dp: 24dip at density 3 gives 72 pixels.
        float density = res.getDisplayMetrics().density;
        Deque<Matrix> groups = new ArrayDeque<>();
        // Identity at the bottom of the stack, so paths outside any group stay untransformed.
        groups.push(new Matrix());
        XmlResourceParser parser = res.getXml(drawableRes);
        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("vector".equals(tag)) {
                        viewportWidth = floatAttr(parser, "viewportWidth", 24f);
                        viewportHeight = floatAttr(parser, "viewportHeight", 24f);
                        width = Math.round(floatAttr(parser, "width", viewportWidth) * density);
                        height = Math.round(floatAttr(parser, "height", viewportHeight) * density);
                    } else if ("group".equals(tag)) {
                        // Starts from the parent's matrix so nested groups compose; with
                        // preTranslate then preScale a point is scaled first, then translated:
                        // translateX 2 and scaleX 3 move x=1 to 5.
                        Matrix m = new Matrix(groups.peek());
                        m.preTranslate(floatAttr(parser, "translateX", 0f), floatAttr(parser, "translateY", 0f));
                        m.preScale(floatAttr(parser, "scaleX", 1f), floatAttr(parser, "scaleY", 1f));
                        groups.push(m);
                    } else if ("path".equals(tag)) {
                        String data = parser.getAttributeValue(ANDROID, "pathData");
                        if (data == null) continue;
                        Path path = PathParser.createPathFromPathData(data);
                        // The group transform is baked into the path, so draw only needs the
                        // viewport scale.
                        path.transform(groups.peek());
                        parts.add(new BodyPartDrawable(parser.getAttributeValue(ANDROID, "name"), path,
                                colorAttr(res, parser, "fillColor"), this::invalidateSelf));
                    }
                } else if (type == XmlPullParser.END_TAG && "group".equals(parser.getName()) && groups.size() > 1) {
                    // The size check keeps the root matrix on the stack.
                    groups.pop();
                }
            }
        } finally {
            parser.close();
        }
    }

    /**
     * Reads a float attribute such as "24.0" or "24.0dip" (the unit is dropped).
     */
    private static float floatAttr(XmlResourceParser parser, String name, float def) {
        String value = parser.getAttributeValue(ANDROID, name);
        if (value == null) return def;
        int end = 0;
        while (end < value.length() && "+-.0123456789eE".indexOf(value.charAt(end)) >= 0) end++;
        try {
            return Float.parseFloat(value.substring(0, end));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static int colorAttr(Resources res, XmlResourceParser parser, String name) {
        int ref = parser.getAttributeResourceValue(ANDROID, name, 0);
        // A colour resource reference is resolved through the resources. A literal that
        // Color.parseColor cannot read throws, which makes the constructor fall back to the plain
        // image.
        if (ref != 0) return res.getColor(ref, null);
        String value = parser.getAttributeValue(ANDROID, name);
        return value == null ? Color.TRANSPARENT : Color.parseColor(value);
    }

    /**
     * The path of the given android:name; for an image that is no vector, a part standing for the
     * whole image.
     */
    public BodyPartDrawable findPart(String name) {
        for (BodyPartDrawable part : parts) {
            // With duplicate names the first path wins; paths without a name never match.
            if (name.equals(part.name)) return part;
        }
        if (image != null) {
            // Each call makes a new part over the whole image; SRC_IN gives every visible pixel
            // the colour while keeping its alpha.
            return new BodyPartDrawable(name, null, Color.TRANSPARENT, null) {
                @Override
                public BodyPartDrawable setFillColor(int color) {
                    image.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                    IconDrawable.this.invalidateSelf();
                    return this;
                }
            };
        }
        // In vector mode an unknown name is an error, not a silent no-op.
        throw new IllegalArgumentException("no path named " + name);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (image != null) {
            image.setBounds(b);
            image.draw(canvas);
            return;
        }
        // Prevents dividing by a zero viewport.
        if (viewportWidth <= 0 || viewportHeight <= 0) return;
        // Restoring to this count keeps the translate and scale from leaking into the caller's
        // canvas.
        int save = canvas.save();
        canvas.translate(b.left, b.top);
        // A 24 by 24 viewport in 72 by 72 pixel bounds gives a scale of 3.
        canvas.scale(b.width() / viewportWidth, b.height() / viewportHeight);
        for (BodyPartDrawable part : parts) {
            part.draw(canvas);
        }
        canvas.restoreToCount(save);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        if (image != null) image.setAlpha(alpha);
        for (BodyPartDrawable part : parts) part.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (image != null) image.setColorFilter(colorFilter);
        for (BodyPartDrawable part : parts) part.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
