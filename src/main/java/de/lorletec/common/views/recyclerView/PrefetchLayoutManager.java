/*
 * Lays out a linear list with extra room past both visible edges, sized as a number of items, so
 * off-screen items are laid out before they scroll into view. Both setters only store values that
 * calculateExtraLayoutSpace reads. Prefetching therefore needs both a positive count and a nonzero
 * item size.
 */
package de.lorletec.common.views.recyclerView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PrefetchLayoutManager extends LinearLayoutManager {

    private int itemSize;
    private int prefetchCount;

    public PrefetchLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public PrefetchLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // adds room for prefetchCount items on both sides
    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        super.calculateExtraLayoutSpace(state, extraLayoutSpace);
        if (prefetchCount > 0) {
            // Example: an item size of 200 px and a count of 3 add 600 px to each side, on top of
            // the base amount.
            extraLayoutSpace[0] += itemSize * prefetchCount;
            extraLayoutSpace[1] += itemSize * prefetchCount;
        }
    }

    public void setPrefetchCount(int prefetchCount) {
        this.prefetchCount = prefetchCount;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }
}
