// Stand-in for VectorMaster's VectorMasterDrawable (com.sdsmdg.harjot:vectormaster, not served
// here): a vector drawable read from its XML resource whose named paths can be recoloured at run
// time (getPathModelByName(name).setFillColor(color)). It reads <vector> (size, viewport) and its
// <path> elements (name, pathData, fillColor, strokeColor, strokeWidth); group transforms are not
// applied.
package com.sdsmdg.harjot.vectormaster;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.PathParser;

import com.sdsmdg.harjot.vectormaster.models.PathModel;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers every <path> in document order, at any depth, into one flat list drawn with a single
 * shared Paint; unlike VectorMaster, which keeps groups and clip paths as models with lookups by
 * name, this stub keeps no group or clip-path structure at all.
 */
public class VectorMasterDrawable extends Drawable {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final Context context;
    private final List<PathModel> paths = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private float width;
    private float height;
    private float viewportWidth;
    private float viewportHeight;

    public VectorMasterDrawable(Context context, int resId) {
        this.context = context;
        try (XmlResourceParser parser = context.getResources().getXml(resId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("vector".equals(parser.getName())) {
                    width = dimension(parser.getAttributeValue(ANDROID, "width"));
                    height = dimension(parser.getAttributeValue(ANDROID, "height"));
                    viewportWidth = number(parser.getAttributeValue(ANDROID, "viewportWidth"), width);
                    viewportHeight = number(parser.getAttributeValue(ANDROID, "viewportHeight"), height);
                } else if ("path".equals(parser.getName())) {
                    String data = parser.getAttributeValue(ANDROID, "pathData");
                    if (data == null) {
                        continue;
                    }
                    // Only the attributes passed here are read, so fillAlpha, strokeAlpha and the
                    // trimPath values that VectorMaster's PathModel exposes and draws with are
                    // ignored in this stub.
                    PathModel model = new PathModel(parser.getAttributeValue(ANDROID, "name"),
                            PathParser.createPathFromPathData(data),
                            color(parser, "fillColor"), color(parser, "strokeColor"),
                            number(parser.getAttributeValue(ANDROID, "strokeWidth"), 0f));
                    model.setOnChange(this::invalidateSelf);
                    paths.add(model);
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Can't read the vector drawable " + resId, e);
        }
    }

    /** The path of that android:name, or null when the drawable has none. */
    public PathModel getPathModelByName(String name) {
        for (PathModel path : paths) {
            if (name != null && name.equals(path.getName())) {
                return path;
            }
        }
        return null;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty() || viewportWidth <= 0 || viewportHeight <= 0) {
            return;
        }
        matrix.setScale(bounds.width() / viewportWidth, bounds.height() / viewportHeight);
        matrix.postTranslate(bounds.left, bounds.top);
        for (PathModel path : paths) {
            path.draw(canvas, matrix, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.round(width);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(height);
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

    // "24.0dip" or "24dp" -> pixels
    private float dimension(String value) {
        float dp = number(value, 0f);
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private static float number(String value, float fallback) {
        if (value == null) {
            return fallback;
        }
        String digits = value.replaceAll("[^0-9.\\-]+$", "");
        try {
            return Float.parseFloat(digits);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // "#AARRGGBB" / "#RRGGBB" or a colour resource; none is transparent
    private int color(XmlResourceParser parser, String attribute) {
        int resId = parser.getAttributeResourceValue(ANDROID, attribute, 0);
        if (resId != 0) {
            return ContextCompat.getColor(context, resId);
        }
        String value = parser.getAttributeValue(ANDROID, attribute);
        if (value == null || !value.startsWith("#")) {
            return 0;
        }
        return (int) Long.parseLong(value.substring(1).length() <= 6 ? "FF" + value.substring(1) : value.substring(1), 16);
    }
}
