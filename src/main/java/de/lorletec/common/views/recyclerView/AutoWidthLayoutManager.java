/*
 * Gives each item an equal share of the width inside the padding when the adapter holds one or two
 * items, and leaves longer lists to LinearLayoutManager. Every layout-params factory goes through
 * applyColumnWidth. checkLayoutParams rejects params whose width no longer matches, so
 * RecyclerView regenerates them after the item count or the width changes.
 */
package de.lorletec.common.views.recyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that splits the available width evenly between the items
 * when there are at most 2 items.
 */
public class AutoWidthLayoutManager extends LinearLayoutManager {

    public AutoWidthLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    private int availableWidth() {
        return getWidth() - getPaddingStart() - getPaddingEnd();
    }

    private RecyclerView.LayoutParams applyColumnWidth(RecyclerView.LayoutParams lp) {
        // apply only if there are at most 2 items
        int count = getItemCount();
        if (count <= 2) {
            // Example: with 1000 px available, two items get 500 px each and a single item gets
            // the full 1000 px.
            double w = availableWidth() / (double) count;
            lp.width = (int) Math.round(w);
        }
        return lp;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return applyColumnWidth(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        return applyColumnWidth(super.generateLayoutParams(context, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return applyColumnWidth(super.generateLayoutParams(lp));
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        if (!super.checkLayoutParams(lp)) {
            return false;
        }
        int count = getItemCount();
        // With more than two items any width passes, since applyColumnWidth left it untouched;
        // otherwise the width must equal the share computed the same way.
        return count > 2 || lp.width == (int) Math.round(availableWidth() / (double) count);
    }
}
