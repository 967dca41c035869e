/*
 * Memoises strings, colours, dimensions and drawables per resource id for one Context, resolving
 * each id once and then serving it from a HashMap. Drawables share one lazily created map keyed
 * only by id, so whichever of getDrawable and getDrawableWithTint runs first for an id decides
 * whether its cached drawable is tinted. Each caller gets the same cached Drawable instance.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Cache for frequently accessed Android resources.
 * Helps reduce resource lookup overhead.
 */
public class ResourceCache {

    private Context context;
    private Map<Integer, String> stringCache;
    private Map<Integer, Integer> colorCache;
    private Map<Integer, Integer> dimensionCache;
    /**
     * Null until the first drawable lookup, unlike the other maps, which the constructor creates.
     */
    private Map<Integer, Drawable> drawableCache;

    public ResourceCache(Context context) {
        this.context = context;
        this.stringCache = new HashMap<>();
        this.colorCache = new HashMap<>();
        this.dimensionCache = new HashMap<>();
    }

    public int getColor(int colorId) {
        // Id 0 is skipped and returns 0 without a lookup; resolved colours are never null, so each
        // id is fetched at most once.
        if (colorId == 0) return 0;

        Integer value = colorCache.get(colorId);
        if (value == null) {
            value = ContextCompat.getColor(context, colorId);
            colorCache.put(colorId, value);
        }
        return value;
    }

    public int getDimensionPixelSize(int dimenId) {
        if (dimenId == 0) return 0;

        Integer value = dimensionCache.get(dimenId);
        if (value == null) {
            value = context.getResources().getDimensionPixelSize(dimenId);
            dimensionCache.put(dimenId, value);
        }
        return value;
    }

    public Drawable getDrawable(int drawableId) {
        if (drawableId == 0) return null;

        if (drawableCache == null) {
            drawableCache = new HashMap<>();

            Drawable value = AppCompatResources.getDrawable(context, drawableId);
            drawableCache.put(drawableId, value);
            return value;
        }

        Drawable value = drawableCache.get(drawableId);
        // A null drawable is stored but reads back as a miss, so that id is looked up again on the
        // next call.
        if (value == null) {
            value = AppCompatResources.getDrawable(context, drawableId);
            drawableCache.put(drawableId, value);
        }
        return value;
    }

    public String getString(int stringId) {
        if (stringId == 0) return null;

        String value = stringCache.get(stringId);
        if (value == null) {
            value = context.getString(stringId);
            stringCache.put(stringId, value);
        }
        return value;
    }

    public Drawable getDrawableWithTint(int drawableId, int colorId) {
        if (drawableId == 0) return null;

        if (drawableCache == null) {
            drawableCache = new HashMap<>();

            Drawable value = TintUtils.tintDrawableFromRes(drawableId, colorId, context);
            drawableCache.put(drawableId, value);
            return value;
        }

        Drawable value = drawableCache.get(drawableId);
        // On a hit colorId is ignored, e.g. getDrawable(id) followed by getDrawableWithTint(id,
        // red) returns the untinted drawable.
        if (value == null) {
            value = TintUtils.tintDrawableFromRes(drawableId, colorId, context);
            drawableCache.put(drawableId, value);
        }
        return value;
    }
}
