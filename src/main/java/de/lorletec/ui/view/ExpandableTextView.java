/*
 * TextView that, once laid out, cuts text longer than its line limit and ends it with a clickable
 * "read more" suffix, then animates between the cut height and the full height. setExpandedText
 * stores the full text and clears the truncated flag, and the next onLayout builds the shortened
 * text and marks it truncated. A tap on the suffix calls toggle(), which runs collapse() to grow
 * to the full text or expand() to shrink back to the saved height. The flags expandable, animating
 * and truncated are shared by these paths and gate each of them.
 */
package de.lorletec.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import de.lorletec.common.views.NoUnderlineClickableSpan;
import de.mcshape.R;

import app.ui.SpanUtils;

public class ExpandableTextView extends AppCompatTextView {

    public interface ToggleCallback {
        void onHeightChanged(int height);
    }

    /**
     * True while a height animation runs; neither animation starts during that time.
     */
    private boolean animating;
    /**
     * Set while the full text is shown, when the text fits, or when the line limit is unlimited;
     * toggle() calls expand() when it is set and collapse() when it is clear.
     */
    private boolean expandable;
    private boolean startAtNewLine;
    private boolean truncated;
    /**
     * Height of the cut text, saved by collapse() and used as the target of expand().
     */
    private int expandedHeight;
    /**
     * Line limit of the cut state, kept in sync by setMaxLines. A negative value disables both
     * animations.
     */
    private int collapsedLines = getMaxLines();
    /**
     * Full text to restore; onLayout only cuts the text when this is non-null.
     */
    private CharSequence fullText;
    private ToggleCallback toggleCallback;
    private TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * The suffix starts with a space, and moreLength counts that space.
     */
    private String moreSuffix = " " + getResources().getString(R.string.read_more_dots);
    private final int moreLength = moreSuffix.length();

    /**
     * Sets toggleClick before toggling, so a tap handler can tell that the tap came from the span.
     */
    private NoUnderlineClickableSpan moreSpan = new NoUnderlineClickableSpan(ContextCompat.getColor(getContext(), R.color.primary_text_accent)) {
        @Override
        public void onClick(View widget) {
            toggleClick = true;
            toggle();
        }
    };
    /**
     * Set when a tap hit the "read more" span; the list asks for it (and clears it) so that tap
     * only expands the text.
     */
    private boolean toggleClick;

    /**
     * Reads and clears the flag in one call, so a second call returns false.
     */
    public boolean isToggleClick() {
        boolean toggled = toggleClick;
        toggleClick = false;
        return toggled;
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // LinkMovementMethod lets the clickable span receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        startAtNewLine = false;
    }

