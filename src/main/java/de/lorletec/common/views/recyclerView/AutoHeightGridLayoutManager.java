package de.lorletec.common.views.recyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout manager that sizes the item heights so that all rows fit into the available height.
 */
public class AutoHeightGridLayoutManager extends GridLayoutManager {

    /**
     * Zero or less means the row count is derived by computeRowCount instead of fixed.
     */
    private int rowCount;
    /**
     * Gap in pixels between rows; it is taken out of the height once per gap, not once per row.
     */
    private int spacing;

    public AutoHeightGridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, 0);
    }

    public AutoHeightGridLayoutManager(Context context, int spanCount, int spacing) {
        this(context, spanCount, 0, spacing);
    }

    public AutoHeightGridLayoutManager(Context context, int spanCount, int rowCount, int spacing) {
        super(context, spanCount);
        this.spacing = spacing;
        this.rowCount = rowCount;
    }

    // fixed row count if set, otherwise the rows needed for all items
    private double computeRowCount() {
        // The float casts keep the division from truncating: Y() = 7 and Y2() = 3 give ceil(2.33)
        // = 3 rows, where integer division would give 2.
        return rowCount > 0 ? rowCount : Math.ceil((float) getItemCount() / (float) getSpanCount());
    }

    private int availableHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    // splits the available height between the rows, minus the spacing between them
    private RecyclerView.LayoutParams applyHeight(RecyclerView.LayoutParams lp) {
        double rows = computeRowCount();
        // Only these params can record the row count; other types still get a height, but
        // checkLayoutParams never finds them stale.
        if (lp instanceof AutoHeightLayoutParams) {
            ((AutoHeightLayoutParams) lp).rowRatio = rows;
            ((AutoHeightLayoutParams) lp).availableHeight = availableHeight();
        }
        double available = availableHeight();
        // Example: 1000 px available, spacing 10 and 3 rows give round(1000 - 20) = 980, so each
        // row is 326.67 px.
        double take = Math.round(available - spacing * (rows - 1));
        double height = take / rows;
        // The cast truncates, so 3 rows of 326 px use 978 of the 980 px.
        lp.height = (int) height;
        return lp;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // In both orientations applyHeight then replaces the height chosen here.
        RecyclerView.LayoutParams lp = getOrientation() == HORIZONTAL ? new AutoHeightLayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT)
                : new AutoHeightLayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        return applyHeight(lp);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        return applyHeight(new AutoHeightLayoutParams(context, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        RecyclerView.LayoutParams params;
        // The margin constructor keeps the source margins; other params start with none.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            params = new AutoHeightLayoutParams((ViewGroup.MarginLayoutParams) lp);
        } else {
            params = new AutoHeightLayoutParams(lp);
        }
        return applyHeight(params);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Returning false makes RecyclerView regenerate the params, so item heights are recomputed
        // whenever the row count or the available height changes. Row counts are whole numbers, so
        // the exact comparison holds.
        if (lp instanceof AutoHeightLayoutParams && (computeRowCount() != ((AutoHeightLayoutParams) lp).rowRatio
                || availableHeight() != ((AutoHeightLayoutParams) lp).availableHeight)) {
            return false;
        }
        return super.checkLayoutParams(lp);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    /**
     * Layout params that remember the row count their height was computed for.
     */
    public static class AutoHeightLayoutParams extends GridLayoutManager.LayoutParams {

        /**
         * Row count when the height of the layout param was computed.
         */
        double rowRatio;

        /**
         * Available height when the height of the layout param was computed.
         */
        int availableHeight;

        public AutoHeightLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public AutoHeightLayoutParams(int width, int height) {
            super(width, height);
        }

        public AutoHeightLayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public AutoHeightLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
