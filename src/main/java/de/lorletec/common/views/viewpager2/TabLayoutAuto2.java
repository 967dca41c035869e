/*
 * A horizontally scrolling row of tabs kept in step with a ViewPager2. attachPager must be called
 * once the pager has an adapter; it rebuilds the tabs through populate on every adapter change,
 * forwards swipe progress to setScrollPosition and page selections to selectTab, and adds a
 * listener that turns tab picks into pager moves. selectTab keeps selectedPosition, the tab views'
 * selected state and the listeners in step. setScrollPosition stores scrollPosition and
 * scrollOffset, which TabStrip.draw reads to place the indicator. onMeasure decides the fill flag
 * that sets the tabs' layout params and whether the row scrolls.
 */
package de.lorletec.common.views.viewpager2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import app.ui.ViewUtils;

/**
 * A row of tabs for a ViewPager2 that picks its mode by itself: when all tabs fit, they share the
 * width equally; when they don't, the row scrolls and keeps the selected tab in view. An indicator
 * line under the selected tab follows the pager while it is swiped.
 */
public class TabLayoutAuto2 extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        default void onTabUnselected(Tab tab) {
        }

        default void onTabReselected(Tab tab) {
        }
    }

    /**
     * Sets up the tab made for each pager page, e.g. its text.
     */
    public interface TabConfigurationStrategy {
        void onConfigureTab(@NonNull Tab tab, int position);
    }

    public final class Tab {
        /**
         * Stays -1 until populate assigns the tab its index.
         */
        private int position = -1;
        private final TabItemView view;

        Tab() {
            view = new TabItemView(getContext(), this);
        }

        public int getPosition() {
            return position;
        }

        @Nullable
        public CharSequence getText() {
            return view.textView.getText();
        }

        public Tab setText(@Nullable CharSequence text) {
            view.textView.setText(text);
            // The text width can change whether all tabs fit, so a new measure pass lets onMeasure
            // switch between fill and scrolling.
            requestLayout();
            return this;
        }

        /**
         * The title is the tab's text.
         */
        public Tab setTitle(@Nullable CharSequence title) {
            return setText(title);
        }

        public void select() {
            selectTab(this);
        }

        public boolean isSelected() {
            return position == selectedPosition;
        }
    }

    /**
     * The view of one tab: its text centred.
     */
    public static final class TabItemView extends LinearLayout {
        final TextView textView;

        TabItemView(Context context, final Tab tab) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int padH = ViewUtils.dpToPx(context, 12);
            int padV = ViewUtils.dpToPx(context, 12);
            setPadding(padH, padV, padH, padV);
            textView = new AppCompatTextView(context);
            textView.setMaxLines(1);
            textView.setGravity(Gravity.CENTER);
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setClickable(true);
            // A tap goes through selectTab, so tapping the tab already selected fires
            // onTabReselected rather than onTabSelected.
            setOnClickListener(v -> tab.select());
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            // Unselected tabs show their text at 60% opacity.
            textView.setAlpha(selected ? 1f : 0.6f);
        }

        /**
         * Width of the visible content (the text), without the tab's padding.
         */
        public int getContentWidth() {
            // Before layout the width is still 0, so the measured width is used instead.
            return textView.getWidth() > 0 ? textView.getWidth() : textView.getMeasuredWidth();
        }

        public int getContentHeight() {
            return textView.getHeight() > 0 ? textView.getHeight() : textView.getMeasuredHeight();
        }
    }

    /**
     * Holds the tab views and draws the indicator under them.
     */
    private final class TabStrip extends LinearLayout {
        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // Without this a LinearLayout with no background may skip its own draw pass, and the
            // indicator override would never run.
            setWillNotDraw(false);
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            // With no tab selected, or a stale index, only the tabs are drawn.
            if (selectedPosition < 0 || selectedPosition >= tabs.size()) {
                return;
            }
            // The indicator always occupies the bottom indicatorHeight pixels, e.g. a 144 px strip
            // with a 6 px indicator gives top 138; left and right are then set by the
            // interpolator.
            int top = getHeight() - indicatorHeight;
            indicator.setBounds(indicator.getBounds().left, top, indicator.getBounds().right, getHeight());
            indicator.setAlpha(255);
            View start = tabs.get(scrollPosition).view;
            // Mid-swipe, with a tab to the right, the indicator is placed between the two tab
            // views by the fraction scrollOffset; otherwise it sits on the tab alone.
            if (scrollOffset > 0f && scrollPosition + 1 < tabs.size()) {
                indicatorInterpolator.interpolateBounds(TabLayoutAuto2.this, start,
                        tabs.get(scrollPosition + 1).view, scrollOffset, indicator);
            } else {
                indicatorInterpolator.setBoundsToTab(TabLayoutAuto2.this, start, indicator);
            }
            indicator.draw(canvas);
        }
    }

    private final TabStrip strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final GradientDrawable indicator = new GradientDrawable();
    private final TabIndicatorBase indicatorInterpolator = new SineSlideTabIndicator();
    /**
     * Pixel height of the indicator, taken from 2 dp.
     */
    private final int indicatorHeight;

    @Nullable
    private ColorStateList tabTextColors;

    /**
     * -1 means no tab is selected, as after populate clears the tabs.
     */
    private int selectedPosition = -1;
    /**
     * The page the indicator starts from and how far (0 to 1) it is on its way to the next one.
     */
    private int scrollPosition;
    private float scrollOffset;
    /**
     * True while all tabs fit and share the width.
     */
    private boolean fill;

    @Nullable
    private ViewPager2 pager;

    public TabLayoutAuto2(Context context) {
        this(context, null);
    }

    public TabLayoutAuto2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayoutAuto2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        strip = new TabStrip(context);
        // WRAP_CONTENT lets the strip grow wider than the row so it can scroll; setFillViewport in
        // onMeasure stretches it instead when the tabs fit.
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = ViewUtils.dpToPx(context, 2);

        TypedValue value = new TypedValue();
        int color = Color.DKGRAY;
        // The theme's accent is used only when it resolves to a plain color value; anything else
        // keeps dark gray.
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            color = value.data;
        }
        indicator.setColor(color);
    }

    /**
     * The line under the selected tab.
     */
    public void setSelectedTabIndicatorColor(int color) {
        indicator.setColor(color);
        // The indicator is drawn by the strip, so the strip is the view to redraw.
        strip.invalidate();
    }

    /**
     * The tab texts' colors, by state (selected or not); tabs added later get them too.
     */
    public void setTabTextColors(@Nullable ColorStateList colors) {
        tabTextColors = colors;
        // Passing null only stops later tabs from getting colors; existing tabs keep the colors
        // they have.
        if (colors == null) return;
        for (Tab tab : tabs) {
            tab.view.textView.setTextColor(colors);
        }
    }

    public void addOnTabSelectedListener(@NonNull OnTabSelectedListener listener) {
        // A listener added twice is kept once, so it is called once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    @Nullable
    public Tab getTab(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getSelectedTabPosition() {
        return selectedPosition;
    }

    /**
     * The indicator spans the whole tab, not only its text.
     */
    public boolean isTabIndicatorFullWidth() {
        // Fixed to true; the indicator bounds come from the whole tab view.
        return true;
    }

    /**
     * Makes a tab for each page of the pager's adapter (again whenever the adapter's data
     * changes), keeps tabs and pages in step both ways, and when a tab is picked while the
     * scroll view is scrolled past the tabs, scrolls it back to them so the new page shows from
     * its top.
     */
    public void attachPager(@NonNull final ViewPager2 pager, @Nullable final NestedScrollView scrollView,
                            @NonNull final TabConfigurationStrategy strategy) {
        // Kept so populate can select the pager's current page after a rebuild.
        this.pager = pager;
        final RecyclerView.Adapter<?> adapter = pager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("TabLayoutAuto2 attached before the ViewPager2 has an adapter");
        }
        // Every kind of data change rebuilds all tabs from the adapter's new count with the same
        // strategy.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                populate(adapter.getItemCount(), strategy);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                populate(adapter.getItemCount(), strategy);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                populate(adapter.getItemCount(), strategy);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                populate(adapter.getItemCount(), strategy);
            }
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setScrollPosition(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                Tab tab = getTab(position);
                // Skipped when the tab is already selected, which is the case when the page change
                // came from a tap on that tab, so no reselect event fires.
                if (tab != null && position != selectedPosition) {
                    selectTab(tab);
                }
            }
        });
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Skipped when the pager is already on that page, so selections that came from the
                // pager don't move it again.
                if (pager.getCurrentItem() != tab.getPosition()) {
                    pager.setCurrentItem(tab.getPosition(), true);
                }
                // Compared against this view's top in its parent: the scroll view is brought back
                // only when it has scrolled further down than that.
                if (scrollView != null && scrollView.getScrollY() > getTop()) {
                    scrollView.smoothScrollTo(0, getTop());
                }
            }
        });
        // Builds the first set of tabs right away.
        populate(adapter.getItemCount(), strategy);
    }

    void populate(int count, TabConfigurationStrategy strategy) {
        tabs.clear();
        strip.removeAllViews();
        // Reset so that selecting the current page below counts as a new selection and fires
        // onTabSelected; the discarded tabs get no onTabUnselected.
        selectedPosition = -1;
        for (int i = 0; i < count; i++) {
            Tab tab = new Tab();
            // Colors go on before the strategy runs, so the strategy can still change them.
            if (tabTextColors != null) tab.view.textView.setTextColor(tabTextColors);
            // Set before onConfigureTab so the strategy can read the position from the tab.
            tab.position = i;
            strategy.onConfigureTab(tab, i);
            tabs.add(tab);
            strip.addView(tab.view, tabLayoutParams());
        }
        if (!tabs.isEmpty()) {
            // The pager's page is clamped to the last tab, e.g. page 5 with 3 tabs selects tab 2.
            int current = pager == null ? 0 : Math.min(pager.getCurrentItem(), tabs.size() - 1);
            selectTab(tabs.get(current));
        }
        requestLayout();
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        // In fill mode each tab has width 0 and weight 1, so all share the strip's width equally.
        return fill ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    void selectTab(Tab tab) {
        int position = tab.getPosition();
        if (position == selectedPosition) {
            // Iterates over a copy so a listener can add listeners during the callback.
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabReselected(tab);
            }
            return;
        }
        Tab previous = getTab(selectedPosition);
        if (previous != null) {
            previous.view.setSelected(false);
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabUnselected(previous);
            }
        }
        selectedPosition = position;
        tab.view.setSelected(true);
        // Offset 0 snaps the indicator and the scroll to the newly selected tab.
        setScrollPosition(position, 0f);
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            l.onTabSelected(tab);
        }
    }

    void setScrollPosition(int position, float offset) {
        // Out-of-range positions, e.g. swipe events while there are no tabs, change nothing.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        scrollPosition = position;
        scrollOffset = offset;
        // In fill mode every tab is visible, so there is nothing to scroll.
        if (!fill) {
            View current = tabs.get(position).view;
            View next = position + 1 < tabs.size() ? tabs.get(position + 1).view : null;
            // Left and width are blended toward the next tab: current left 100 width 80, next left
            // 180 width 120, offset 0.5 give left 140, width 100, centre 190; in a 300 px row that
            // scrolls to 40.
            float left = current.getLeft() + (next == null ? 0 : offset * (next.getLeft() - current.getLeft()));
            float width = current.getWidth() + (next == null ? 0 : offset * (next.getWidth() - current.getWidth()));
            // Keeps the indicator's tab in the middle of the row.
            scrollTo(Math.round(left + width / 2f - getWidth() / 2f), 0);
        }
        strip.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int natural = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (Tab tab : tabs) {
            // Each tab is measured without limits to learn the width it wants.
            tab.view.measure(unspecified, unspecified);
            natural += tab.view.getMeasuredWidth();
        }
        // Fill only applies when the parent gives a width bound, e.g. tabs of 120, 150 and 110
        // (380) fit in 400 available pixels.
        boolean fits = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && natural <= available;
        // Params are swapped only when the mode changes, so repeated measure passes don't keep
        // replacing them.
        if (fits != fill) {
            fill = fits;
            for (Tab tab : tabs) {
                tab.view.setLayoutParams(tabLayoutParams());
            }
            setFillViewport(fits);
        }
        // Measures with the layout params and fill viewport just chosen.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