    public void expand() {
        // Runs only when expandable is set, no animation is running and a line limit exists.
        if (!expandable || animating || collapsedLines < 0) {
            return;
        }

        // Animates from the current full height down to expandedHeight. No interpolator is set
        // here, so the default applies.
        final int currentHeight = getMeasuredHeight();
        animating = true;
        // Animation that will transition text box from current state to final
        // expanded size.
        ValueAnimator collapseExpandAnim = ValueAnimator.ofInt(currentHeight, expandedHeight);
        collapseExpandAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                setHeight(value);
            }
        });
        collapseExpandAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Allows TextView to be laid out normally.
                expandable = false;
                animating = false;
                // Restoring the limit through the override also recomputes expandable, which is
                // false for any finite limit.
                setMaxLines(collapsedLines);

                // Change height to wrap content.
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(params);
            }
        });

        collapseExpandAnim.setDuration(250).start();
    }

    /**
     * Grows to the full text; runs only when expandable is clear.
     */
    public void collapse() {
        if (expandable || animating || collapsedLines < 0) {
            return;
        }
        // Set before the new text is applied, so the layout pass that setText triggers returns
        // early instead of cutting the text again.
        expandable = true;
        //1. measure text
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        //2. save expanded height
        expandedHeight = getMeasuredHeight();
        animating = true;
        //3. set view to show all text
        super.setMaxLines(Integer.MAX_VALUE);
        setText(fullText);
        //4. measure again
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        //5. save measured height
        final int currentHeight = getMeasuredHeight();
        // The callback gets the full height before the animation starts.
        if (toggleCallback != null) {
            toggleCallback.onHeightChanged(currentHeight);
        }
        ValueAnimator collapseExpandAnim = ValueAnimator.ofInt(expandedHeight, currentHeight);
        collapseExpandAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                setHeight(value);
            }
        });
        collapseExpandAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // setHeight pinned both min and max height on each frame; these calls lift both
                // limits so wrap_content can take over.
                setMaxHeight(Integer.MAX_VALUE);
                setMinHeight(0);

                // Change height to wrap content.
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(params);
                animating = false;
            }
        });
        collapseExpandAnim.setInterpolator(interpolator);
        collapseExpandAnim.setDuration(250).start();
    }

    /**
     * True only when a cut text is showing in full and no animation runs.
     */
    public boolean isExpanded() {
        return expandable && !animating && collapsedLines >= 0 && truncated;
    }

    public void toggle() {
        if (expandable) {
            expand();
        } else {
            collapse();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cuts at most once per text: it returns after the text was cut or shown in full, until
        // setExpandedText clears truncated.
        if (expandable || truncated) {
            return;
        }

        Layout layout = getLayout();
        int lineCount = getLineCount();

        // not truncated if number of actual lines
        // less than defined in max lines
        if (lineCount > collapsedLines && fullText != null) {
            if (startAtNewLine) {
                // Keeps the first collapsedLines - 1 lines and appends the suffix without its
                // leading space, so the span covers moreLength - 1 characters. This needs
                // collapsedLines of at least 2.
                CharSequence firstText = fullText.subSequence(layout.getLineStart(0), layout.getLineEnd(collapsedLines - 2));
                SpannableStringBuilder ssb = new SpannableStringBuilder(firstText)
                        .append(moreSuffix.substring(1));
                SpanUtils.applySpan(ssb, firstText.length(), firstText.length() + moreLength - 1, moreSpan);
                setText(ssb);
                truncated = true;
                expandable = false;
            } else {
                int lineStart = layout.getLineStart(collapsedLines - 1);
                int lineEnd = layout.getLineEnd(collapsedLines - 1);
                CharSequence lastLine = fullText.subSequence(lineStart, lineEnd);
                // Strips trailing spaces, newlines and other control characters from the last
                // visible line.
                int i = lastLine.length();
                while (i > 0 && (lastLine.charAt(i - 1) <= ' ' ||  lastLine.charAt(i - 1) <= '\n')) {
                    i--;
                }
                if (i < length()) {
                    lastLine = lastLine.subSequence(0, i);
                }
                CharSequence firstText = fullText.subSequence(layout.getLineStart(0), layout.getLineEnd(collapsedLines - 2));
                float lineWidth = getPaint().measureText(getText(), lineStart, lineEnd);
                float suffixWidth = getPaint().measureText(moreSuffix);
                // True when the last line's width plus the suffix width still fits the layout
                // width; in that case the line is kept whole.
                boolean lastLineEndsAtWidth = layout.getWidth() > lineWidth + suffixWidth;

                if (!lastLineEndsAtWidth) {
                    // Otherwise it first drops moreLength + 3 characters at once: a 40-character
                    // line with a 10-character suffix becomes 27 characters.
                    int lastLineCropTo = lastLine.length() - moreLength - 3;
                    //crop last line by arbitrary number of symbols
                    if (lastLineCropTo > 0) {
                        lastLine = lastLine.subSequence(0, lastLineCropTo);
                    }
                    i = lastLine.length();
                    //if last line does not fit the width then we cut last symbols one by one
                    float width = getPaint().measureText(lastLine + moreSuffix);
                    // Then it removes one character at a time until the line plus the suffix fits
                    // the width or the line is empty.
                    while (width > layout.getWidth() && i > 0) {
                        lastLine = lastLine.subSequence(0, i - 1);
                        i = lastLine.length();
                        width = getPaint().measureText(lastLine + moreSuffix);
                    }
                }

                SpannableStringBuilder ssb = new SpannableStringBuilder(firstText)
                        .append(lastLine)
                        .append(moreSuffix);
                // The span starts right after the kept text and covers the whole suffix, including
                // its leading space.
                int spanStart = (firstText.length() + lastLine.length());
                SpanUtils.applySpan(ssb, spanStart, spanStart + moreLength, moreSpan);
                setText(ssb);
                truncated = true;
                expandable = false;
            }
        } else {
            // The text fits, so marking it expandable makes later layout passes return early.
            expandable = true;
        }
    }

    /**
     * The order matters: the limit is restored and fullText set before setText, whose layout pass
     * then sees truncated as false and cuts the new text.
     */
    public void setExpandedText(CharSequence expandedText) {
        setMaxLines(collapsedLines);
        fullText = expandedText;
        // Force a new layout, since previous relayouts were ignored
        // (not expandable or not truncated)
        truncated = false;
        setText(expandedText);
    }

    public void setExpandedTextColor(int color) {
        // Changes the suffix color held by the shared span.
        moreSpan.color = color;
    }

    /**
     * Records the limit as the cut-state line count; only an unlimited limit marks the view
     * expandable.
     */
    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        collapsedLines = maxlines;
        expandable = (maxlines == Integer.MAX_VALUE);
    }

    /**
     * Takes effect at the next cut, which follows setExpandedText.
     */
    public void setStartAtNewLine(boolean startAtNewLine) {
        this.startAtNewLine = startAtNewLine;
    }

    public void setToggleCallback(ToggleCallback i) {
        toggleCallback = i;
    }
}
