/*
 * Adds a gap before every item except the first, on the left when the list's layout manager
 * scrolls horizontally and on top otherwise, so gaps fall only between items.
 */
package recycler;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewUtils;

/**
 * Leaves an even gap of the given dp between the items of a list.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingItemDecoration(Resources resources, int spacingDp) {
        this.spacing = ViewUtils.dpToPx(resources, spacingDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no offset, so no gap appears before the first item; NO_POSITION (-1)
        // also fails the check.
        int p = parent.getChildAdapterPosition(view);
        if (p > 0) {
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            // A missing layout manager counts as vertical, so the gap goes on top.
            boolean horizontal = lm != null && lm.canScrollHorizontally();
            if (horizontal) {
                outRect.left = spacing;
            } else {
                outRect.top = spacing;
            }
        }
    }
}
