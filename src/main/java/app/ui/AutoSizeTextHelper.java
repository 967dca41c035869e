/*
 * Scales the text of a group of TextViews to fit their laid-out size, either in one of three modes
 * or as percentages of a container's width. Each static autoSize* entry point builds a fresh
 * helper and adds a one-shot layout-change listener to every view. Those listeners reach back into
 * the helper through the static accessors, so the whole group shares one size. The uniform mode
 * binary-searches a table of preset pixel sizes, testing each size with a StaticLayout built on
 * one reused TextPaint, and it only ever lowers sizes. The single-line and multi-line modes step
 * the size down one pixel at a time. Separately, setPresetTextSize queues percentage sizes until
 * observeContainerWidth learns a non-zero width.
 */
package app.ui;

import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AutoSizeTextHelper {

    /**
     * Sets a StaticLayout.Builder's text direction from the view; setupUniformAutoSize picks the
     * implementation by API level.
     */
    private interface LayoutApplier {
         void applyTextDirection(StaticLayout.Builder builder, TextView textView);
    }

    /**
     * Reused area with left and top at 0, so right is the width and bottom the height that
     * fitsInBounds tests against.
     */
    private RectF availableArea = new RectF();
    private TextView[] textViews;
    private int textViewCount;
    /**
     * Smallest fitting size found so far in the single-line and multi-line modes; starts at
     * Float.MAX_VALUE so the first view's size always wins.
     */
    private float maxTextSize;
    /**
     * Candidate pixel sizes in ascending order; stays empty until setupUniformAutoSize fills it,
     * and findOptimalSize throws while it is empty.
     */
    private int[] presetSizes = new int[0];
    /**
     * Scratch paint shared by preparePaint and buildStaticLayout, so a layout always measures with
     * the size set just before it.
     */
    private TextPaint textPaint;
    private boolean initialized = false;
    private LayoutApplier textDirectionApplier;

    /**
     * Static, so every helper instance shares the reflective lookups, keyed by method name; failed
     * lookups are not stored.
     */
    private static final ConcurrentHashMap<String, Method> methodCache = new ConcurrentHashMap<>();

    private static class Api23LayoutApplier implements LayoutApplier {
        @Override
        public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {
            // Reads TextView's text direction by reflection, falling back to FIRSTSTRONG_LTR; if
            // the result has another type, the assignment throws ClassCastException, which
            // buildStaticLayout catches.
            TextDirectionHeuristic textDirection = invokeTextViewMethod(
                    textView,
                    "getTextDirectionHeuristic",
                    TextDirectionHeuristics.FIRSTSTRONG_LTR);
            builder.setTextDirection(textDirection);
        }
    }

    private static class Api29LayoutApplier implements LayoutApplier {
        @Override
        public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {
            // From API 29 the getter is public, so no reflection is needed.
            builder.setTextDirection(textView.getTextDirectionHeuristic());
        }
    }

    /**
     * Applier used below API 23, where buildStaticLayout builds with the constructor and never
     * calls an applier.
     */
    private static void applyNoOpDirection(StaticLayout.Builder builder, TextView textView) { }

    public static void autoSizeUniform(TextView ... views) {
        new AutoSizeTextHelper().setupUniformAutoSize(views);
    }

    /**
     * Needs at least one view, because views[0] supplies the display metrics; every view in the
     * group ends at the smallest optimum among the views that lay out with positive space.
     */
    private void setupUniformAutoSize(TextView... views) {
        this.textViews = views;
        this.textViewCount = this.textViews.length;
        this.availableArea = new RectF();

        // Initialize the appropriate LayoutApplier
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.textDirectionApplier = new Api29LayoutApplier();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.textDirectionApplier = new Api23LayoutApplier();
        } else {
            this.textDirectionApplier = AutoSizeTextHelper::applyNoOpDirection;
        }

        // Configure text size range
        final DisplayMetrics displayMetrics = views[0].getResources().getDisplayMetrics();
        // Bounds of the preset table, 6 sp to 412 sp, converted to pixels with the current font
        // scale.
        final float minTextSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 6, displayMetrics);
        final float maxTextSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 412, displayMetrics);

        // Initialize text size to maximum
        for (TextView view : views)
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);

        // Generate available sizes between min and max
        int[] sizes = new int[(int)Math.floor(maxTextSize - minTextSize) + 1];
        // Presets are one pixel apart: at a scale of 2.625 the bounds are 15.75 and 1081.5 px,
        // giving floor(1065.75) + 1 = 1066 entries, 16, 17 … 1081 after rounding.
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = Math.round(i + minTextSize);
        }
        this.presetSizes = sizes;
        this.initialized = true;

        // Add resize listeners to all TextViews
        for (TextView view : views) {
            // Every view starts at the maximum size, so the listener below only has to lower
            // sizes.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removed first, so the listener runs for the first layout only and later
                    // layout passes keep the chosen size.
                    v.removeOnLayoutChangeListener(this);

                    TextView view = (TextView)v;
                    int availableWidth = view.getMeasuredWidth() -
                            view.getTotalPaddingLeft() -
                            view.getTotalPaddingRight();
                    int availableHeight = view.getHeight() -
                            view.getCompoundPaddingBottom() -
                            view.getCompoundPaddingTop();

                    // A view laid out with no room for text is left at the maximum size and never
                    // checked again, because its listener is already gone.
                    if (availableWidth > 0 && availableHeight > 0) {
                        getAvailableArea(AutoSizeTextHelper.this).setEmpty();
                        getAvailableArea(AutoSizeTextHelper.this).right = availableWidth;
                        getAvailableArea(AutoSizeTextHelper.this).bottom = availableHeight;

                        // The optimum depends only on this view's text and area, not on its
                        // current size, so the order in which views lay out does not matter.
                        float optimalSize = computeOptimalSize(
                                AutoSizeTextHelper.this,
                                view,
                                getAvailableArea(AutoSizeTextHelper.this));

                        // Apply uniform size to all views
                        for (TextView textView : getTextViews(AutoSizeTextHelper.this)) {
                            // Only shrinks: a view already set smaller by another view's listener
                            // keeps that size.
                            if (textView.getTextSize() > optimalSize) {
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, optimalSize);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Each view reports the largest size at which its text fits on one line; once the last view
     * has reported, that smallest size is applied to the whole group.
     */
    private void setupSingleLineAutoSize(TextView... views) {
        this.textViews = views;
        this.textViewCount = this.textViews.length;
        this.maxTextSize = Float.MAX_VALUE;

        for (TextView view : views) {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    v.removeOnLayoutChangeListener(this);

                    TextView textView = (TextView)v;
                    // Width comes from the layout bounds passed in, minus the relative padding,
                    // not from the measured width.
                    int availableWidth = right - left -
                            textView.getPaddingStart() -
                            textView.getPaddingEnd();
                    String text = textView.getText().toString();
                    // Copy of the view's paint, so the trial sizes never touch the view itself.
                    TextPaint paint = new TextPaint(textView.getPaint());
                    float originalSize = textView.getTextSize();
                    float currentSize = originalSize;

                    while (currentSize > 0) {
                        // Strictly less: text exactly as wide as the space counts as too wide. For
                        // example, 300 px of text in 300 px steps down another pixel.
                        if (paint.measureText(text) < availableWidth) {
                            setMaxTextSize(
                                    AutoSizeTextHelper.this,
                                    Math.min(
                                            getMaxTextSize(AutoSizeTextHelper.this),
                                            currentSize));

                            // Counts down views still to report; a view whose text never fits
                            // before the size reaches 0 never counts down, so the group size is
                            // then never applied.
                            setTextViewCount(AutoSizeTextHelper.this,
                                    getTextViewCount(AutoSizeTextHelper.this) - 1);

                            if (getTextViewCount(AutoSizeTextHelper.this) <= 0) {
                                for (TextView view : getTextViews(AutoSizeTextHelper.this)) {
                                    applyTextSize(
                                            AutoSizeTextHelper.this,
                                            view,
                                            getMaxTextSize(AutoSizeTextHelper.this));
                                }
                                // Drops the group once the shared size is applied.
                                setTextViews(AutoSizeTextHelper.this, null);
                            }
                            return;
                        }
                        currentSize -= 1;
                        // Resets the paint from the view before setting the next size.
                        paint.set(textView.getPaint());
                        paint.setTextSize(currentSize);
                    }
                }
            });
        }
    }

    /**
     * Like the single-line mode, but it checks one line's width and height separately and applies
     * a new smaller shared size to the whole group at once, without waiting for the other views.
     */
    private void setupMultiLineAutoSize(TextView... views) {
        this.textViews = views;
        this.textViewCount = this.textViews.length;
        this.maxTextSize = Float.MAX_VALUE;

        for (TextView view : views) {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    v.removeOnLayoutChangeListener(this);

                    TextView textView = (TextView)v;
                    int availableWidth = right - left -
                            textView.getPaddingStart() -
                            textView.getPaddingEnd();
                    int availableHeight = bottom - top -
                            textView.getPaddingTop() -
                            textView.getPaddingBottom();
                    String text = textView.getText().toString();
                    TextPaint paint = new TextPaint(textView.getPaint());
                    float originalSize = textView.getTextSize();
                    float currentSize = originalSize;
                    // Each flag lets its check act once per view, at the largest size that passes
                    // it.
                    boolean widthFits = false;
                    boolean heightFits = false;

                    while (currentSize > 0) {
                        float textWidth = paint.measureText(text);

                        if (!widthFits && textWidth < availableWidth) {
                            widthFits = true;
                            if (getMaxTextSize(AutoSizeTextHelper.this) > currentSize) {
                                setMaxTextSize(AutoSizeTextHelper.this, currentSize);
                                for (TextView view : getTextViews(AutoSizeTextHelper.this)) {
                                    applyTextSize(
                                            AutoSizeTextHelper.this,
                                            view,
                                            getMaxTextSize(AutoSizeTextHelper.this));
                                }
                            }
                        }

                        // Height of one line at the trial size, from the font metrics; it does not
                        // wrap the text into lines.
                        float textHeight = measureTextHeight(AutoSizeTextHelper.this, paint);
                        if (!heightFits && textHeight < availableHeight) {
                            heightFits = true;
                            if (getMaxTextSize(AutoSizeTextHelper.this) > currentSize) {
                                setMaxTextSize(AutoSizeTextHelper.this, currentSize);
                                for (TextView view : getTextViews(AutoSizeTextHelper.this)) {
                                    applyTextSize(
                                            AutoSizeTextHelper.this,
                                            view,
                                            getMaxTextSize(AutoSizeTextHelper.this));
                                }
                            }
                        }

                        // Stops once both checks have passed; the applied size is the smaller of
                        // the two first-fit sizes.
                        if (widthFits && heightFits) {
                            return;
                        }

                        currentSize -= 1;
                        paint.setTextSize(currentSize);
                    }
                }
            });
        }
    }

    /**
     * Pixel units; the single-line, multi-line and percentage paths set sizes through this method,
     * while the uniform path calls setTextSize directly.
     */
    private void setTextSizePx(TextView textView, float size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private boolean fitsInBounds(
            TextView textView,
            CharSequence text,
            int maxLines,
            Layout.Alignment alignment,
            int targetSize,
            RectF availableArea) {

        // Must come before buildStaticLayout, which measures with this.textPaint.
        preparePaint(textView, targetSize);
        StaticLayout layout = buildStaticLayout(
                textView,
                text,
                alignment,
                Math.round(availableArea.right),
                maxLines);

        // Fails when the layout is taller than the area, or, when maxLines is set (-1 means no
        // limit), when it needs more lines or its last line does not end at the end of the text
        // because the line limit cut it off.
        return !(((maxLines != -1 && (layout.getLineCount() > maxLines ||
                        layout.getLineEnd(layout.getLineCount() - 1) != text.length())) ||
                        layout.getHeight() > availableArea.bottom));
    }

    /**
     * Static accessors that the anonymous listeners use to reach the helper's fields.
     */
    static RectF getAvailableArea(AutoSizeTextHelper helper) {
        return helper.availableArea;
    }

    static float getAvailableWidth(AutoSizeTextHelper helper) {
        return helper.availableWidth;
    }

    static TextView[] getTextViews(AutoSizeTextHelper helper) {
        return helper.textViews;
    }

    static float getMaxTextSize(AutoSizeTextHelper helper) {
        return helper.maxTextSize;
    }

    static int getTextViewCount(AutoSizeTextHelper helper) {
        return helper.textViewCount;
    }

    // Static setter utility methods
    static void setAvailableWidth(AutoSizeTextHelper helper, float value) {
        helper.availableWidth = value;
    }

    static void setTextViews(AutoSizeTextHelper helper, TextView[] value) {
        helper.textViews = value;
    }

    static void setMaxTextSize(AutoSizeTextHelper helper, float value) {
        helper.maxTextSize = value;
    }

    static void setTextViewCount(AutoSizeTextHelper helper, int value) {
        helper.textViewCount = value;
    }

    /**
     * Used by the uniform listener; delegates to findOptimalSize.
     */
    static int computeOptimalSize(
            AutoSizeTextHelper helper,
            TextView textView,
            RectF availableSpace) {

        return helper.findOptimalSize(textView, availableSpace);
    }

    static float measureTextHeight(AutoSizeTextHelper helper, Paint paint) {
        return helper.computeTextHeight(paint);
    }

    static void applyAutoSize(AutoSizeTextHelper helper) {
        helper.applyPendingSizes();
    }

    static void applyTextSize(
            AutoSizeTextHelper helper,
            TextView textView,
            float sizePx) {

        helper.setTextSizePx(textView, sizePx);
    }

    /**
     * Searches presetSizes for the largest size whose StaticLayout fits availableSpace.
     */
    private int findOptimalSize(TextView view, RectF availableSpace) {
        // Binary search for optimal text size
        int size = this.presetSizes.length;
        if (size == 0)
            throw new IllegalStateException("No available text sizes to choose from.");

        int best = 0;
        // Index 0 is never tested; it is the result when no larger size fits. If every test fails,
        // the search ends with best 0 and returns the smallest preset, for example 16 px.
        int low = 1;
        int high = size - 1;

        CharSequence text = view.getText();
        // Measures the text as displayed, after any transformation such as a password mask, and
        // falls back to the raw text when the transformation gives null.
        TransformationMethod transform = view.getTransformationMethod();
        if (transform != null) {
            CharSequence transformedText = transform.getTransformation(text, view);
            if (transformedText != null) {
                text = transformedText;
            }
        }

        int maxLines = view.getMaxLines();

        // The alignment comes by reflection, with ALIGN_NORMAL when the lookup or call fails.
        Layout.Alignment alignment = invokeTextViewMethod(view,
                "getLayoutAlignment",
                Layout.Alignment.ALIGN_NORMAL);

        while (low <= high) {
            int mid = (low + high) / 2;

            if (fitsInBounds(view, text, maxLines, alignment, this.presetSizes[mid], availableSpace)) {
                best = low;
                low = mid + 1;
            } else {
                best = mid - 1;
                high = best;
            }
        }

        return this.presetSizes[best];
    }

    /**
     * A percentage of the container width: 5 on a 1080 px container gives 54 px.
     */
    private float getSizeForPercent(float percentage) {
        return this.availableWidth * percentage / 100f;
    }

    private float computeTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Full line height from the lowest descent to the highest ascent, including any extra room
        // beyond the usual ascent and descent.
        return metrics.bottom - metrics.top;
    }

    private static Method getTextViewMethod(String methodName) {
        try {
            Method method = methodCache.get(methodName);
            if (method == null) {
                // getDeclaredMethod finds only methods declared on TextView itself, not inherited
                // ones; setAccessible lets non-public ones be called.
                method = TextView.class.getDeclaredMethod(methodName);
                method.setAccessible(true);
                methodCache.put(methodName, method);
            }
            return method;
        } catch (Exception exception) {
            Log.w(TAG,
                    "Failed to retrieve TextView#" + methodName + "() method",
                    exception);
            return null;
        }
    }

    /**
     * The cast is unchecked, so a result of the wrong type fails only where the caller assigns it;
     * a missing method or a failed call yields defaultValue.
     */
    static <T> T invokeTextViewMethod(
            Object object,
            String methodName,
            T defaultValue) {
        try {
            Method method = getTextViewMethod(methodName);
            return method != null ? (T) method.invoke(object) : defaultValue;
        } catch (Exception exception) {
            Log.w(TAG,
                    "Failed to invoke TextView#" + methodName + "() method",
                    exception);
        }
        return defaultValue;
    }

    private static final String TAG = "DBG.AutosizeText";
    /**
     * Container width in pixels; 0 means it is not known yet, and percentage sizes are then
     * queued.
     */
    private float availableWidth;
    /**
     * Views waiting for a size, keyed by the percentage they asked for.
     */
    private HashMap<Float, ArrayList<TextView>> pendingSizes;

    public AutoSizeTextHelper() {}

    /**
     * Learns the container width now, or after its first non-zero layout.
     */
    public AutoSizeTextHelper(ViewGroup container) {
        observeContainerWidth(container);
    }

    /**
     * Converts each queued percentage with the now-known width, then empties the queue so later
     * width changes do not reapply it.
     */
    private void applyPendingSizes() {
        if (EmptyUtils.isEmpty(this.pendingSizes)) return;
        for (Map.Entry<Float, ArrayList<TextView>> pending : this.pendingSizes.entrySet()) {
            float size = getSizeForPercent(pending.getKey());
            ArrayList<TextView> views = pending.getValue();

            for (TextView view : views)
                this.setTextSizePx(view, size);
        }

        this.pendingSizes.clear();
    }

    public static void autoSizeSingleLine(TextView... views) {
        new AutoSizeTextHelper()
                .setupSingleLineAutoSize(views);
    }

    public static void autoSizeMultiLine(TextView... views) {
        new AutoSizeTextHelper()
                .setupMultiLineAutoSize(views);
    }

    public void observeContainerWidth(ViewGroup container) {
        availableWidth = container.getWidth();
        // The listener is only added when the width is still 0, and it stays registered; later
        // width changes update availableWidth, but applyPendingSizes has nothing left to apply.
        if (availableWidth == 0) {
            View.OnLayoutChangeListener sizeListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v,
                                           int l, int t,
                                           int r, int b,
                                           int oldL, int oldT,
                                           int oldR, int oldB) {
                    if (v == null)
                        return;

                    int targetWidth = r - l;
                    float f = (float) targetWidth;
                    // Ignores layout passes that keep the same width.
                    if (f == getAvailableWidth(AutoSizeTextHelper.this))
                        return;

                    // A zero width keeps the sizes queued.
                    if (targetWidth > 0) {
                        setAvailableWidth(AutoSizeTextHelper.this, (float) targetWidth);
                        applyAutoSize(AutoSizeTextHelper.this);
                    }
                }
            };

            container.addOnLayoutChangeListener(sizeListener);
        }
    }

    /**
     * Lays out text at this.textPaint's current size over the given width; the caller sets that
     * size first.
     */
    StaticLayout buildStaticLayout(
            TextView view,
            CharSequence text,
            Layout.Alignment alignment,
            int width,
            int maxLines) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder builder = StaticLayout.Builder
                    .obtain(text, 0, text.length(), this.textPaint, width)
                    .setAlignment(alignment)
                    .setLineSpacing(view.getLineSpacingExtra(), view.getLineSpacingMultiplier())
                    .setIncludePad(view.getIncludeFontPadding())
                    .setMaxLines(maxLines == -1 ? Integer.MAX_VALUE : maxLines);

            // Break strategy and hyphenation only matter when the text can wrap, so single-line
            // views skip them.
            if (maxLines != 1) {
                builder.setBreakStrategy(view.getBreakStrategy())
                        .setHyphenationFrequency(view.getHyphenationFrequency());
            }

            // The reflective direction lookup can fail its cast; the layout is then built with the
            // builder's default direction, and a warning is logged.
            try {
                textDirectionApplier.applyTextDirection(builder, view);
            } catch (ClassCastException e) {
                Log.w(TAG, "Failed to obtain TextDirectionHeuristic, auto size may be incorrect");
            }

            return builder.build();
        } else {
            // The constructor before API 23 takes no line limit, so fitsInBounds rejects sizes by
            // the line count alone.
            float spacingMult = view.getLineSpacingMultiplier();
            float spacingAdd = view.getLineSpacingExtra();
            boolean includepad = view.getIncludeFontPadding();

            return new StaticLayout(text,
                    this.textPaint,
                    width,
                    alignment,
                    spacingMult,
                    spacingAdd,
                    includepad);
        }
    }

    /**
     * The first call copies the view's paint. Later calls copy the view's paint again into the
     * same object, and only the text size is then set.
     */
    void preparePaint(TextView view, int targetSize) {
        if (this.textPaint == null) {
            this.textPaint = new TextPaint();
        }
        // set copies the whole paint, so a size left from an earlier call is overwritten before
        // the new size is set.
        this.textPaint.set(view.getPaint());

        this.textPaint.setTextSize(targetSize);
    }

    /**
     * p is a percentage of the container width; the size is applied now if the width is known,
     * otherwise it is queued.
     */
    public void setPresetTextSize(float p, TextView... views) {
        if (this.availableWidth == 0) {
            if (this.pendingSizes == null)
                this.pendingSizes = new HashMap<>();

            // Views asking for the same percentage share one list; a view passed twice is stored
            // twice.
            ArrayList<TextView> list = this.pendingSizes.get(p);
            if (list == null)
                list = new ArrayList<>();
            list.addAll(Arrays.asList(views));

            this.pendingSizes.put(p, list);
        } else {
            float size = getSizeForPercent(p);
            for (TextView textView : views)
                this.setTextSizePx(textView, size);
        }
    }
}
